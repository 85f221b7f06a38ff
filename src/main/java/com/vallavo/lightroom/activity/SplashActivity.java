/*
 * Runs the splash screen: it prepares ads, resolves the base URL, and after a 4-second delay shows
 * an ad and then navigates. onCreate may preload a Facebook interstitial and an app-open ad, reads
 * or fetches the base URL into the inherited sku field, and requests a preset count when launched
 * with an afterImageUrl extra. The delayed task builds one navigate callable, wraps it, and hands
 * it to whichever ad path the config selects. The callable opens the download screen, the main
 * screen or the intro, or shows a retry toast.
 */
package com.vallavo.lightroom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import items.ConfigItem;

import data.ConfigValue;

import java.util.concurrent.Callable;

import app.billing.AdRequestFactory;
import app.billing.BillingActivity;
import app.billing.IntentExtraCopier;
import app.billing.PresetCountCallback;

import app.data.PresetPreferences;

import config.ConfigCallback;
import config.ConfigError;
import config.ConfigManager;

import api.ApiClient;

import ads.listeners.AdActivity;
import ads.listeners.AdState;
import ads.AdsInitListener;
import ads.AppOpenLoadCallback;
import ads.AppOpenPreloadCallback;
import ads.listeners.ClearOnlyCallback;
import ads.InterstitialLoadCallback;
import ads.listeners.NullReturningCallable;
import ads.listeners.PreloadedNullReturningCallable;
import ads.listeners.ReloadOnFailCallback;
import ads.listeners.RunOnFailCallback;

public class SplashActivity extends BillingActivity {

