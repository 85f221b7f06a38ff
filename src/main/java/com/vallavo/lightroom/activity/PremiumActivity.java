/*
 * Shows either a purchased state or a purchase button, based on PresetPreferences.isPremium(), and
 * sets up a BillingManager for a single product. The manager gets its SKU list and flags before
 * connect() and is then stored in the inherited billingConnector. Billing results go to
 * PremiumBillingListener, and taps on the purchase layout go to PurchaseClickListener.
 */
package com.vallavo.lightroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freepresets.lrpresetsforphotos.R;

import java.util.ArrayList;

import app.billing.BillingActivity;
import app.billing.PremiumBillingListener;
import app.billing.PurchaseClickListener;

import app.data.PresetPreferences;

import billingconnector.BillingManager;

public class PremiumActivity extends BillingActivity {

    public RelativeLayout purchaseLayout;
    public RelativeLayout premiumLayout;
    public TextView priceText;
    public PresetPreferences premiumManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        premiumManager = new PresetPreferences(this);
        purchaseLayout = findViewById(R.id.ll_premium);
        premiumLayout = findViewById(R.id.tv_premium);
        priceText = findViewById(R.id.txt_premium);

        // Exactly one of the two layouts is visible.
        if (premiumManager.isPremium()) {
            premiumLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
        } else {
            premiumLayout.setVisibility(View.GONE);
            purchaseLayout.setVisibility(View.VISIBLE);
        }
        // A missing premium_price key shows the default price, and a null prefs shows empty text.
        priceText.setText(premiumManager.prefs != null ? premiumManager.prefs.getString("premium_price", "₹ 51.00") : "");

        ArrayList<String> premiumSkus = new ArrayList<>();
        premiumSkus.add("preset_product");

        BillingManager premiumBilling = new BillingManager(
                this,
                "YOUR_BASE64_LICENSE_KEY"
        );
        // These fields are set before connect(), so the SKU list and the query and restore flags
        // are in place when the connection starts.
        premiumBilling.skus = premiumSkus;
        premiumBilling.autoAcknowledge = true;
        premiumBilling.queryOnConnect = true;
        premiumBilling.restoreOnStart = true;
        premiumBilling.connect();
        billingConnector = premiumBilling;

        premiumBilling.listener = new PremiumBillingListener(this);

        purchaseLayout.setOnClickListener(new PurchaseClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
