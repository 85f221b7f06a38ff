// Stand-in for the billing wrapper's product details (the billing stand-in answers unpaid).
package billingmodel;

import com.android.billingclient.api.SkuDetails;

public class ProductInfo {
    public final String productId;
    public final String price;
    public final SkuDetails skuDetails;

    public ProductInfo(SkuDetails skuDetails) {
        this.productId = skuDetails.getSku();
        this.price = skuDetails.b.optString("price");
        this.skuDetails = skuDetails;
    }
}
