/*
 * Shows a static how-to screen with a back arrow, and refreshes a native ad in the adView
 * container each time the screen resumes.
 */
package com.vallavo.lightroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.billing.BillingActivity;

import com.freepresets.lrpresetsforphotos.R;

public class HowToUseActivity extends BillingActivity {
    /**
     * Both the back arrow and the system back gesture go through the dispatcher.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_to_use);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HowToUseActivity.this.onBackPressed();
            }
        });
    }

    public void onResume() {
        super.onResume();
        showNativeAd(findViewById(R.id.adView));
    }
}
