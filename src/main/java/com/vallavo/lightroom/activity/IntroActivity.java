/*
 * Steps through three intro pages, fading in each page's image and text layouts, then moves on to
 * MainActivity. onCreate stores isFirst as true in the "Preset" preferences and shows page 0. Each
 * tap of the next button advances pageIndex; the tap that reaches 3 runs the MainActivity start
 * through runWithAdRotation and finishes this activity.
 */
package com.vallavo.lightroom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.billing.BillingActivity;

import com.freepresets.lrpresetsforphotos.R;

import java.util.concurrent.Callable;

public class IntroActivity extends BillingActivity {
    /**
     * Zero-based index of the page shown, from 0 to 2; reaching 3 leaves the intro.
     */
    public int pageIndex = 0;
    public RelativeLayout nextButton;
    public LinearLayout imageLayout;
    public LinearLayout textLayout;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro);
        this.nextButton = (RelativeLayout) findViewById(R.id.rl_next);
        // isFirst is written as true every time this screen is created.
        SharedPreferences sharedPreferences = getSharedPreferences("Preset", MODE_PRIVATE);
        Boolean isFirst = Boolean.valueOf(true);
        if (sharedPreferences != null) {
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            if (!isFirst.equals("")) {
                prefsEditor.putBoolean("isFirst", isFirst.booleanValue());
            }
            prefsEditor.apply();
        }
        showPage(0);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                IntroActivity introActivity = IntroActivity.this;
                int i = introActivity.pageIndex + 1;
                introActivity.pageIndex = i;
                // Only pages 0 to 2 exist, so index 3 hands off to MainActivity instead of showing
                // a page.
                if (i == 3) {
                    runWithAdRotation(IntroActivity.this, new Callable() {
                        @Override
                        public Object call() {
                            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                            IntroActivity.this.startActivity(intent);
                            IntroActivity.this.finish();
                            return null;
                        }
                    });
                } else {
                    introActivity.showPage(i);
                }
            }
        });
    }

    /**
     * Makes the chosen page's layouts visible and fades them, along with the next button, from
     * transparent to opaque over 2000 ms. Earlier pages are never hidden, so pages build up on
     * screen, and any index other than 1 or 2 shows page 0.
     */
    public final void showPage(int i) {
        this.nextButton.setAlpha(0.0f);
        this.nextButton.animate().setDuration(2000L).alpha(1.0f);
        if (i == 1) {
            this.imageLayout = (LinearLayout) findViewById(R.id.iv_image2);
            this.textLayout = (LinearLayout) findViewById(R.id.ll_text2);
            this.imageLayout.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            this.imageLayout = (LinearLayout) findViewById(R.id.iv_image3);
            this.textLayout = (LinearLayout) findViewById(R.id.ll_text3);
            this.imageLayout.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        } else {
            this.imageLayout = (LinearLayout) findViewById(R.id.iv_image1);
            this.textLayout = (LinearLayout) findViewById(R.id.ll_text1);
            this.imageLayout.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        }
        this.imageLayout.setAlpha(0.0f);
        this.imageLayout.animate().setDuration(2000L).alpha(1.0f);
        this.textLayout.setAlpha(0.0f);
        this.textLayout.animate().setDuration(2000L).alpha(1.0f);
    }
}
