/*
 * Turns billing callbacks into premium state stored through the activity's PresetPreferences. An
 * acknowledged, updated or fetched purchase whose sku matches "preset_product" turns premium on
 * and clears both interstitial slots on AdActivity, while some UI event types turn premium off.
 * Updated purchases and fetched product details are also appended to the activity's lists, and
 * product prices are saved under "premium_price".
 */
package app.billing;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import ads.listeners.AdActivity;
import billingconnector.BillingManager;
import billingconnector.PurchaseListener;
import event.UiEvent;
import billingmodel.ProductInfo;
import purchase.Purchase;
import app.data.PresetPreferences;
import types.UiEventType;

public class BillingUpdatesListener implements PurchaseListener
{
    /**
     * Must already hold preferenceManager, which most handlers read.
     */
    public final BillingActivity activity;

    public BillingUpdatesListener(BillingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUiEvent(BillingManager billingConnector, UiEvent uiEvent)
    {
        // Switches on the enum ordinal: 13 and 15 turn premium off, and 14 turns it on and drops
        // both interstitial slots; other values change nothing. Every event is logged, whatever
        // its type.
        switch (((UiEventType) uiEvent.type).ordinal()) {
            case 13:
                activity.preferenceManager.setPremium(false);
                break;
            case 14:
                activity.preferenceManager.setPremium(true);
                AdActivity.admobInterstitial1 = null;
                AdActivity.admobInterstitial2 = null;
                break;
            case 15:
                activity.preferenceManager.setPremium(false);
                break;
            default:
                break;
        }
        Log.d("BillingConnector", "Error type: "+ uiEvent.type+" Response code: "+uiEvent.responseCode+" Message: "+ (String) uiEvent.message);
    }

    @Override
    public void onPurchaseAcknowledged(Purchase purchase)
    {
        String productId = purchase.sku;

        // Case is ignored, so "Preset_Product" also counts.
        if (productId.equalsIgnoreCase("preset_product")) {
            activity.preferenceManager.setPremium(true);
            AdActivity.admobInterstitial1 = null;
            AdActivity.admobInterstitial2 = null;
            Log.d("BillingConnector", "Acknowledged: "+productId);
        }
    }

    @Override
    public void onPurchaseConsumed(Purchase purchase)
    {
        String productId = purchase.sku;

        // Consumption only logs; premium state is left as it is.
        if (productId.equalsIgnoreCase("preset_product")) {
            Log.d("BillingConnector", "Consumed: "+productId);
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases)
    {
        // Purchases of other products still go into the activity's list, only without changing
        // premium.
        for (Purchase aPurchase: purchases) {
            String productId = aPurchase.sku;
            String purchaseToken = aPurchase.token;

            if (productId.equalsIgnoreCase("preset_product")) {
                activity.preferenceManager.setPremium(true);
                AdActivity.admobInterstitial1 = null;
                AdActivity.admobInterstitial2 = null;
                Log.d("BillingConnector", "Product purchased: "+productId);
                Log.d("BillingConnector", "Purchase token: "+purchaseToken);
            }
            // Appended without a duplicate check, so a purchase reported twice appears twice.
            activity.purchases.add(aPurchase);
        }
    }

    @Override
    public void onPurchasesFetched(List<Purchase> purchases)
    {
        // Unlike updates, fetched purchases are not added to the activity's list; they only set
        // premium.
        for (Purchase aPurchase: purchases) {
            String productId = aPurchase.sku;
            if (productId.equalsIgnoreCase("preset_product")) {
                activity.preferenceManager.setPremium(true);
                AdActivity.admobInterstitial1 = null;
                AdActivity.admobInterstitial2 = null;
                Log.d("BillingConnector", "Purchased product fetched: "+productId);
            }
        }
    }

    @Override
    public void onProductDetailsFetched(List<ProductInfo> productInfoList)
    {
        // Each product writes its price to the same "premium_price" key, so with several products
        // the last one's price is what stays.
        for (ProductInfo productInfo: productInfoList) {
            String productId = productInfo.productId;
            String priceValue = productInfo.price;
            PresetPreferences preferenceManager = activity.preferenceManager;
            SharedPreferences prefs = preferenceManager.prefs;
            if (prefs != null) {
                (preferenceManager.editor = prefs.edit()).putString("premium_price", priceValue);
                preferenceManager.editor.apply();
            }

            // the result is not used
            productId.equalsIgnoreCase("preset_product");
            activity.skuDetails.add(productInfo);
        }
    }
}
