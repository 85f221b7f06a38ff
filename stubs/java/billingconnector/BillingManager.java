// Stand-in for the Play Billing wrapper (BillingConnector) over Google Play Billing: answers unpaid; only a test's call to setPurchased makes a product bought and owned.
package billingconnector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import billingflow.BillingResult;
import billingmodel.ProductInfo;
import event.UiEvent;
import purchase.Purchase;
import types.UiEventType;

public class BillingManager {
    private static final Set<String> PURCHASED = new HashSet<>();

    public List<String> skus = new ArrayList<>();
    public boolean autoAcknowledge, queryOnConnect, restoreOnStart, loggingEnabled;
    public PurchaseListener listener;
    public final List<ProductInfo> fetchedProducts = new ArrayList<>();
    public final b_2 billingClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingManager(Context context, String base64Key) {
        this.billingClient = new b_2(context, this);
    }

    /** Test hook, called by tests only: the store account has bought (and owns) the product, or not. */
    public static void setPurchased(String productId, boolean purchased) {
        if (purchased) PURCHASED.add(productId); else PURCHASED.remove(productId);
    }

    public static boolean isPurchased(String productId) {
        return PURCHASED.contains(productId);
    }

    /** Connects, then reports the products with their price and the owned purchases on the main looper. */
    public void connect() {
        billingClient.ready = true;
        List<ProductInfo> products = new ArrayList<>();
        List<Purchase> owned = new ArrayList<>();
        for (String sku : skus) {
            products.add(new ProductInfo(new SkuDetails(new JSONObject(Map.of("productId", sku, "type", "inapp", "price", "₹ 51.00")))));
            if (isPurchased(sku)) owned.add(new Purchase(sku, UUID.randomUUID().toString()));
        }
        mainHandler.post(() -> {
            fetchedProducts.addAll(products);
            if (queryOnConnect) listener.onProductDetailsFetched(products);
            if (restoreOnStart) listener.onPurchasesFetched(owned);
        });
    }

    public boolean isProductReady(String productId) {
        return billingClient.a() && fetchedProducts.stream().anyMatch(new SkuMatcher(productId, 0));
    }

    /** The client's result of a purchase flow, handed on to the listener on the main looper. */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        mainHandler.post(() -> {
            if (result.a == 0 && purchases != null) {
                listener.onPurchasesUpdated(purchases);
                if (autoAcknowledge) for (Purchase purchase : purchases) listener.onPurchaseAcknowledged(purchase);
            } else {
                listener.onUiEvent(this, new UiEvent(type(result.a), result.a, result.b));
            }
        });
    }

    // Play Billing codes 1..8 (USER_CANCELED .. ITEM_NOT_OWNED) run in the same order as the error types from USER_CANCELED on.
    private static UiEventType type(int code) {
        if (code >= 1 && code <= 8) return UiEventType.values()[UiEventType.USER_CANCELED.ordinal() + code - 1];
        return code == -1 || code == -3 ? UiEventType.CLIENT_DISCONNECTED : UiEventType.BILLING_ERROR;
    }
}
