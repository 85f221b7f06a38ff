// Stand-in for the billing wrapper's event listener (the billing stand-in answers unpaid).
package billingconnector;

import java.util.List;

import billingmodel.ProductInfo;
import event.UiEvent;
import purchase.Purchase;

public interface PurchaseListener {
    void onProductDetailsFetched(List<ProductInfo> products);
    void onPurchasesFetched(List<Purchase> purchases);
    void onPurchasesUpdated(List<Purchase> purchases);
    void onPurchaseAcknowledged(Purchase purchase);
    void onPurchaseConsumed(Purchase purchase);
    void onUiEvent(BillingManager billingManager, UiEvent uiEvent);
}
