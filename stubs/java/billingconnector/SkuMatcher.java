// Stand-in for the billing wrapper's product-id filter (the billing stand-in answers unpaid).
package billingconnector;

import java.util.function.Predicate;

import billingmodel.ProductInfo;

public class SkuMatcher implements Predicate<ProductInfo> {
    public final String productId;

    public SkuMatcher(String productId, int unused) {
        this.productId = productId;
    }

    @Override
    public boolean test(ProductInfo product) {
        return productId.equals(product.productId);
    }
}
