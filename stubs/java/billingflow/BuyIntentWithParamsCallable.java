// Stand-in for Google Play Billing's buy-intent request with extra params (the billing stand-in answers unpaid; see b_2.getBuyIntent).
package billingflow;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

public class BuyIntentWithParamsCallable extends BuyIntentCallable {
    public BuyIntentWithParamsCallable(b_2 client, int apiVersion, SkuDetails sku, String skuType, BillingFlowParams params, Bundle extraParams) {
        super(client, sku, skuType);
    }
}