    public PresetPreferences preferenceHelper;
    public String countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash);
        preferenceHelper = new PresetPreferences(this);
        SharedPreferences adsPrefs = getSharedPreferences("MyAdsPrefrence", MODE_PRIVATE);
        adsPrefs.edit();
        // The run count comes from MyAdsPrefrence, and a missing key reads as 0.
        int appRunCount = adsPrefs != null ? adsPrefs.getInt("app_run_count_lib", 0) : 1;

        // Preloading is requested only when the run count is not 1 and a network is available. The
        // delayed task's second ad path shows ads only if they are already loaded.
        if (appRunCount != 1) {
            if (AdActivity.isNetworkAvailable(this)) {
                loadFbInterstitial1();
                if (this.adConfig.isAppOpenEnabled()) {
                    AppOpenAd.load(
                            this,
                            this.adConfig.getAppOpenId(),
                            AdRequestFactory.buildAdRequest(),
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new AppOpenPreloadCallback(this)
                    );
                }
            }
        }
        if (preferenceHelper.getBaseUrl().equals("http://")) {
            // base_url
            ConfigManager.getInstance()
                    .select("Preset1")
                    .select("base_url")
                    .fetch(new ConfigCallback() {
                        @Override
                        public void onSuccess(ConfigValue result) {
                            ConfigItem item = (ConfigItem) result.data;
                            // An empty config value leaves both the stored URL and sku untouched.
                            if (!item.value.isEmpty()) {
                                String baseUrl = String.valueOf(item.value.getValue());
                                SharedPreferences prefs = preferenceHelper.prefs;
                                if (prefs != null) {
                                    (preferenceHelper.editor = prefs.edit()).putString("baseUrl", baseUrl);
                                    preferenceHelper.editor.apply();
                                }
                                sku = preferenceHelper.getBaseUrl();
                            }
                        }

                        @Override
                        public void onError(ConfigError error) {
                        }
                    });
        } else {
            sku = preferenceHelper.getBaseUrl();
        }
        // Only a launch carrying afterImageUrl requests the count for its title extra, with this
        // activity passed to PresetCountCallback.
        if (getIntent().hasExtra("afterImageUrl")) {
            String filter = getIntent().getStringExtra("title");
            ApiClient.getApi().getCount(filter).enqueue(new PresetCountCallback(this));
        }
        // The 4000 ms delay is the only window for the count request and the base URL fetch.
        // navigate reads countText and sku when it runs, not when those results arrive.
        new Handler().postDelayed(() -> {
            // A splash left with back before the delay ends shows no ad and opens nothing.
            if (isFinishing()) {
                return;
            }
            Callable<Void> navigate = () -> {
                if (getIntent().hasExtra("afterImageUrl")) {
                    // When countText is still null or empty, the incoming count extra is copied;
                    // otherwise countText replaces it. Both branches copy the other extras and set
                    // notification to "true".
                    if (countText == null || countText.equals("")) {
                        // navigate to download image activity
                        Intent downloadIntent = new Intent(
                                SplashActivity.this,
                                DownloadImageActivity.class
                        );
                        IntentExtraCopier.copyExtra(this, "afterImageUrl", downloadIntent, "afterImageUrl");
                        IntentExtraCopier.copyExtra(this, "beforeImageUrl", downloadIntent, "beforeImageUrl");
                        IntentExtraCopier.copyExtra(this, "title", downloadIntent, "title");
                        IntentExtraCopier.copyExtra(this, "url", downloadIntent, "url");
                        IntentExtraCopier.copyExtra(this, "height", downloadIntent, "height");
                        IntentExtraCopier.copyExtra(this, "count", downloadIntent, "count");
                        IntentExtraCopier.copyExtra(this, "Premium", downloadIntent, "Premium");
                        downloadIntent.putExtra("notification", "true");
                        startActivity(downloadIntent);
                        finish();
                    } else {
                        // Notification navigate to download image activity
                        Intent notifIntent = new Intent(SplashActivity.this, DownloadImageActivity.class);
                        IntentExtraCopier.copyExtra(this, "afterImageUrl", notifIntent, "afterImageUrl");
                        IntentExtraCopier.copyExtra(this, "beforeImageUrl", notifIntent, "beforeImageUrl");
                        IntentExtraCopier.copyExtra(this, "title", notifIntent, "title");
                        IntentExtraCopier.copyExtra(this, "url", notifIntent, "url");
                        IntentExtraCopier.copyExtra(this, "height", notifIntent, "height");
                        notifIntent.putExtra("count", countText);
                        IntentExtraCopier.copyExtra(this, "Premium", notifIntent, "Premium");
                        notifIntent.putExtra("notification", "true");
                        startActivity(notifIntent);
                        finish();
                    }
                } else if (sku != null && !sku.equals("http://")) {
                    SharedPreferences prefs = preferenceHelper.prefs;
                    if (prefs != null ? prefs.getBoolean("isFirst", false) : false) {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        Intent introIntent = new Intent(SplashActivity.this, IntroActivity.class);
                        startActivity(introIntent);
                        finish();
                    }
                } else {
                    // No screen is started and the splash is not finished, so the user stays here.
                    Toast.makeText(SplashActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                return null;
            };

            // Ad logic based on type
            if (this.adConfig.getAdType() == 1) {
                // navigate is wrapped once, and each path below either hands this same wrapper on
                // or calls it directly.
                NullReturningCallable nullReturningCallable = new NullReturningCallable(this, navigate);
                if (isNetworkAvailable(this)) {
                    if (this.adConfig.isAppOpenEnabled()) {
                        AppOpenAd.load(
                                this,
                                this.adConfig.getAppOpenId(),
                                AdRequestFactory.buildAdRequest(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                                new AppOpenLoadCallback(this,nullReturningCallable,this)
                        );
                    } else if (this.adConfig.isAdmobInter1Enabled()) {
                        // A null admobInterstitial1 means nothing is loaded yet, so the SDK is
                        // initialized and a load is started whose callback receives the wrapper. A
                        // loaded one is shown at once and the AdState flags are raised.
                        if (admobInterstitial1 == null) {
                            MobileAds.initialize(this, new AdsInitListener(this));
                            InterstitialAd.load(this, this.adConfig.getAdmobInter1Id(), this.adRequest, new InterstitialLoadCallback(this,this,nullReturningCallable));
                        }else {
                            admobInterstitial1.show(this);
                            AdState.isAdShowing = true;
                            AdState.isFullScreenAdShowing = true;
                            admobInterstitial1.setFullScreenContentCallback(new ReloadOnFailCallback(this,nullReturningCallable,this));
                        }
                    } else if (this.adConfig.isFbInter1Enabled()) {
                        showFbInterstitial1WhenLoaded(nullReturningCallable);
                    } else {
                        // call() is declared to throw Exception, so direct calls need the try; a
                        // failure is only printed.
                        try {
                            nullReturningCallable.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        nullReturningCallable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The counter goes up on every type 1 path, whether or not an ad was shown.
                adShowCounter++;
            } else {
                PreloadedNullReturningCallable nullReturningCallableB = new PreloadedNullReturningCallable(this, navigate);
                if (isNetworkAvailable(this)) {
                    if (this.adConfig.isAppOpenEnabled()) {
                        // Uses the app-open ad from the onCreate preload if one exists; otherwise
                        // it falls back to the Facebook interstitial helper.
                        if (appOpenAd != null) {
                            appOpenAd.show(this);
                            appOpenAd.setFullScreenContentCallback(new ClearOnlyCallback(this,nullReturningCallableB));
                        } else {
                            showFbInterstitial1OrRun(nullReturningCallableB);
                        }
                    } else if (this.adConfig.isAdmobInter1Enabled()) {
                        if (admobInterstitial1 != null) {
                            admobInterstitial1.show(this);
                            AdState.isAdShowing = true;
                            AdState.isFullScreenAdShowing = true;
                            admobInterstitial1.setFullScreenContentCallback(new RunOnFailCallback(this,nullReturningCallableB));
                        } else {
                            showFbInterstitial1OrRun(nullReturningCallableB);
                        }
                    } else if (this.adConfig.isFbInter1Enabled()) {
                        showFbInterstitial1OrRun(nullReturningCallableB);
                    } else {
                        try {
                            nullReturningCallableB.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        nullReturningCallableB.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Counted the same way as in the type 1 branch.
                adShowCounter++;
            }
        }, 4000L);
    }
}
