/*
 * Turns billing callbacks for the product id preset_product into premium state on the attached
 * PremiumActivity. A grant sets premiumManager to true, nulls the two static interstitial fields
 * on AdActivity and shows premiumLayout instead of purchaseLayout. UI event ordinals 13 and 15
 * take premium away again. Purchase updates and product details are also appended to the
 * activity's purchases and skuDetails lists, whatever their id. Consumption and other ids only log
 * or are ignored.
 */
package app.billing;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import ads.listeners.AdActivity;

import billingmodel.ProductInfo;
import purchase.Purchase;

import com.vallavo.lightroom.activity.PremiumActivity;

import event.UiEvent;

import billingconnector.BillingManager;
import billingconnector.PurchaseListener;

import types.UiEventType;

import java.util.List;

public class PremiumBillingListener implements PurchaseListener {

    /**
     * Every callback reads and writes this activity's premiumManager, layouts and lists.
     */
    public final PremiumActivity activity;

    public PremiumBillingListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUiEvent(final BillingManager billingManager, final UiEvent uiEvent) {
        // Cases are UiEventType ordinals
        switch (((UiEventType) uiEvent.type).ordinal()) {
            // After the flag is set, the layouts follow what isPremium() reports, so exactly one
            // of premiumLayout and purchaseLayout is visible.
            case 13:
                activity.premiumManager.setPremium(false);
                if (activity.premiumManager.isPremium()) {
                    activity.premiumLayout.setVisibility(View.VISIBLE);
                    activity.purchaseLayout.setVisibility(View.GONE);
                } else {
                    activity.premiumLayout.setVisibility(View.GONE);
                    activity.purchaseLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Ordinal 14 is the only UI event that grants premium, and like the purchase callbacks
            // it also clears both AdActivity interstitial fields.
            case 14:
                activity.premiumManager.setPremium(true);

                AdActivity.admobInterstitial1 = null;
                AdActivity.admobInterstitial2 = null;
                if (activity.premiumManager.isPremium()) {
                    activity.premiumLayout.setVisibility(View.VISIBLE);
                    activity.purchaseLayout.setVisibility(View.GONE);
                } else {
                    activity.premiumLayout.setVisibility(View.GONE);
                    activity.purchaseLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Ordinal 15 is handled the same way as 13; any other ordinal leaves state and views
            // untouched.
            case 15:
                activity.premiumManager.setPremium(false);
                if (activity.premiumManager.isPremium()) {
                    activity.premiumLayout.setVisibility(View.VISIBLE);
                    activity.purchaseLayout.setVisibility(View.GONE);
                } else {
                    activity.premiumLayout.setVisibility(View.GONE);
                    activity.purchaseLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPurchaseAcknowledged(final Purchase purchase) {
        // This event is posted when a purchase is acknowledged
        String product = purchase.sku;
        // The equalsIgnoreCase match means an id such as PRESET_PRODUCT also grants premium, while
        // any other id leaves state and views as they are.
        if (product.equalsIgnoreCase("preset_product")) {
            activity.premiumManager.setPremium(true);

            AdActivity.admobInterstitial1=null;
            AdActivity.admobInterstitial2=null;

            if (activity.premiumManager.isPremium()) {
                activity.premiumLayout.setVisibility(View.VISIBLE);
                activity.purchaseLayout.setVisibility(View.GONE);
            } else {
                activity.premiumLayout.setVisibility(View.GONE);
                activity.purchaseLayout.setVisibility(View.VISIBLE);
            }

            Log.d("BillingConnector", "Acknowledged: " + product);
        }
    }

    @Override
    public void onPurchaseConsumed(final Purchase purchase) {
        // This event is posted when a purchase is consumed
        String product = purchase.sku;
        // Consumption only logs; premium state and layouts are not changed here.
        if (product.equalsIgnoreCase("preset_product")) {
            Log.d("BillingConnector", "Consumed: " + product);
        }
    }

    @Override
    public void onPurchasesUpdated(final List<Purchase> purchases) {
        // This event is posted when purchases have been updated
        Toast.makeText(activity, "1", Toast.LENGTH_SHORT).show();

        // Each purchase is checked on its own, so a list holding preset_product anywhere grants
        // premium, and an empty list changes nothing.
        for (Purchase purchase : purchases) {
            String product = purchase.sku;

            Toast.makeText(activity, "2", Toast.LENGTH_SHORT).show();
            if (product.equalsIgnoreCase("preset_product")) {
                activity.premiumManager.setPremium(true);

                AdActivity.admobInterstitial1=null;
                AdActivity.admobInterstitial2=null;

                if (activity.premiumManager.isPremium()) {
                    activity.premiumLayout.setVisibility(View.VISIBLE);
                    activity.purchaseLayout.setVisibility(View.GONE);
                } else {
                    activity.premiumLayout.setVisibility(View.GONE);
                    activity.purchaseLayout.setVisibility(View.VISIBLE);
                }

                Log.d("BillingConnector", "Product purchased: " + product);
                Log.d("BillingConnector", "Purchase token received");
            }
            // Every purchase is appended whatever its id, so the same purchase reported by two
            // updates appears twice in activity.purchases.
            activity.purchases.add(purchase);
        }
    }

    @Override
    public void onPurchasesFetched(final List<Purchase> purchases) {
        // This event is posted when purchased products are fetched
        for (Purchase purchase : purchases) {
            String product = purchase.sku;
            // Fetched purchases can only grant premium, never revoke it, and unlike
            // onPurchasesUpdated nothing is appended to the activity's list.
            if (product.equalsIgnoreCase("preset_product")) {
                activity.premiumManager.setPremium(true);

                AdActivity.admobInterstitial1=null;
                AdActivity.admobInterstitial2=null;

                if (activity.premiumManager.isPremium()) {
                    activity.premiumLayout.setVisibility(View.VISIBLE);
                    activity.purchaseLayout.setVisibility(View.GONE);
                } else {
                    activity.premiumLayout.setVisibility(View.GONE);
                    activity.purchaseLayout.setVisibility(View.VISIBLE);
                }

                Log.d("BillingConnector", "Purchased product fetched: " + product);
            }
        }
    }

    @Override
    public void onProductDetailsFetched(final List<ProductInfo> productsDetails) {
        // This event is posted when product details are fetched
        for (ProductInfo productDetails : productsDetails) {
            String product = productDetails.productId;
            String price = productDetails.price;


            if (product.equalsIgnoreCase("preset_product")) {
                Log.d("BillingConnector", "Product fetched: " + product);
                Log.d("BillingConnector", "Product price: " + price);
            }
            // Every product's details are kept, not just preset_product, so skuDetails grows by
            // the list size on each fetch.
            activity.skuDetails.add(productDetails);
        }
    }
}
