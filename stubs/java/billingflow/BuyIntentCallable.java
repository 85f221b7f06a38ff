// Stand-in for Google Play Billing's buy-intent request (the billing stand-in answers unpaid; see b_2.getBuyIntent).
package billingflow;

import android.os.Bundle;

import java.util.concurrent.Callable;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

public class BuyIntentCallable implements Callable<Bundle> {
    public final b_2 client;
    public final SkuDetails sku;

    public BuyIntentCallable(b_2 client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.getBuyIntent(sku);
    }
}
