/*
 * Sets up billing at most once per install as the activity is created. It starts Firebase and
 * reads the preset preferences. Unless "isProductChecked" is already true, it builds a
 * BillingManager for the single product "preset_product", connects it, attaches a
 * BillingUpdatesListener that writes results back into this activity, and saves the flag so later
 * launches skip the setup. The AdState flags are raised on every create.
 */
package app.billing;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ads.listeners.AdActivity;
import ads.listeners.AdState;
import billingconnector.BillingManager;
import firebase.FirebaseApp;
import billingmodel.ProductInfo;
import purchase.Purchase;
import app.data.PresetPreferences;

public class BillingActivity extends AdActivity
{
    public PresetPreferences preferenceManager;
    public static String                      sku;
    public        BillingManager              billingConnector;
    /**
     * The listener appends to both lists on each purchases update and product-details fetch;
     * nothing here clears them.
     */
    public final List<Purchase>               purchases    = new ArrayList<>();
    public final List<ProductInfo>            skuDetails   = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FirebaseApp.initializeApp(this);
        getSharedPreferences("MyAdsPrefrence", 0).edit();

        preferenceManager = new PresetPreferences(this);
        SharedPreferences prefs = preferenceManager.prefs;
        // Missing prefs count as not yet checked, so setup runs.
        if(!(prefs != null ? prefs.getBoolean("isProductChecked",false) : false))
        {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("preset_product");

            final String b64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";
            billingConnector = new BillingManager(this, b64EncodedPublicKey);

            billingConnector.skus = skuList;

            boolean onDestroy = true;
            billingConnector.autoAcknowledge = onDestroy;
            billingConnector.queryOnConnect = onDestroy;
            billingConnector.restoreOnStart = onDestroy;
            billingConnector.connect();


            billingConnector.listener = new BillingUpdatesListener(this);
            prefs = preferenceManager.prefs;
            // With no prefs the flag is not saved, so the next create repeats the setup.
            if (prefs != null) {
                preferenceManager.editor = prefs.edit();
                // the value is never an empty string, so the flag is always stored
                if (!Boolean.TRUE.equals("")) {
                    preferenceManager.editor.putBoolean("isProductChecked", true);
                }
                preferenceManager.editor.apply();
            }
        }
        // Raised whether or not setup ran this time.
        AdState.billingInitialized = true;
        AdState.billingChecked = true;

    }
}
