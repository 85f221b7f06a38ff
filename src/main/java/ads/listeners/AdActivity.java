/*
 * Shows banner, native and interstitial ads from Google Mobile Ads and the com.facebook.ads SDK,
 * rotating each ad kind through three numbered slots whose ids and on/off switches come from
 * remote config sections stored in preferences that adConfig reads. onCreate registers for
 * connectivity changes, fetches the change flags, schedules a config fetch 100 ms later, may show
 * a promotional service dialog and bumps the stored run count. Callers place ads with the show
 * methods, which try the Google slot picked by a static rotation value and fall back to the
 * matching FB slot. runWithAdRotation runs an action behind an interstitial, showing one only if
 * the load methods loaded it earlier. Rotation values, interstitials, the show counter and fetch
 * flags are static, so every instance in the process shares them, and fetchCdFlags refetches only
 * the config half whose flag changed.
 */
package ads.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import base.BaseActivity;
import config.ConfigCallback;
import config.ConfigError;
import config.ConfigManager;
import config.ConfigSection;
import data.ConfigValue;
import network.NetworkReceiver;
import app.data.PresetPreferences;
import app.billing.AdRequestFactory;

/**
 * The class is its own NetworkReceiver.NetworkListener: onCreate adds it to the receiver's
 * listener list so connectivity changes reach onNetworkChanged. When adGate reports premium gating
 * enabled, the placement methods hide their view for premium users; otherwise they go straight to
 * the network check.
 */
public class AdActivity extends BaseActivity implements NetworkReceiver.NetworkListener {

    /**
     * Interstitial slot, 1 to 3, that runWithAdRotation tries next. It is advanced at the end of
     * every runWithAdRotation call; a value outside 1 to 3 makes that method run the action with
     * no ad.
     */
    public static int adTypeRotation = 1;
    /**
     * Google banner slot, 1 to 3, for showBannerAd and showLargeBannerAd. advanceBannerRotation
     * wraps it from 3 back to 1, and the FB banner loaders also advance it in their callbacks.
     */
    public static int bannerRotation = 1;
    /**
     * Native slot, 1 to 3, for the rotating native loaders. Besides the native paths,
     * loadFbBanner90 and loadFbBanner50 read this value, not bannerRotation, to choose their FB
     * banner slot. advanceNativeRotation moves it to the next slot that has any native format
     * enabled.
     */
    public static int nativeRotation = 1;

    /**
     * Set once either ad config section has been fetched and stored; while it is false, the
     * delayed task in onCreate fetches both config sections again when AppFlags.fetchOnStart is
     * set.
     */
    public static boolean configLoaded;
    /**
     * True after the change-flag section has been fetched, false after a failed fetch, so the next
     * onCreate retries the fetch only in the false case.
     */
    public static boolean cdFlagsLoaded;
    /**
     * Set by onNetworkChanged. onAppResumed refetches the change flags while it is true; nothing
     * in this class clears it, so after the first onNetworkChanged call every resume refetches.
     */
    public static boolean networkRestored;

    /**
     * Per-slot FB interstitials. A non-null value means an ad has been created and is loading or
     * loaded, so the load methods skip that slot; onError and the show methods set it back to
     * null, which lets the next load start fresh.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitial1;
    public static com.facebook.ads.InterstitialAd fbInterstitial2;
    public static com.facebook.ads.InterstitialAd fbInterstitial3;

    /**
     * Counts runWithAdRotation calls; an interstitial is tried only when the count is a multiple
     * of getAdsCount(). With ads_count 3 and the start value 1, the calls see 1, 2, 3, so the
     * third call is an ad call. The FB config callback sets it to ads_count, which makes the next
     * call an ad call. onCreate also uses its digits to decide on the service dialog.
     */
    public static int adShowCounter = 1;

    /**
     * Loaded Google interstitials per slot, null until onAdLoaded of the matching load call and
     * again after a failed load. runWithAdRotation only shows a slot whose instance is non-null.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial1;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial2;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial3;

    public static AppOpenAd appOpenAd;
    /**
     * Progress dialog from the latest showProgressThen call; each call replaces it, and the
     * delayed runnable dismisses whatever this field holds when it fires.
     */
    public static ProgressDialog loadingDialog;

    /**
     * Last change-flag value fetched. fetchCdFlags splits it at positions 0 to 3 and 3 to 6, so a
     * fetched value needs at least six characters.
     */
    public static String cdFlagCache = "T99T99";
    /**
     * Makes the run-count increment in onCreate happen once per process rather than once per
     * activity creation, since the field is static.
     */
    public static Boolean runCountIncremented = false;

    /**
     * Premium state for every premium-gated placement: isPremiumEnabled decides whether the
     * premium check applies at all, isPremium whether the ad is hidden.
     */
    public PresetPreferences adGate;
    public NetworkReceiver connectivityReceiver;

    // Config sections for ad ids, app service data and change flags
    public ConfigManager configManager = ConfigManager.getInstance();
    public ConfigSection myAdsConfig = configManager.section("MyAdsData");
    public ConfigSection myAdsFbConfig = configManager.section("MyAdsDataFB");
    public ConfigSection appServiceConfig = configManager.section("AppServiceData");
    public ConfigSection cdFlagsConfig = configManager.section("CDFLAG");
    /**
     * Built once per instance and reused for every Google interstitial load; the banner placements
     * build a fresh request each time, and native loads use a plain AdRequest.Builder request.
     */
    public AdRequest adRequest = AdRequestFactory.buildAdRequest();

    /**
     * Accessor for stored ad ids, switches and counts. The config fetch callbacks replace it with
     * a new AdConfigManager before writing, so code holding the old instance keeps its own
     * reference.
     */
    public AdConfigManager adConfig;
    /**
     * Promotional dialog set up in onCreate; its texts, images and cancel button come from
     * adConfig's service values.
     */
    public Dialog serviceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adGate = new PresetPreferences(this);
        adConfig = new AdConfigManager(this);
        connectivityReceiver = new NetworkReceiver();
        // Adding this activity to the receiver's listeners is what routes connectivity changes to
        // onNetworkChanged.
        connectivityReceiver.listeners.add(this);
        connectivityReceiver.register(this);

        // This framework registration is the one that the unregisterReceiver call in onDestroy
        // undoes.
        this.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        serviceDialog = new Dialog(this);
        // The completion callback is empty, so later load calls do not wait for initialization to
        // finish; the Google interstitial loaders call initialize again before each load.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Skipped once a flag fetch has succeeded in this process; a failed fetch leaves
        // cdFlagsLoaded false, so the next onCreate tries again.
        if (!cdFlagsLoaded) {
            fetchCdFlags();
        }
        Handler handler = new Handler();
        // The callable runs 100 ms after onCreate returns, on this thread's looper, through
        // CallableRunnable.
        handler.postDelayed(new CallableRunnable(this, new Callable() {
            public Object call() throws Exception {
                // Both sections are fetched only when AppFlags.fetchOnStart is set and no ad
                // config section has loaded yet in this process.
                if (AppFlags.fetchOnStart && !configLoaded) {
                    fetchAdsConfig();
                    fetchAppServiceConfig();
                }
                return null;
            }
        }), 100);
        // A stored count of 0 turns the service dialog off.
        if (adConfig.getServiceDialogCounts() != 0) {
            // The check is on text, not on numbers: the decimal digits of the counter must appear
            // inside those of the stored count. With a stored 135, counters 1, 3, 5, 13 and 35 all
            // match, while 2 and 4 do not.
            if (String.valueOf(adConfig.getServiceDialogCounts()).contains(String.valueOf(adShowCounter))) {
                // A dialog already on screen is left alone rather than filled in again.
                if (!serviceDialog.isShowing()) {
                    // With the dialog not cancelable, back presses and touches outside it do not
                    // close it.
                    serviceDialog.setCancelable(false);
                    serviceDialog.setContentView(R.layout.dialog_service);
                    // Objects.requireNonNull turns a missing window into an immediate
                    // NullPointerException instead of a failure later in the setup.
                    Objects.requireNonNull(serviceDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    LinearLayout updateApp = serviceDialog.findViewById(R.id.lay_updateApp);
                    LinearLayout layMessage = serviceDialog.findViewById(R.id.lay_message);
                    LinearLayout layAds = serviceDialog.findViewById(R.id.lay_ads);
                    ImageView ivAdAppIcon = serviceDialog.findViewById(R.id.iv_ad_icon_title);
                    TextView tvDialogTitle = serviceDialog.findViewById(R.id.tv_dialog_title);
                    TextView tvAdAppMessage = serviceDialog.findViewById(R.id.tv_ad_message);
                    ImageView inAdBannerImage = serviceDialog.findViewById(R.id.iv_ad_banner);
                    ImageView ivAppIcon = serviceDialog.findViewById(R.id.iv_app_icon);
                    TextView tvAppName = serviceDialog.findViewById(R.id.tv_app_name);
                    TextView tvAppShortDesc = serviceDialog.findViewById(R.id.tv_app_shortdesc);
                    TextView tvDownload = serviceDialog.findViewById(R.id.tv_app_download);
                    TextView tvCancel = serviceDialog.findViewById(R.id.tv_app_cancel);
                    // Of the three sections in the layout only the ads section is shown; the
                    // update and message sections stay hidden in this dialog.
                    ivAdAppIcon.setVisibility(View.VISIBLE);
                    updateApp.setVisibility(View.GONE);
                    layMessage.setVisibility(View.GONE);
                    layAds.setVisibility(View.VISIBLE);
                    tvDialogTitle.setText(adConfig.getServiceTitle());
                    tvDownload.setText(adConfig.getServiceButtonText());
                    // isServiceCancelable controls only whether the cancel text is visible; the
                    // dialog itself stays non-cancelable either way.
                    if (adConfig.isServiceCancelable()) {
                        tvCancel.setVisibility(View.VISIBLE);
                    } else {
                        tvCancel.setVisibility(View.GONE);
                    }
                    tvAdAppMessage.setText(adConfig.getServiceMessage());

                    // Glide refuses to start a load for a destroyed activity, so the two images
                    // are skipped once the activity is finishing or destroyed; the texts are still
                    // set.
                    if (!isFinishing() && !isDestroyed()) {
                        com.bumptech.glide.Glide.with(this).load(adConfig.getServiceBannerUrl()).into(inAdBannerImage);
                        com.bumptech.glide.Glide.with(this).load(adConfig.getServiceIconUrl()).into(ivAppIcon);
                    }
                    tvAppName.setText(adConfig.getServiceAppName());
                    tvAppShortDesc.setText(adConfig.getServiceShortDesc());
                    tvDownload.setOnClickListener(new DialogDownloadClickListener(this));
                    tvCancel.setOnClickListener(new ServiceDialogDismissClickListener(this));
                    if (adConfig.getServiceLink().contains("play.google.com") && adConfig.getServiceLink().contains("id=")) {
                        // For a store link ending in id=some.pkg&hl=en this yields some.pkg. A
                        // store link without "id=" names no package and shows the dialog below.
                        String packageName = adConfig.getServiceLink().split("id=")[1].split("&")[0];
                        // The dialog is suppressed only when the promoted package is already
                        // installed. Other links always show it.
                        if (!isPackageInstalled(packageName)) {
                            serviceDialog.show();
                        }
                    } else {
                        serviceDialog.show();
                    }
                }
            }
        }
        // The stored run count under app_run_count_lib goes up by one per process start: the
        // static guard stops later activity creations in the same process from adding more.
        // apply() writes the value asynchronously.
        if (!runCountIncremented) {
            runCountIncremented = true;
            adConfig.editor.putInt("app_run_count_lib", adConfig.getRunCount() + 1);
            adConfig.editor.apply();
        }
    }

    @Override
    public void onDestroy() {
        // The connectivity receiver registered in onCreate leaves with the activity.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public void onAppResumed() {
        if (networkRestored) {
            fetchCdFlags();
        }
    }

    @Override
    public void onNetworkChanged() {
        // Only records the change; the refetch itself waits for the next onAppResumed.
        networkRestored = true;
    }

    /**
     * Places a large fixed-size Google banner in the activity's banner_adView container for the
     * current bannerRotation slot, or hands off to loadFbBanner90 when that slot is off. Unlike
     * showBannerAd, this method does not advance bannerRotation on the Google path. The two outer
     * branches differ only in the listener class attached.
     */
    public void showLargeBannerAd(View view) {
        // Premium gating: when enabled, premium users get the view hidden and everyone else goes
        // on to the network check; when disabled, the network check runs directly in the outer
        // else branch.
        if (adGate.isPremiumEnabled()) {
            if (adGate.isPremium()) {
                view.setVisibility(View.GONE);
            } else if (isNetworkAvailable(this)) {
                // The empty default never reaches the ad view: each branch below either assigns a
                // configured id or returns after the FB fallback.
                String adId = "";
                if (bannerRotation == 1 && adConfig.isAdmobBanner1Enabled()) {
                    adId = adConfig.getAdmobBanner1Id();
                } else if (bannerRotation == 2 && adConfig.isAdmobBanner2Enabled()) {
                    adId = adConfig.getAdmobBanner2Id();
                } else if (bannerRotation == 3 && adConfig.isAdmobBanner3Enabled()) {
                    adId = adConfig.getAdmobBanner3Id();
                } else {
                    // With slot 2 selected but Google banner 2 switched off, for example, the FB
                    // BANNER_HEIGHT_90 banner is tried instead; that method picks its own slot
                    // from nativeRotation.
                    loadFbBanner90(view);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                // The banner goes into the activity-level banner_adView container, not into the
                // view argument; the argument only has its visibility switched.
                LinearLayout bannerContainer = findViewById(R.id.banner_adView);
                com.google.android.gms.ads.AdView fixedAdView = new com.google.android.gms.ads.AdView(this);
                fixedAdView.setAdUnitId(adId);
                // Clearing the container first means repeated calls replace the previous banner
                // instead of stacking them.
                bannerContainer.removeAllViews();
                bannerContainer.addView(fixedAdView);
                AdRequest firebaseAdRequest = AdRequestFactory.buildAdRequest();
                // Google Mobile Ads needs the ad unit id and the size set before loadAd, which is
                // why both are set above this call.
                fixedAdView.setAdSize(AdSize.LARGE_BANNER);
                fixedAdView.loadAd(firebaseAdRequest);
                fixedAdView.setAdListener(new LargeBannerAdListener(this, fixedAdView, view));
            } else {
                view.setVisibility(View.GONE);
            }
        } else if (isNetworkAvailable(this)) {
            String adId = "";
            if (bannerRotation == 1 && adConfig.isAdmobBanner1Enabled()) {
                adId = adConfig.getAdmobBanner1Id();
            } else if (bannerRotation == 2 && adConfig.isAdmobBanner2Enabled()) {
                adId = adConfig.getAdmobBanner2Id();
            } else if (bannerRotation == 3 && adConfig.isAdmobBanner3Enabled()) {
                adId = adConfig.getAdmobBanner3Id();
            } else {
                loadFbBanner90(view);
                return;
            }
            view.setVisibility(View.VISIBLE);
            LinearLayout bannerContainer = findViewById(R.id.banner_adView);
            com.google.android.gms.ads.AdView fixedAdView = new com.google.android.gms.ads.AdView(this);
            fixedAdView.setAdUnitId(adId);
            bannerContainer.removeAllViews();
            bannerContainer.addView(fixedAdView);
            AdRequest firebaseAdRequest = AdRequestFactory.buildAdRequest();
            fixedAdView.setAdSize(AdSize.LARGE_BANNER);
            fixedAdView.loadAd(firebaseAdRequest);
            fixedAdView.setAdListener(new UngatedLargeBannerAdListener(this, fixedAdView, view));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the window width from pixels to dp for an anchored adaptive banner. For a display
     * 1080 pixels wide at density 2.75 this gives 1080 / 2.75 = 392.7, truncated by the int cast
     * to 392 dp.
     */
    public final AdSize buildAdaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float scale = outMetrics.density;
        int adWidth = (int) (widthPixels / scale);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adaptive-size counterpart of showLargeBannerAd with a FB BANNER_HEIGHT_50 fallback. Unlike
     * the large variant it advances bannerRotation on every path: at the end of the method, or
     * just before returning from the FB fallback, including the premium-hidden and offline cases.
     */
    public void showBannerAd(View view) {
        if (adGate.isPremiumEnabled()) {
            if (adGate.isPremium()) {
                view.setVisibility(View.GONE);
            } else if (isNetworkAvailable(this)) {
                String adId = "";
                if (bannerRotation == 1 && adConfig.isAdmobBanner1Enabled()) {
                    adId = adConfig.getAdmobBanner1Id();
                } else if (bannerRotation == 2 && adConfig.isAdmobBanner2Enabled()) {
                    adId = adConfig.getAdmobBanner2Id();
                } else if (bannerRotation == 3 && adConfig.isAdmobBanner3Enabled()) {
                    adId = adConfig.getAdmobBanner3Id();
                } else {
                    // loadFbBanner50 also advances bannerRotation, when its own slot is off and in
                    // its load and error callbacks, so one call down this path moves the rotation
                    // more than one step.
                    loadFbBanner50(view);
                    advanceBannerRotation();
                    return;
                }
                view.setVisibility(View.VISIBLE);
                LinearLayout bannerContainer = findViewById(R.id.banner_adView);
                com.google.android.gms.ads.AdView fixedAdView = new com.google.android.gms.ads.AdView(this);
                fixedAdView.setAdUnitId(adId);
                bannerContainer.removeAllViews();
                bannerContainer.addView(fixedAdView);
                AdRequest firebaseAdRequest = AdRequestFactory.buildAdRequest();
                // The size comes from buildAdaptiveBannerSize, so the banner follows the current
                // screen width instead of a fixed size.
                fixedAdView.setAdSize(buildAdaptiveBannerSize());
                fixedAdView.loadAd(firebaseAdRequest);
                fixedAdView.setAdListener(new BannerAdListener(this, fixedAdView, view));
            } else {
                view.setVisibility(View.GONE);
            }
        } else if (isNetworkAvailable(this)) {
            String adId = "";
            if (bannerRotation == 1 && adConfig.isAdmobBanner1Enabled()) {
                adId = adConfig.getAdmobBanner1Id();
            } else if (bannerRotation == 2 && adConfig.isAdmobBanner2Enabled()) {
                adId = adConfig.getAdmobBanner2Id();
            } else if (bannerRotation == 3 && adConfig.isAdmobBanner3Enabled()) {
                adId = adConfig.getAdmobBanner3Id();
            } else {
                loadFbBanner50(view);
                advanceBannerRotation();
                return;
            }
            view.setVisibility(View.VISIBLE);
            LinearLayout bannerContainer = findViewById(R.id.banner_adView);
            com.google.android.gms.ads.AdView fixedAdView = new com.google.android.gms.ads.AdView(this);
            fixedAdView.setAdUnitId(adId);
            bannerContainer.removeAllViews();
            bannerContainer.addView(fixedAdView);
            AdRequest firebaseAdRequest = AdRequestFactory.buildAdRequest();
            fixedAdView.setAdSize(buildAdaptiveBannerSize());
            fixedAdView.loadAd(firebaseAdRequest);
            fixedAdView.setAdListener(new UngatedBannerAdListener(this, fixedAdView, view));
        } else {
            view.setVisibility(View.GONE);
        }
        // Reached after the Google path, the premium-hidden case and the offline case, so the next
        // call tries the following slot whatever happened here.
        advanceBannerRotation();
    }

    /**
     * Only 3 wraps to 1; any other value is incremented. Starting from 1 the sequence is 1, 2, 3,
     * 1. It does not check whether the next slot is enabled, so a disabled Google slot sends its
     * turn to the FB fallback.
     */
    public void advanceBannerRotation() {
        if (bannerRotation == 3) {
            bannerRotation = 1;
        } else {
            bannerRotation++;
        }
    }

    /**
     * Loads a Google native ad for the current nativeRotation slot. When that slot is off, the
     * template type of the activity's my_template view picks the FB fallback: small_template gets
     * a native banner, any other type a full native ad. The Google path does not change
     * nativeRotation here; the FB fallbacks do.
     */
    public void showNativeAd(View nativeViewContainer) {
        if (adGate.isPremiumEnabled()) {
            if (adGate.isPremium()) {
                nativeViewContainer.setVisibility(View.GONE);
            } else if (isNetworkAvailable(this)) {
                String adId = "";
                if (nativeRotation == 1 && adConfig.isAdmobNative1Enabled()) {
                    adId = adConfig.getAdmobNative1Id();
                } else if (nativeRotation == 2 && adConfig.isAdmobNative2Enabled()) {
                    adId = adConfig.getAdmobNative2Id();
                } else if (nativeRotation == 3 && adConfig.isAdmobNative3Enabled()) {
                    adId = adConfig.getAdmobNative3Id();
                } else {
                    // The template is looked up in the activity layout, so the fallback path needs
                    // my_template there.
                    TemplateView nativeTemplateView = findViewById(R.id.my_template);
                    String template = nativeTemplateView.getTemplateTypeName();
                    if (template.equals("small_template")) {
                        loadFbNativeBannerRotation(nativeViewContainer);
                    } else {
                        loadFbNativeRotation(nativeViewContainer);
                    }
                    return;
                }
                nativeViewContainer.setVisibility(View.VISIBLE);
                // The container is made visible before the load completes; the attached listeners
                // decide what happens on success or failure.
                new AdLoader.Builder(this, adId)
                        .forNativeAd(new RotationNativeLoadedListener(this, nativeViewContainer))
                        .withAdListener(new RotationNativeFailListener(this, nativeViewContainer))
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            } else {
                nativeViewContainer.setVisibility(View.GONE);
            }
        } else if (isNetworkAvailable(this)) {
            String adId = "";
            if (nativeRotation == 1 && adConfig.isAdmobNative1Enabled()) {
                adId = adConfig.getAdmobNative1Id();
            } else if (nativeRotation == 2 && adConfig.isAdmobNative2Enabled()) {
                adId = adConfig.getAdmobNative2Id();
            } else if (nativeRotation == 3 && adConfig.isAdmobNative3Enabled()) {
                adId = adConfig.getAdmobNative3Id();
            } else {
                TemplateView nativeTemplateView = findViewById(R.id.my_template);
                String template = nativeTemplateView.getTemplateTypeName();
                if (template.equals("small_template")) {
                    loadFbNativeBannerRotation(nativeViewContainer);
                } else {
                    loadFbNativeRotation(nativeViewContainer);
                }
                return;
            }
            nativeViewContainer.setVisibility(View.VISIBLE);
            new AdLoader.Builder(this, adId)
                    .forNativeAd(new UngatedRotationNativeLoadedListener(this, nativeViewContainer))
                    .withAdListener(new UngatedRotationNativeFailListener(this, nativeViewContainer))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Variant for views outside the activity layout: the template and the FB target are looked up
     * inside parentView. The Google path uses native slot 1 whatever nativeRotation holds, while
     * the FB fallback still follows the rotation.
     */
    public void showNativeAdInto(View nativeViewContainer, View parentView) {
        if (adGate.isPremiumEnabled()) {
            if (adGate.isPremium()) {
                nativeViewContainer.setVisibility(View.GONE);
            } else if (isNetworkAvailable(this)) {
                // Only Google native slot 1 is consulted here; slots 2 and 3 of the Google natives
                // are not tried by this method.
                if (adConfig.isAdmobNative1Enabled()) {
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    new AdLoader.Builder(this, adConfig.getAdmobNative1Id())
                            .forNativeAd(new ParentNativeLoadedListener(this, nativeViewContainer, parentView))
                            .withAdListener(new ParentNativeFailListener(this, parentView, nativeViewContainer))
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                } else if (((TemplateView) parentView.findViewById(R.id.my_template))
                        .getTemplateTypeName().equals("small_template")) {
                    loadFbNativeBannerRotationInto(nativeViewContainer, parentView);
                } else {
                    loadFbNativeRotationInto(nativeViewContainer, parentView);
                }
            } else {
                nativeViewContainer.setVisibility(View.GONE);
            }
        } else if (isNetworkAvailable(this)) {
            if (adConfig.isAdmobNative1Enabled()) {
                nativeViewContainer.setVisibility(View.VISIBLE);
                new AdLoader.Builder(this, adConfig.getAdmobNative1Id())
                        .forNativeAd(new UngatedParentNativeLoadedListener(this, nativeViewContainer, parentView))
                        .withAdListener(new UngatedParentNativeFailListener(this, parentView, nativeViewContainer))
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            } else if (((TemplateView) parentView.findViewById(R.id.my_template))
                    .getTemplateTypeName().equals("small_template")) {
                loadFbNativeBannerRotationInto(nativeViewContainer, parentView);
            } else {
                loadFbNativeRotationInto(nativeViewContainer, parentView);
            }
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves to the next slot in the order 1, 2, 3, 1 that has at least one native format on
     * (Google native, FB native or FB native banner), skipping a slot with all three off. When
     * neither other slot qualifies the value stays where it is; a value outside 1 to 3 is left
     * unchanged.
     */
    public void advanceNativeRotation() {
        if (nativeRotation == 1) {
            // From slot 1: slot 2 wins if any of its three formats is on; if slot 2 is entirely
            // off but FB native 3 is on, the rotation jumps to 3.
            if (adConfig.isAdmobNative2Enabled() || adConfig.isFbNative2Enabled() || adConfig.isFbNativeBanner2Enabled()) {
                nativeRotation = 2;
            } else if (adConfig.isAdmobNative3Enabled() || adConfig.isFbNative3Enabled() || adConfig.isFbNativeBanner3Enabled()) {
                nativeRotation = 3;
            } else {
                nativeRotation = 1;
            }
        } else if (nativeRotation == 2) {
            if (adConfig.isAdmobNative3Enabled() || adConfig.isFbNative3Enabled() || adConfig.isFbNativeBanner3Enabled()) {
                nativeRotation = 3;
            } else if (adConfig.isAdmobNative1Enabled() || adConfig.isFbNative1Enabled() || adConfig.isFbNativeBanner1Enabled()) {
                nativeRotation = 1;
            } else {
                nativeRotation = 2;
            }
        } else if (nativeRotation == 3) {
            if (adConfig.isAdmobNative1Enabled() || adConfig.isFbNative1Enabled() || adConfig.isFbNativeBanner1Enabled()) {
                nativeRotation = 1;
            } else if (adConfig.isAdmobNative2Enabled() || adConfig.isFbNative2Enabled() || adConfig.isFbNativeBanner2Enabled()) {
                nativeRotation = 2;
            } else {
                nativeRotation = 3;
            }
        }
    }

    /**
     * Fills the second template, my_template2, with Google native slot 2, with no premium check
     * and no rotation. On a load failure, or at once when that slot is off, the FB slot-2 loaders
     * fill _lay_native2 instead, chosen by the template type.
     */
    public void showNativeAd2Extra(View nativeViewContainer) {
        if (isNetworkAvailable(this)) {
            if (adConfig.isAdmobNative2Enabled()) {
                nativeViewContainer.setVisibility(View.VISIBLE);
                new AdLoader.Builder(this, adConfig.getAdmobNative2Id())
                        .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAdLoadedAdd) {
                                nativeViewContainer.setVisibility(View.VISIBLE);
                                // The template is found in the activity layout when the callback
                                // runs, so the layout must still hold my_template2 when the ad
                                // arrives.
                                TemplateView nativeTemplateView = findViewById(R.id.my_template2);
                                nativeTemplateView.setVisibility(View.VISIBLE);
                                nativeTemplateView.setNativeAd(nativeAdLoadedAdd);
                            }
                        }).withAdListener(new com.google.android.gms.ads.AdListener() {
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                TemplateView nativeTemplateView = findViewById(R.id.my_template2);
                                nativeTemplateView.setVisibility(View.GONE);
                                // The failed template is hidden first so that only the FB fallback
                                // remains visible in the container.
                                if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
                                    loadFbNativeBannerSlot2(nativeViewContainer);
                                } else {
                                    loadFbNativeSlot2(nativeViewContainer);
                                }
                            }

                            public void onAdLoaded() {
                                super.onAdLoaded();
                                nativeViewContainer.setVisibility(View.VISIBLE);
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
            } else {
                // Same fallback as the failure callback, taken immediately when Google native slot
                // 2 is switched off.
                TemplateView nativeTemplateView = findViewById(R.id.my_template2);
                nativeTemplateView.setVisibility(View.GONE);
                if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
                    loadFbNativeBannerSlot2(nativeViewContainer);
                } else {
                    loadFbNativeSlot2(nativeViewContainer);
                }
            }
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Third-slot counterpart for my_template3. Unlike showNativeAd2Extra, a disabled Google slot 3
     * hides the container with no FB attempt; the FB slot-3 formats are tried only after a Google
     * load failure.
     */
    public void showNativeAd3Extra(View nativeViewContainer) {
        if (!isNetworkAvailable(this) || !adConfig.isAdmobNative3Enabled()) {
            nativeViewContainer.setVisibility(View.GONE);
            return;
        }
        nativeViewContainer.setVisibility(View.VISIBLE);
        new AdLoader.Builder(this, adConfig.getAdmobNative3Id())
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAdLoadedAdd) {
                        nativeViewContainer.setVisibility(View.VISIBLE);
                        TemplateView nativeTemplateView = findViewById(R.id.my_template3);
                        nativeTemplateView.setVisibility(View.VISIBLE);
                        nativeTemplateView.setNativeAd(nativeAdLoadedAdd);
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        TemplateView nativeTemplateView = findViewById(R.id.my_template3);
                        nativeTemplateView.setVisibility(View.GONE);
                        // The FB slot-3 format is picked by the template type as in
                        // showNativeAd2Extra and loaded with its own listener class; a
                        // switched-off FB format hides the container.
                        if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
                            if (adConfig.isFbNativeBanner3Enabled()) {
                                nativeViewContainer.setVisibility(View.VISIBLE);
                                // AdActivity.this is needed because inside the anonymous listener
                                // a plain this refers to the listener, not to the activity.
                                NativeBannerAd nativeBannerAd = new NativeBannerAd(AdActivity.this, adConfig.getFbNativeBanner3Id());
                                NativeBannerSlot3Listener nativeAdListener = new NativeBannerSlot3Listener(AdActivity.this, nativeViewContainer, nativeBannerAd);
                                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                            } else {
                                nativeViewContainer.setVisibility(View.GONE);
                            }
                        } else {
                            if (adConfig.isFbNative3Enabled()) {
                                nativeViewContainer.setVisibility(View.VISIBLE);
                                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(AdActivity.this, adConfig.getFbNative3Id());
                                NativeSlot3Listener nativeAdListener = new NativeSlot3Listener(AdActivity.this, nativeViewContainer, nativeAd);
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                            } else {
                                nativeViewContainer.setVisibility(View.GONE);
                            }
                        }
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        nativeViewContainer.setVisibility(View.VISIBLE);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs action, possibly behind an interstitial from slot adTypeRotation. The action runs at
     * once when no ad is due, the user is premium under gating, the network is down or the slot
     * has nothing ready; when a Google ad is shown, the action is handed to the task or callback
     * instead of being called here. Exceptions from the action are printed and swallowed.
     * Afterwards adShowCounter and adTypeRotation move on for the next call.
     */
    public void runWithAdRotation(Activity activity, Callable<Void> action) {
        if (adTypeRotation == 1) {
            // Premium users under gating get the action at once; the counter still increments
            // below.
            if (adGate.isPremiumEnabled()) {
                if (adGate.isPremium()) {
                    try {
                        action.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                    if (admobInterstitial1 != null && adConfig.isAdmobInter1Enabled()) {
                        // With the loading switch on, a progress dialog stays up for 1500 ms
                        // before ShowInterstitial1Task runs; the action goes to that task.
                        if (adConfig.isLoadingEnabled()) {
                            showProgressThen(activity, 1500, "Showing Ad...", new ShowInterstitial1Task(this, activity, action));
                        } else {
                            // Shown at once without the progress dialog; the full-screen callback
                            // attached next receives the action, so it is not called here.
                            admobInterstitial1.show(activity);
                            AdState.isAdShowing = true;
                            AdState.isFullScreenAdShowing = true;
                            admobInterstitial1.setFullScreenContentCallback(new ReloadOnFailCallback(this, action, activity));
                        }
                    } else if (adConfig.isFbInter1Enabled()) {
                        showFbInterstitial1OrRun(action);
                    } else {
                        try {
                            action.call();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // Not an ad call, or offline: the action runs directly.
                    try {
                        action.call();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                if (admobInterstitial1 != null && adConfig.isAdmobInter1Enabled()) {
                    if (adConfig.isLoadingEnabled()) {
                        showProgressThen(activity, 1500, "Showing Ad...", new UngatedShowInterstitial1Task(this, activity, action));
                    } else {
                        admobInterstitial1.show(activity);
                        AdState.isAdShowing = true;
                        AdState.isFullScreenAdShowing = true;
                        admobInterstitial1.setFullScreenContentCallback(new UngatedInterstitial1Callback(this, action, activity));
                    }
                } else if (adConfig.isFbInter1Enabled()) {
                    showFbInterstitial1OrRun(action);
                } else {
                    try {
                        action.call();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } else {
                try {
                    action.call();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            // Incremented after every slot-1 call whichever branch ran, so the ad spacing counts
            // all calls, premium ones included.
            adShowCounter++;
        } else if (adTypeRotation == 2) {
            if (adGate.isPremiumEnabled()) {
                if (adGate.isPremium()) {
                    try {
                        action.call();
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                    // Slot 2 follows the same rules with the slot-2 instance, task and callback
                    // classes.
                    if (admobInterstitial2 != null && adConfig.isAdmobInter2Enabled()) {
                        if (adConfig.isLoadingEnabled()) {
                            showProgressThen(activity, 1500, "Showing Ad...", new ShowInterstitial2Task(this, activity, action));
                        } else {
                            admobInterstitial2.show(activity);
                            AdState.isAdShowing = true;
                            AdState.isFullScreenAdShowing = true;
                            admobInterstitial2.setFullScreenContentCallback(new Interstitial2Callback(this, action, activity));
                        }
                    } else if (adConfig.isFbInter2Enabled()) {
                        showFbInterstitial2OrRun(action);
                    } else {
                        try {
                            action.call();
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    }
                } else {
                    try {
                        action.call();
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                }
            } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                if (admobInterstitial2 != null && adConfig.isAdmobInter2Enabled()) {
                    if (adConfig.isLoadingEnabled()) {
                        // Without gating, slot 2 uses its own Ungated task and callback classes,
                        // as slot 1 does.
                        showProgressThen(activity, 1500, "Showing Ad...", new UngatedShowInterstitial2Task(this, activity, action));
                    } else {
                        admobInterstitial2.show(activity);
                        AdState.isAdShowing = true;
                        AdState.isFullScreenAdShowing = true;
                        admobInterstitial2.setFullScreenContentCallback(new UngatedInterstitial2Callback(this, action, activity));
                    }
                } else if (adConfig.isFbInter2Enabled()) {
                    showFbInterstitial2OrRun(action);
                } else {
                    try {
                        action.call();
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                }
            } else {
                try {
                    action.call();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            adShowCounter++;
        } else if (adTypeRotation == 3) {
            if (adGate.isPremiumEnabled()) {
                if (adGate.isPremium()) {
                    try {
                        action.call();
                    } catch (Exception e11) {
                        e11.printStackTrace();
                    }
                } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                    if (admobInterstitial3 != null && adConfig.isAdmobInter3Enabled()) {
                        if (adConfig.isLoadingEnabled()) {
                            showProgressThen(activity, 1500, "Showing Ad...", new ShowInterstitial3Task(this, activity, action));
                        } else {
                            admobInterstitial3.show(activity);
                            AdState.isAdShowing = true;
                            AdState.isFullScreenAdShowing = true;
                            admobInterstitial3.setFullScreenContentCallback(new Interstitial3Callback(this, action, activity));
                        }
                    } else if (adConfig.isFbInter3Enabled()) {
                        showFbInterstitial3OrRun(action);
                    } else {
                        try {
                            action.call();
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                    }
                } else {
                    try {
                        action.call();
                    } catch (Exception e13) {
                        e13.printStackTrace();
                    }
                }
            } else if (adShowCounter % adConfig.getAdsCount() == 0 && isNetworkAvailable(this)) {
                // Without premium gating slot 3 shows its ad like slots 1 and 2 do.
                if (admobInterstitial3 != null && adConfig.isAdmobInter3Enabled()) {
                    if (adConfig.isLoadingEnabled()) {
                        showProgressThen(activity, 1500, "Showing Ad...", new ShowInterstitial3Task(this, activity, action));
                    } else {
                        admobInterstitial3.show(activity);
                        AdState.isAdShowing = true;
                        AdState.isFullScreenAdShowing = true;
                        admobInterstitial3.setFullScreenContentCallback(new Interstitial3Callback(this, action, activity));
                    }
                } else if (adConfig.isFbInter3Enabled()) {
                    showFbInterstitial3OrRun(action);
                } else {
                    try {
                        action.call();
                    } catch (Exception e16) {
                        e16.printStackTrace();
                    }
                }
            } else {
                try {
                    action.call();
                } catch (Exception e15) {
                    e15.printStackTrace();
                }
            }
            adShowCounter++;
        } else {
            try {
                action.call();
            } catch (Exception e14) {
                e14.printStackTrace();
            }
        }
        // When ads_count is 3 and all three Google interstitial slots are on, the slot changes
        // only after calls that leave the counter at a multiple of 3. From slot 1 with counter 3:
        // the ad call makes it 4, no change; the calls at 4 and 5 make it 5 and 6, and at 6 the
        // slot becomes 2, so slot 2 serves the next ad call.
        if (adConfig.getAdsCount() == 3 && adConfig.isAdmobInter1Enabled() && adConfig.isAdmobInter2Enabled() && adConfig.isAdmobInter3Enabled()) {
            if (adShowCounter % adConfig.getAdsCount() == 0) {
                if (adTypeRotation == 3) {
                    adTypeRotation = 1;
                } else {
                    adTypeRotation++;
                }
            }
        } else if (adTypeRotation == 3) {
            adTypeRotation = 1;
        } else {
            adTypeRotation++;
        }
    }

    /**
     * Loads the slot-1 Google interstitial into admobInterstitial1 when online, switched on and
     * not already loaded; a loaded ad blocks further loads until the field is cleared.
     */
    public void loadAdmobInterstitial1() {
        if (isNetworkAvailable(this) && adConfig.isAdmobInter1Enabled() && admobInterstitial1 == null) {
            // initialize is called again before every load; its completion callback is empty, so
            // the load does not wait for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adConfig.getAdmobInter1Id(), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                // A failed load leaves the field null, so the next load call retries and
                // runWithAdRotation falls through to FB for this slot.
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    admobInterstitial1 = null;
                }

                // Stored for runWithAdRotation, which shows it on the next slot-1 ad call.
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedInterstitialAd) {
                    admobInterstitial1 = loadedInterstitialAd;
                }
            });
        }
    }

    public void loadAdmobInterstitial2() {
        if (isNetworkAvailable(this) && adConfig.isAdmobInter2Enabled() && admobInterstitial2 == null) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Slot 2 reads its id through AdIdDefaults.get with the admob_inter_id2 resource and
            // the g_inter2 key that fetchAdsConfig stores; without preferences the id is an empty
            // string.
            AdConfigManager config = adConfig;
            SharedPreferences prefs = config.preferences;
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                    prefs != null ? AdIdDefaults.get(config.context, R.string.admob_inter_id2, prefs, "g_inter2") : "",
                    adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    admobInterstitial2 = null;
                }

                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedInterstitialAd) {
                    admobInterstitial2 = loadedInterstitialAd;
                }
            });
        }
    }

    public void loadAdmobInterstitial3() {
        if (isNetworkAvailable(this) && adConfig.isAdmobInter3Enabled() && admobInterstitial3 == null) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdConfigManager config = adConfig;
            SharedPreferences prefs = config.preferences;
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                    prefs != null ? AdIdDefaults.get(config.context, R.string.admob_inter_id3, prefs, "g_inter3") : "",
                    adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    admobInterstitial3 = null;
                }

                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedInterstitialAd) {
                    admobInterstitial3 = loadedInterstitialAd;
                }
            });
        }
    }

    /**
     * Loads all three Google slots; each one skips itself when offline, switched off or already
     * loaded.
     */
    public void loadAdmobInterstitials() {
        loadAdmobInterstitial1();
        loadAdmobInterstitial2();
        loadAdmobInterstitial3();
    }

    /**
     * Creates and loads the slot-1 FB interstitial. The field is assigned before loading, so
     * further calls skip while this load is still pending.
     */
    public void loadFbInterstitial1() {
        if (isNetworkAvailable(this) && adConfig.isFbInter1Enabled() && fbInterstitial1 == null) {
            fbInterstitial1 = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInter1Id());
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                // After dismissal the show methods have already set the field to null, so this
                // call creates and loads a fresh ad for the next show.
                public void onInterstitialDismissed(Ad ad) {
                    loadFbInterstitial1();
                }

                // Clearing on error lets the next call recreate the ad; the show methods treat
                // null as nothing to show.
                public void onError(Ad ad, AdError adError) {
                    fbInterstitial1 = null;
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd interstitialAd = fbInterstitial1;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    /**
     * Slots 2 and 3 read their ids through AdIdDefaults.get with the FB resource and the fb_inter2
     * or fb_inter3 key written by the FB config callback; without preferences the id is empty.
     */
    public void loadFbInterstitial2() {
        if (isNetworkAvailable(this) && adConfig.isFbInter2Enabled() && fbInterstitial2 == null) {
            AdConfigManager config = adConfig;
            SharedPreferences prefs = config.preferences;
            fbInterstitial2 = new com.facebook.ads.InterstitialAd(this,
                    prefs != null ? AdIdDefaults.get(config.context, R.string.fb_inter_id2, prefs, "fb_inter2") : "");
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onInterstitialDismissed(Ad ad) {
                    loadFbInterstitial2();
                }

                public void onError(Ad ad, AdError adError) {
                    fbInterstitial2 = null;
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd interstitialAd = fbInterstitial2;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    public void loadFbInterstitial3() {
        if (isNetworkAvailable(this) && adConfig.isFbInter3Enabled() && fbInterstitial3 == null) {
            AdConfigManager config = adConfig;
            SharedPreferences prefs = config.preferences;
            fbInterstitial3 = new com.facebook.ads.InterstitialAd(this,
                    prefs != null ? AdIdDefaults.get(config.context, R.string.fb_inter_id3, prefs, "fb_inter3") : "");
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onInterstitialDismissed(Ad ad) {
                    loadFbInterstitial3();
                }

                public void onError(Ad ad, AdError adError) {
                    fbInterstitial3 = null;
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd interstitialAd = fbInterstitial3;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    /**
     * Starts all three FB slots; each skips itself when offline, switched off or already created.
     */
    public void loadFbInterstitials() {
        loadFbInterstitial1();
        loadFbInterstitial2();
        loadFbInterstitial3();
    }

    /**
     * Runs action exactly once on every path, synchronously. When slot 1 holds a loaded, valid ad,
     * the action runs first and the ad is shown right after it; otherwise only the action runs.
     */
    public void showFbInterstitial1OrRun(Callable action) {
        if (adConfig.isFbInter1Enabled()) {
            com.facebook.ads.InterstitialAd interstitialAd = fbInterstitial1;
            // Nothing to show when the ad was never created, is still loading, or has been
            // invalidated by the SDK.
            if (interstitialAd == null || !interstitialAd.isAdLoaded() || fbInterstitial1.isAdInvalidated()) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An exception from the action is printed, and the ad is still shown afterwards.
                try {
                    action.call();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                fbInterstitial1.show();
                // Clearing the field lets loadFbInterstitial1, called again from the dismiss
                // callback, create a new ad.
                fbInterstitial1 = null;
            }
        } else {
            try {
                action.call();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Like showFbInterstitial1OrRun, but when no slot-1 ad exists yet it starts a load and waits:
     * the action runs when that load succeeds or fails instead of right away. Offline or with the
     * slot switched off the action runs at once.
     */
    public void showFbInterstitial1WhenLoaded(Callable action) {
        if (isNetworkAvailable(this)) {
            if (adConfig.isFbInter1Enabled()) {
                com.facebook.ads.InterstitialAd interstitialAd = fbInterstitial1;
                // No ad created yet: create one and defer the action to this load's callbacks.
                if (interstitialAd == null) {
                    fbInterstitial1 = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInter1Id());
                    com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        // The action runs once, on load or on error; the dismiss callback only
                        // starts the next load.
                        public void onInterstitialDismissed(Ad ad) {
                            loadFbInterstitial1();
                        }

                        // Clearing the field before running the action lets a later call start a
                        // new load.
                        public void onError(Ad ad, AdError adError) {
                            fbInterstitial1 = null;
                            try {
                                action.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Re-checks the shared static field, which another call may have replaced
                        // or cleared while this load was in flight; with a valid ad the action
                        // runs and then the ad is shown.
                        public void onAdLoaded(Ad ad) {
                            com.facebook.ads.InterstitialAd interstitialAd = fbInterstitial1;
                            if (interstitialAd == null || !interstitialAd.isAdLoaded() || fbInterstitial1.isAdInvalidated()) {
                                try {
                                    action.call();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    action.call();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                fbInterstitial1.show();
                                fbInterstitial1 = null;
                            }
                        }

                        public void onAdClicked(Ad ad) {
                        }

                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                    InterstitialAd interstitialAd2 = fbInterstitial1;
                    interstitialAd2.loadAd(interstitialAd2.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                } else if (!interstitialAd.isAdLoaded() || fbInterstitial1.isAdInvalidated()) {
                    try {
                        action.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        action.call();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    fbInterstitial1.show();
                    fbInterstitial1 = null;
                }
            } else {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Slot-2 counterpart of showFbInterstitial1OrRun with the same order: action first, then the
     * ad, then the field cleared.
     */
    public void showFbInterstitial2OrRun(Callable action) {
        if (adConfig.isFbInter2Enabled()) {
            com.facebook.ads.InterstitialAd interstitialAd = fbInterstitial2;
            if (interstitialAd == null || !interstitialAd.isAdLoaded() || fbInterstitial2.isAdInvalidated()) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    action.call();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                fbInterstitial2.show();
                fbInterstitial2 = null;
            }
        } else {
            try {
                action.call();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Slot-3 counterpart, with the same order of action, show and clearing.
     */
    public void showFbInterstitial3OrRun(Callable action) {
        if (adConfig.isFbInter3Enabled()) {
            com.facebook.ads.InterstitialAd interstitialAd = fbInterstitial3;
            if (interstitialAd == null || !interstitialAd.isAdLoaded() || fbInterstitial3.isAdInvalidated()) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    action.call();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                fbInterstitial3.show();
                fbInterstitial3 = null;
            }
        } else {
            try {
                action.call();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Reports true only when an active network exists and is connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * FB fallback for showLargeBannerAd. bannerRotation is advanced when the slot is off, on load
     * and on error, so the next Google banner call moves on.
     */
    public void loadFbBanner90(View view) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            // The FB banner slot is taken from nativeRotation, so this choice follows the native
            // rotation rather than the banner one.
            if (nativeRotation == 1 && adConfig.isFbBanner1Enabled()) {
                adId = adConfig.getFbBanner1Id();
            } else if (nativeRotation == 2 && adConfig.isFbBanner2Enabled()) {
                adId = adConfig.getFbBanner2Id();
            } else if (nativeRotation == 3 && adConfig.isFbBanner3Enabled()) {
                adId = adConfig.getFbBanner3Id();
            } else {
                // Slot switched off: the view is hidden and no FB banner is requested.
                view.setVisibility(View.GONE);
                advanceBannerRotation();
                return;
            }
            view.setVisibility(View.VISIBLE);
            // Both outcomes set the view's visibility and advance bannerRotation; the load runs
            // asynchronously after the view has been made visible.
            AdListener adListener = new AdListener() {
                public void onError(Ad ad, AdError adError) {
                    view.setVisibility(View.GONE);
                    advanceBannerRotation();
                }

                public void onAdLoaded(Ad ad) {
                    view.setVisibility(View.VISIBLE);
                    advanceBannerRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            AdView adView = new AdView(this, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            LinearLayout bannerContainer = findViewById(R.id.banner_adView);
            // Add, load, clear, add: the clear removes every child including the new ad view, and
            // the second add leaves it as the container's only child, so earlier banners are gone.
            bannerContainer.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * BANNER_HEIGHT_50 counterpart of loadFbBanner90, used by showBannerAd; the slot choice and
     * the bannerRotation updates are the same.
     */
    public void loadFbBanner50(View view) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            if (nativeRotation == 1 && adConfig.isFbBanner1Enabled()) {
                adId = adConfig.getFbBanner1Id();
            } else if (nativeRotation == 2 && adConfig.isFbBanner2Enabled()) {
                adId = adConfig.getFbBanner2Id();
            } else if (nativeRotation == 3 && adConfig.isFbBanner3Enabled()) {
                adId = adConfig.getFbBanner3Id();
            } else {
                view.setVisibility(View.GONE);
                advanceBannerRotation();
                return;
            }
            view.setVisibility(View.VISIBLE);
            AdListener adListener = new AdListener() {
                public void onError(Ad ad, AdError adError) {
                    view.setVisibility(View.GONE);
                    advanceBannerRotation();
                }

                public void onAdLoaded(Ad ad) {
                    view.setVisibility(View.VISIBLE);
                    advanceBannerRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            AdView adView = new AdView(this, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_adView);
            bannerContainer.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Loads FB native slot 2 into the activity's _lay_native2 with no network check and no
     * rotation; only isFbNative2Enabled decides.
     */
    public void loadFbNativeSlot2(View nativeViewContainer) {
        if (adConfig.isFbNative2Enabled()) {
            nativeViewContainer.setVisibility(View.VISIBLE);
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adConfig.getFbNative2Id());
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                }

                public void onAdLoaded(Ad ad) {
                    // Ignores a load callback for any ad other than the one created here.
                    if (nativeAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    // The target is looked up in the activity layout when the ad arrives, and the
                    // cast requires _lay_native2 to be a RelativeLayout.
                    populateNativeAd(AdActivity.this, nativeAd, (RelativeLayout) findViewById(R.id._lay_native2));
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads FB native slot 3 into the _lay_native view of the given dialog, which must already
     * hold that view when the ad arrives.
     */
    public void loadFbNativeInDialog(Dialog dialog, View nativeViewContainer) {
        if (adConfig.isFbNative3Enabled()) {
            nativeViewContainer.setVisibility(View.VISIBLE);
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adConfig.getFbNative3Id());
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    // The cast requires the dialog's _lay_native to be a RelativeLayout.
                    populateNativeAd(AdActivity.this, nativeAd, (RelativeLayout) dialog.findViewById(R.id._lay_native));
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Full-native FB fallback for showNativeAd: picks the nativeRotation slot, fills the
     * activity's _lay_native, and advances nativeRotation when the slot is off, on load and on
     * error.
     */
    public void loadFbNativeRotation(View nativeViewContainer) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            if (nativeRotation == 1 && adConfig.isFbNative1Enabled()) {
                adId = adConfig.getFbNative1Id();
            } else if (nativeRotation == 2 && adConfig.isFbNative2Enabled()) {
                adId = adConfig.getFbNative2Id();
            } else if (nativeRotation == 3 && adConfig.isFbNative3Enabled()) {
                adId = adConfig.getFbNative3Id();
            } else {
                // A switched-off slot still advances the rotation so the next call tries another
                // slot.
                nativeViewContainer.setVisibility(View.GONE);
                advanceNativeRotation();
                return;
            }
            nativeViewContainer.setVisibility(View.VISIBLE);
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adId);
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                    advanceNativeRotation();
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    // The rotation advances only after the ad is placed, so the next placement
                    // uses the following enabled slot.
                    populateNativeAd(AdActivity.this, nativeAd, (RelativeLayout) findViewById(R.id._lay_native));
                    advanceNativeRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same as loadFbNativeRotation but fills the _lay_native found inside parentView, for
     * showNativeAdInto.
     */
    public void loadFbNativeRotationInto(View nativeViewContainer, View parentView) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            if (nativeRotation == 1 && adConfig.isFbNative1Enabled()) {
                adId = adConfig.getFbNative1Id();
            } else if (nativeRotation == 2 && adConfig.isFbNative2Enabled()) {
                adId = adConfig.getFbNative2Id();
            } else if (nativeRotation == 3 && adConfig.isFbNative3Enabled()) {
                adId = adConfig.getFbNative3Id();
            } else {
                nativeViewContainer.setVisibility(View.GONE);
                advanceNativeRotation();
                return;
            }
            nativeViewContainer.setVisibility(View.VISIBLE);
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adId);
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                    advanceNativeRotation();
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    populateNativeAd(AdActivity.this, nativeAd, (RelativeLayout) parentView.findViewById(R.id._lay_native));
                    advanceNativeRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * FB native banner slot 2 into the activity's _lay_native2, the small-template fallback of
     * showNativeAd2Extra; no network check and no rotation.
     */
    public void loadFbNativeBannerSlot2(View nativeViewContainer) {
        if (adConfig.isFbNativeBanner2Enabled()) {
            nativeViewContainer.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, adConfig.getFbNativeBanner2Id());
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    populateNativeBannerAd(AdActivity.this, nativeBannerAd, (RelativeLayout) findViewById(R.id._lay_native2));
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Slot-3 FB native banner into the given dialog's _lay_native.
     */
    public void loadFbNativeBannerInDialog(Dialog dialog, View nativeViewContainer) {
        if (adConfig.isFbNativeBanner3Enabled()) {
            nativeViewContainer.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, adConfig.getFbNativeBanner3Id());
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    populateNativeBannerAd(AdActivity.this, nativeBannerAd, (RelativeLayout) dialog.findViewById(R.id._lay_native));
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Native-banner fallback for small templates in showNativeAd, using the FB native-banner
     * switches and ids for the nativeRotation slot.
     */
    public void loadFbNativeBannerRotation(View nativeViewContainer) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            if (nativeRotation == 1 && adConfig.isFbNativeBanner1Enabled()) {
                // Slot 1 reads its id through AdIdDefaults.get with the fb_nativebanner_id1
                // resource and the fb_nativebanner1 key; slots 2 and 3 use adConfig getters.
                AdConfigManager config = adConfig;
                SharedPreferences prefs = config.preferences;
                adId = prefs != null
                        ? AdIdDefaults.get(config.context, R.string.fb_nativebanner_id1, prefs, "fb_nativebanner1") : "";
            } else if (nativeRotation == 2 && adConfig.isFbNativeBanner2Enabled()) {
                adId = adConfig.getFbNativeBanner2Id();
            } else if (nativeRotation == 3 && adConfig.isFbNativeBanner3Enabled()) {
                adId = adConfig.getFbNativeBanner3Id();
            } else {
                nativeViewContainer.setVisibility(View.GONE);
                advanceNativeRotation();
                return;
            }
            nativeViewContainer.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, adId);
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                    advanceNativeRotation();
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    populateNativeBannerAd(AdActivity.this, nativeBannerAd, (RelativeLayout) findViewById(R.id._lay_native));
                    advanceNativeRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A native banner for the current slot, populated into parentView. Its flags and ids are the
     * FB native banner ones, as in loadFbNativeBannerRotation.
     */
    public void loadFbNativeBannerRotationInto(View nativeViewContainer, View parentView) {
        if (isNetworkAvailable(this)) {
            String adId = "";
            // Every path through this slot choice advances nativeRotation except the offline one:
            // a switched-off slot advances here, a loaded or failed ad in the listener.
            if (nativeRotation == 1 && adConfig.isFbNativeBanner1Enabled()) {
                adId = adConfig.preferences != null
                        ? AdIdDefaults.get(adConfig.context, R.string.fb_nativebanner_id1, adConfig.preferences, "fb_nativebanner1") : "";
            } else if (nativeRotation == 2 && adConfig.isFbNativeBanner2Enabled()) {
                adId = adConfig.getFbNativeBanner2Id();
            } else if (nativeRotation == 3 && adConfig.isFbNativeBanner3Enabled()) {
                adId = adConfig.getFbNativeBanner3Id();
            } else {
                nativeViewContainer.setVisibility(View.GONE);
                advanceNativeRotation();
                return;
            }
            nativeViewContainer.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, adId);
            com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
                public void onError(Ad ad, AdError adError) {
                    nativeViewContainer.setVisibility(View.GONE);
                    advanceNativeRotation();
                }

                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    nativeViewContainer.setVisibility(View.VISIBLE);
                    populateNativeBannerAd(AdActivity.this, nativeBannerAd, (RelativeLayout) parentView.findViewById(R.id._lay_native));
                    advanceNativeRotation();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            nativeViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a FB native ad into a freshly inflated native_ad_layout_fb inside nativeAdContainer
     * and registers it for clicks. Every full-native FB loader in this class calls it, and the
     * container's earlier content is discarded.
     */
    public static void populateNativeAd(AdActivity context, com.facebook.ads.NativeAd nativeAd, RelativeLayout nativeAdContainer) {
        // Detaches the ad from any views it was registered with earlier before it is registered
        // with the new layout.
        nativeAd.unregisterView();
        // This NativeAdLayout is only passed to the AdOptionsView constructor; it is not added to
        // any container here.
        com.facebook.ads.NativeAdLayout adView = new com.facebook.ads.NativeAdLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so that layout params come from the container. The view
        // is then added explicitly below.
        RelativeLayout adInfoContainer = (RelativeLayout) inflater.inflate(R.layout.native_ad_layout_fb, nativeAdContainer, false);
        // An ad loaded again into the same container replaces the earlier one.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adInfoContainer);
        LinearLayout adChoicesContainer = adInfoContainer.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdOptionsView first in the emptied ad_choices_container.
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView nativeAdIcon = adInfoContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adInfoContainer.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adInfoContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adInfoContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adInfoContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adInfoContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adInfoContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views are handed to the SDK separately.
        nativeAd.registerViewForInteraction(adInfoContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Native-banner counterpart of populateNativeAd using native_banner_ad_layout_fb, with an icon
     * but no media view and no body text.
     */
    public static void populateNativeBannerAd(AdActivity context, NativeBannerAd nativeBannerAd, RelativeLayout nativeAdContainer) {
        nativeBannerAd.unregisterView();
        com.facebook.ads.NativeAdLayout adView = new com.facebook.ads.NativeAdLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout adInfoContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout_fb, nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adInfoContainer);
        RelativeLayout adChoicesContainer = adInfoContainer.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adInfoContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adInfoContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adInfoContainer.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeIcon = adInfoContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adInfoContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registered with the icon view only, since the banner layout has no media view; the title
        // and the button are the clickable views.
        nativeBannerAd.registerViewForInteraction(adInfoContainer, nativeIcon, clickableViews);
    }

    /**
     * Used by onCreate to hold back the service dialog when the promoted app is already on the
     * device.
     */
    public boolean isPackageInstalled(String packageName) {
        // Starts true, so any lookup that completes without throwing reports the package as
        // present.
        boolean found = true;
        try {
            // Only the absence of the package, signalled by NameNotFoundException, reports false.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException unused) {
            found = false;
        }
        return found;
    }

    /**
     * Fetches both ad config sections and writes their values into adConfig's preferences. Each
     * success callback builds a new AdConfigManager and writes every key through one editor,
     * committed with apply(). The Google section writes ids, switches, ads_count and the loading
     * and access switches; the FB section writes FB ids and switches, then resets the show counter
     * and may reload interstitials. Errors are ignored and leave configLoaded as it was; offline
     * nothing is fetched.
     */
    public void fetchAdsConfig() {
        if (isNetworkAvailable(this)) {
            try {
                // The FB section fetch below starts right after this one without waiting for its
                // result.
                myAdsConfig.fetch(new ConfigCallback() {
                    @Override
                    public void onSuccess(ConfigValue configValue) {
                        Boolean showAds = configValue.child("show_ads").valueAs(Boolean.class);
                        Integer adsCount = configValue.child("ads_count").valueAs(Integer.class);

                        Boolean showLoading = configValue.child("show_loading").valueAs(Boolean.class);
                        Boolean allowAccess = configValue.child("allow_access").valueAs(Boolean.class);

                        String gBanner1 = configValue.child("g_banner1").valueAs(String.class);
                        String gBanner2 = configValue.child("g_banner2").valueAs(String.class);
                        String gBanner3 = configValue.child("g_banner3").valueAs(String.class);

                        String gInter1 = configValue.child("g_inter1").valueAs(String.class);
                        String gInter2 = configValue.child("g_inter2").valueAs(String.class);
                        String gInter3 = configValue.child("g_inter3").valueAs(String.class);

                        String gAppopen1 = configValue.child("g_appopen1").valueAs(String.class);
                        String gAppopen2 = configValue.child("g_appopen2").valueAs(String.class);
                        String gAppopen3 = configValue.child("g_appopen3").valueAs(String.class);

                        String gNative1 = configValue.child("g_native1").valueAs(String.class);
                        String gNative2 = configValue.child("g_native2").valueAs(String.class);
                        String gNative3 = configValue.child("g_native3").valueAs(String.class);

                        String gRewarded1 = configValue.child("g_rewarded1").valueAs(String.class);
                        String gRewarded2 = configValue.child("g_rewarded2").valueAs(String.class);
                        String gRewarded3 = configValue.child("g_rewarded3").valueAs(String.class);

                        String gRewardinter1 = configValue.child("g_rewardinter1").valueAs(String.class);
                        String gRewardinter2 = configValue.child("g_rewardinter2").valueAs(String.class);
                        String gRewardinter3 = configValue.child("g_rewardinter3").valueAs(String.class);

                        Boolean showGbanner1 = configValue.child("show_gbanner1").valueAs(Boolean.class);
                        Boolean showGbanner2 = configValue.child("show_gbanner2").valueAs(Boolean.class);
                        Boolean showGbanner3 = configValue.child("show_gbanner3").valueAs(Boolean.class);

                        Boolean showGinter1 = configValue.child("show_ginter1").valueAs(Boolean.class);
                        Boolean showGinter2 = configValue.child("show_ginter2").valueAs(Boolean.class);
                        Boolean showGinter3 = configValue.child("show_ginter3").valueAs(Boolean.class);

                        Boolean showGappopen1 = configValue.child("show_gappopen1").valueAs(Boolean.class);
                        Boolean showGappopen2 = configValue.child("show_gappopen2").valueAs(Boolean.class);
                        Boolean showGappopen3 = configValue.child("show_gappopen3").valueAs(Boolean.class);

                        Boolean showGnative1 = configValue.child("show_gnative1").valueAs(Boolean.class);
                        Boolean showGnative2 = configValue.child("show_gnative2").valueAs(Boolean.class);
                        Boolean showGnative3 = configValue.child("show_gnative3").valueAs(Boolean.class);

                        Boolean showGrewarded1 = configValue.child("show_grewarded1").valueAs(Boolean.class);
                        Boolean showGrewarded2 = configValue.child("show_grewarded2").valueAs(Boolean.class);
                        Boolean showGrewarded3 = configValue.child("show_grewarded3").valueAs(Boolean.class);

                        Boolean showGrewardinter1 = configValue.child("show_grewardinter1").valueAs(Boolean.class);
                        Boolean showGrewardinter2 = configValue.child("show_grewardinter2").valueAs(Boolean.class);
                        Boolean showGrewardinter3 = configValue.child("show_grewardinter3").valueAs(Boolean.class);

                        String extraPara1 = configValue.child("extra_para1").valueAs(String.class);
                        String extraPara2 = configValue.child("extra_para2").valueAs(String.class);
                        String extraPara3 = configValue.child("extra_para3").valueAs(String.class);
                        String extraPara4 = configValue.child("extra_para4").valueAs(String.class);

                        // The activity's adConfig is replaced by a fresh manager whose preferences
                        // and editor receive the writes below.
                        adConfig = new AdConfigManager(AdActivity.this);
                        SharedPreferences adsPrefs = adConfig.preferences;
                        // putBoolean and putInt take primitives, so a null Boolean or Integer from
                        // valueAs would throw NullPointerException on unboxing; string values may
                        // be null.
                        if (adsPrefs != null) {
                            (adConfig.editor = adsPrefs.edit()).putBoolean("show_ads", showAds);
                            adConfig.editor.putInt("ads_count", adsCount);
                            adConfig.editor.putBoolean("show_loading", showLoading);
                            adConfig.editor.putBoolean("allow_access", allowAccess);
                            adConfig.editor.putString("g_banner1", gBanner1);
                            adConfig.editor.putString("g_banner2", gBanner2);
                            adConfig.editor.putString("g_banner3", gBanner3);
                            adConfig.editor.putString("g_inter1", gInter1);
                            adConfig.editor.putString("g_inter2", gInter2);
                            adConfig.editor.putString("g_inter3", gInter3);
                            adConfig.editor.putString("g_appopen1", gAppopen1);
                            adConfig.editor.putString("g_appopen2", gAppopen2);
                            adConfig.editor.putString("g_appopen3", gAppopen3);
                            adConfig.editor.putString("g_native1", gNative1);
                            adConfig.editor.putString("g_native2", gNative2);
                            adConfig.editor.putString("g_native3", gNative3);
                            adConfig.editor.putString("g_rewarded1", gRewarded1);
                            adConfig.editor.putString("g_rewarded2", gRewarded2);
                            adConfig.editor.putString("g_rewarded3", gRewarded3);
                            adConfig.editor.putString("g_rewardinter1", gRewardinter1);
                            adConfig.editor.putString("g_rewardinter2", gRewardinter2);
                            adConfig.editor.putString("g_rewardinter3", gRewardinter3);
                            adConfig.editor.putBoolean("show_gbanner1", showGbanner1);
                            adConfig.editor.putBoolean("show_gbanner2", showGbanner2);
                            adConfig.editor.putBoolean("show_gbanner3", showGbanner3);
                            adConfig.editor.putBoolean("show_ginter1", showGinter1);
                            adConfig.editor.putBoolean("show_ginter2", showGinter2);
                            adConfig.editor.putBoolean("show_ginter3", showGinter3);
                            adConfig.editor.putBoolean("show_gappopen1", showGappopen1);
                            adConfig.editor.putBoolean("show_gappopen2", showGappopen2);
                            adConfig.editor.putBoolean("show_gappopen3", showGappopen3);
                            adConfig.editor.putBoolean("show_gnative1", showGnative1);
                            adConfig.editor.putBoolean("show_gnative2", showGnative2);
                            adConfig.editor.putBoolean("show_gnative3", showGnative3);
                            adConfig.editor.putBoolean("show_grewarded1", showGrewarded1);
                            adConfig.editor.putBoolean("show_grewarded2", showGrewarded2);
                            adConfig.editor.putBoolean("show_grewarded3", showGrewarded3);
                            adConfig.editor.putBoolean("show_grewardinter1", showGrewardinter1);
                            adConfig.editor.putBoolean("show_grewardinter2", showGrewardinter2);
                            adConfig.editor.putBoolean("show_grewardinter3", showGrewardinter3);
                            adConfig.editor.putString("extra_para1", extraPara1);
                            adConfig.editor.putString("extra_para2", extraPara2);
                            adConfig.editor.putString("extra_para3", extraPara3);
                            adConfig.editor.putString("extra_para4", extraPara4);
                            adConfig.editor.apply();
                        }

                        // Set on success only; the FB callback sets it too, so either section
                        // succeeding stops the delayed refetch in onCreate.
                        configLoaded = true;
                    }

                    @Override
                    public void onError(ConfigError configError) {

                    }
                });
                // FB ids, switches and spare extra values; this section's success also resets the
                // show counter and may reload interstitials.
                myAdsFbConfig.fetch(new ConfigCallback() {
                    @Override
                    public void onSuccess(ConfigValue configValue) {
                        String fbBanner1 = configValue.child("fb_banner1").valueAs(String.class);
                        String fbBanner2 = configValue.child("fb_banner2").valueAs(String.class);
                        String fbBanner3 = configValue.child("fb_banner3").valueAs(String.class);

                        String fbInter1 = configValue.child("fb_inter1").valueAs(String.class);
                        String fbInter2 = configValue.child("fb_inter2").valueAs(String.class);
                        String fbInter3 = configValue.child("fb_inter3").valueAs(String.class);

                        String fbNativeBanner1 = configValue.child("fb_nativebanner1").valueAs(String.class);
                        String fbNativeBanner2 = configValue.child("fb_nativebanner2").valueAs(String.class);
                        String fbNativeBanner3 = configValue.child("fb_nativebanner3").valueAs(String.class);

                        String fbNative1 = configValue.child("fb_native1").valueAs(String.class);
                        String fbNative2 = configValue.child("fb_native2").valueAs(String.class);
                        String fbNative3 = configValue.child("fb_native3").valueAs(String.class);

                        String fbRewarded1 = configValue.child("fb_rewarded1").valueAs(String.class);
                        String fbRewarded2 = configValue.child("fb_rewarded2").valueAs(String.class);
                        String fbRewarded3 = configValue.child("fb_rewarded3").valueAs(String.class);

                        Boolean showFbBanner1 = configValue.child("show_fbbanner1").valueAs(Boolean.class);
                        Boolean showFbBanner2 = configValue.child("show_fbbanner2").valueAs(Boolean.class);
                        Boolean showFbBanner3 = configValue.child("show_fbbanner3").valueAs(Boolean.class);
                        Boolean showFbInter1 = configValue.child("show_fbinter1").valueAs(Boolean.class);
                        Boolean showFbInter2 = configValue.child("show_fbinter2").valueAs(Boolean.class);
                        Boolean showFbInter3 = configValue.child("show_fbinter3").valueAs(Boolean.class);
                        Boolean showFbNb1 = configValue.child("show_fbnb1").valueAs(Boolean.class);
                        Boolean showFbNb2 = configValue.child("show_fbnb2").valueAs(Boolean.class);
                        Boolean showFbNb3 = configValue.child("show_fbnb3").valueAs(Boolean.class);
                        Boolean showFbNative1 = configValue.child("show_fbnative1").valueAs(Boolean.class);
                        Boolean showFbNative2 = configValue.child("show_fbnative2").valueAs(Boolean.class);
                        Boolean showFbNative3 = configValue.child("show_fbnative3").valueAs(Boolean.class);
                        Boolean showFbRewarded1 = configValue.child("show_fbrewarded1").valueAs(Boolean.class);
                        Boolean showFbRewarded2 = configValue.child("show_fbrewarded2").valueAs(Boolean.class);
                        Boolean showFbRewarded3 = configValue.child("show_fbrewarded3").valueAs(Boolean.class);

                        String extraPara5 = configValue.child("extra_para5").valueAs(String.class);
                        String extraPara6 = configValue.child("extra_para6").valueAs(String.class);
                        String extraPara7 = configValue.child("extra_para7").valueAs(String.class);
                        String extraPara8 = configValue.child("extra_para8").valueAs(String.class);
                        String extraPara9 = configValue.child("extra_para9").valueAs(String.class);
                        String extraPara10 = configValue.child("extra_para10").valueAs(String.class);
                        String extraPara11 = configValue.child("extra_para11").valueAs(String.class);
                        Boolean extraBool1 = configValue.child("extra_bool1").valueAs(Boolean.class);
                        Boolean extraBool2 = configValue.child("extra_bool2").valueAs(Boolean.class);
                        Boolean extraBool3 = configValue.child("extra_bool3").valueAs(Boolean.class);
                        Boolean extraBool4 = configValue.child("extra_bool4").valueAs(Boolean.class);
                        Boolean extraBool5 = configValue.child("extra_bool5").valueAs(Boolean.class);
                        Boolean extraBool6 = configValue.child("extra_bool6").valueAs(Boolean.class);
                        Integer extraInt1 = configValue.child("extra_int1").valueAs(Integer.class);

                        // As in the Google callback, adConfig is replaced before these writes.
                        adConfig = new AdConfigManager(AdActivity.this);
                        SharedPreferences fbPrefs = adConfig.preferences;
                        if (fbPrefs != null) {
                            (adConfig.editor = fbPrefs.edit()).putString("fb_banner1", fbBanner1);
                            adConfig.editor.putString("fb_banner2", fbBanner2);
                            adConfig.editor.putString("fb_banner3", fbBanner3);

                            adConfig.editor.putString("fb_inter1", fbInter1);
                            adConfig.editor.putString("fb_inter2", fbInter2);
                            adConfig.editor.putString("fb_inter3", fbInter3);

                            adConfig.editor.putString("fb_nativebanner1", fbNativeBanner1);
                            adConfig.editor.putString("fb_nativebanner2", fbNativeBanner2);
                            adConfig.editor.putString("fb_nativebanner3", fbNativeBanner3);

                            adConfig.editor.putString("fb_native1", fbNative1);
                            adConfig.editor.putString("fb_native2", fbNative2);
                            adConfig.editor.putString("fb_native3", fbNative3);

                            adConfig.editor.putString("fb_rewarded1", fbRewarded1);
                            adConfig.editor.putString("fb_rewarded2", fbRewarded2);
                            adConfig.editor.putString("fb_rewarded3", fbRewarded3);

                            adConfig.editor.putBoolean("show_fbbanner1", showFbBanner1);
                            adConfig.editor.putBoolean("show_fbbanner2", showFbBanner2);
                            adConfig.editor.putBoolean("show_fbbanner3", showFbBanner3);
                            adConfig.editor.putBoolean("show_fbinter1", showFbInter1);
                            adConfig.editor.putBoolean("show_fbinter2", showFbInter2);
                            adConfig.editor.putBoolean("show_fbinter3", showFbInter3);
                            adConfig.editor.putBoolean("show_fbnb1", showFbNb1);
                            adConfig.editor.putBoolean("show_fbnb2", showFbNb2);
                            adConfig.editor.putBoolean("show_fbnb3", showFbNb3);
                            adConfig.editor.putBoolean("show_fbnative1", showFbNative1);
                            adConfig.editor.putBoolean("show_fbnative2", showFbNative2);
                            adConfig.editor.putBoolean("show_fbnative3", showFbNative3);
                            adConfig.editor.putBoolean("show_fbrewarded1", showFbRewarded1);
                            adConfig.editor.putBoolean("show_fbrewarded2", showFbRewarded2);
                            adConfig.editor.putBoolean("show_fbrewarded3", showFbRewarded3);

                            adConfig.editor.putString("extra_para5", extraPara5);
                            adConfig.editor.putString("extra_para6", extraPara6);
                            adConfig.editor.putString("extra_para7", extraPara7);
                            adConfig.editor.putString("extra_para8", extraPara8);
                            adConfig.editor.putString("extra_para9", extraPara9);
                            adConfig.editor.putString("extra_para10", extraPara10);
                            adConfig.editor.putString("extra_para11", extraPara11);
                            adConfig.editor.putBoolean("extra_bool1", extraBool1);
                            adConfig.editor.putBoolean("extra_bool2", extraBool2);
                            adConfig.editor.putBoolean("extra_bool3", extraBool3);
                            adConfig.editor.putBoolean("extra_bool4", extraBool4);
                            adConfig.editor.putBoolean("extra_bool5", extraBool5);
                            adConfig.editor.putBoolean("extra_bool6", extraBool6);
                            // extra_int1 is unboxed by putInt, so it must be present in the
                            // fetched section.
                            adConfig.editor.putInt("extra_int1", extraInt1);
                            adConfig.editor.apply();
                        }

                        configLoaded = true;
                        // Resets the counter to ads_count so the next runWithAdRotation call is an
                        // ad call: with ads_count 5 the counter becomes 5, and 5 % 5 is 0. It
                        // reads the ads_count stored at this moment.
                        adShowCounter = adConfig.getAdsCount();
                        // With AppFlags.reloadOnConfig set, interstitials are loaded with the ids
                        // just written; slots already holding an ad are skipped by the loaders.
                        if (AppFlags.reloadOnConfig) {
                            loadAdmobInterstitials();
                            loadFbInterstitials();
                        }
                        SharedPreferences downloadPrefs = adConfig.preferences;
                        // is_ad_downloaded is written in a separate edit after the main apply,
                        // marking that a FB config has been stored.
                        if (downloadPrefs != null) {
                            (adConfig.editor = downloadPrefs.edit()).putBoolean("is_ad_downloaded", true);
                            adConfig.editor.apply();
                        }
                    }

                    @Override
                    public void onError(ConfigError error) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the app-service section, the update, promotion and notification dialog texts and
     * switches, into the MyAdsPrefrence preferences. Offline or on error nothing changes.
     */
    public void fetchAppServiceConfig() {
        if (isNetworkAvailable(this)) {
            try {
                appServiceConfig.fetch(new ConfigCallback() {
                    @Override
                    public void onSuccess(ConfigValue configValue) {
                        // Each value goes straight into the editor below under the same key it was
                        // read from, app_ad_count being the one exception.
                        Boolean isUpdate = configValue.child("isUpdate").valueAs(Boolean.class);
                        Boolean isAds = configValue.child("isAds").valueAs(Boolean.class);
                        Boolean isNotification = configValue.child("isNotification").valueAs(Boolean.class);
                        Integer appAdCount = configValue.child("app_ad_count").valueAs(Integer.class);

                        String adDialogTitle = configValue.child("ad_dialog_title").valueAs(String.class);
                        String adAppName = configValue.child("ad_app_name").valueAs(String.class);
                        String adAppShortDesc = configValue.child("ad_app_short_desc").valueAs(String.class);
                        String adMessage = configValue.child("ad_message").valueAs(String.class);
                        String adAppUrl = configValue.child("ad_app_url").valueAs(String.class);
                        String adIconUrl = configValue.child("ad_icon_url").valueAs(String.class);
                        String adBannerUrl = configValue.child("ad_banner_url").valueAs(String.class);
                        String adButtonText = configValue.child("ad_button_text").valueAs(String.class);
                        Boolean adShowCancel = configValue.child("ad_show_cancel").valueAs(Boolean.class);

                        String notDialogTitle = configValue.child("not_dialog_title").valueAs(String.class);
                        String notMessage = configValue.child("not_message").valueAs(String.class);
                        Boolean notShowCancel = configValue.child("not_show_cancel").valueAs(Boolean.class);

                        String updateDialogTitle = configValue.child("update_dialog_title").valueAs(String.class);
                        String updateTitle = configValue.child("update_title").valueAs(String.class);
                        String updateAppUrl = configValue.child("update_app_url").valueAs(String.class);
                        String updateMessage = configValue.child("update_message").valueAs(String.class);
                        String updateVersionName = configValue.child("update_version_name").valueAs(String.class);
                        Boolean updateShowCancel = configValue.child("update_show_cancel").valueAs(Boolean.class);

                        {
                            // This file is written directly here rather than through adConfig.
                            SharedPreferences sharedPreferences = getSharedPreferences("MyAdsPrefrence", MODE_PRIVATE);
                            sharedPreferences.edit();
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                // As in fetchAdsConfig, the boolean and int puts unbox their
                                // values, so a null from valueAs throws here.
                                edit.putBoolean("isUpdate", isUpdate);
                                edit.putBoolean("isAds", isAds);
                                edit.putBoolean("isNotification", isNotification);
                                // The fetched app_ad_count is stored under the key app_ad_dialog,
                                // so readers must use that key.
                                edit.putInt("app_ad_dialog", appAdCount);

                                edit.putString("ad_dialog_title", adDialogTitle);
                                edit.putString("ad_app_name", adAppName);
                                edit.putString("ad_app_short_desc", adAppShortDesc);
                                edit.putString("ad_message", adMessage);
                                edit.putString("ad_app_url", adAppUrl);
                                edit.putString("ad_icon_url", adIconUrl);
                                edit.putString("ad_banner_url", adBannerUrl);
                                edit.putString("ad_button_text", adButtonText);
                                edit.putBoolean("ad_show_cancel", adShowCancel);

                                edit.putString("not_dialog_title", notDialogTitle);
                                edit.putString("not_message", notMessage);
                                edit.putBoolean("not_show_cancel", notShowCancel);

                                edit.putString("update_dialog_title", updateDialogTitle);
                                edit.putString("update_title", updateTitle);
                                edit.putString("update_app_url", updateAppUrl);
                                edit.putString("update_message", updateMessage);
                                edit.putString("update_version_name", updateVersionName);
                                edit.putBoolean("update_show_cancel", updateShowCancel);
                                edit.apply();
                            }
                        }

                        if (configLoaded) {
                        }
                    }

                    @Override
                    public void onError(ConfigError configError) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the change-flag string and refetches only what changed. When it differs from the
     * stored flag, its first three characters are compared with CD_flag_ads_service and its last
     * three with CD_flag_app_service, and a mismatch refetches that section. For a new value
     * abcdef, abc is checked against the ads half and def against the app half; the new value and
     * its halves are then stored.
     */
    public void fetchCdFlags() {
        if (isNetworkAvailable(this)) {
            try {
                cdFlagsConfig.fetch(new ConfigCallback() {
                    public void onSuccess(ConfigValue cdFlagsConfig) {
                        // The first three characters track the ad config, the last three the app-service config
                        cdFlagCache = cdFlagsConfig.valueAs(String.class);
                        // Equal to the stored flag means nothing changed; the outer else at most
                        // reloads interstitials.
                        if (!adConfig.getStoredCdFlag().equals(cdFlagCache)) {
                            SharedPreferences adFlagPrefs = adConfig.preferences;
                            // Without preferences the comparison string is empty, which never
                            // equals a three-character substring, so the ad config is refetched.
                            if (!(adFlagPrefs != null ? adFlagPrefs.getString("CD_flag_ads_service", "T99") : "")
                                    .equals(cdFlagCache.substring(0, 3))) {
                                fetchAdsConfig();
                            } else if (AppFlags.reloadOnConfig) {
                                loadAdmobInterstitials();
                                loadFbInterstitials();
                            }
                            SharedPreferences appFlagPrefs = adConfig.preferences;
                            // Without preferences this also compares an empty string, so the
                            // app-service section is refetched.
                            if (!(appFlagPrefs != null ? appFlagPrefs.getString("CD_flag_app_service", "T99") : "")
                                    .equals(cdFlagCache.substring(3, 6))) {
                                fetchAppServiceConfig();
                            }
                            AdConfigManager flagConfig = adConfig;
                            String cdFlag = cdFlagsConfig.valueAs(String.class);
                            SharedPreferences flagPrefs = flagConfig.preferences;
                            // The new flag is stored right away, before the fetches started above
                            // report back, so a later comparison uses it whatever those fetches
                            // return.
                            if (flagPrefs != null) {
                                (flagConfig.editor = flagPrefs.edit()).putString("CD_flag", cdFlag);
                                flagConfig.editor.apply();
                            }

                            AdConfigManager serviceConfig = adConfig;
                            // The halves kept for the next comparison are cut from
                            // getStoredCdFlag() at 0 to 3 and 3 to 6, after the CD_flag write
                            // above.
                            String adFlag = serviceConfig.getStoredCdFlag().substring(0, 3);
                            String appFlag = adConfig.getStoredCdFlag().substring(3, 6);
                            SharedPreferences servicePrefs = serviceConfig.preferences;
                            if (servicePrefs != null) {
                                (serviceConfig.editor = servicePrefs.edit()).putString("CD_flag_ads_service", adFlag);
                                serviceConfig.editor.putString("CD_flag_app_service", appFlag);
                                serviceConfig.editor.apply();
                            }
                        } else if (AppFlags.reloadOnConfig) {
                            loadAdmobInterstitials();
                            loadFbInterstitials();
                        }
                        // Marked loaded whether or not anything was refetched.
                        cdFlagsLoaded = true;
                    }

                    public void onError(ConfigError configError) {
                        // A failed fetch clears the flag so that the next onCreate calls
                        // fetchCdFlags again.
                        cdFlagsLoaded = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a progress dialog with message on activity, then after delayMillis dismisses it and
     * runs callable. runWithAdRotation passes 1500 ms and one of its interstitial tasks.
     */
    public void showProgressThen(Activity activity, int delayMillis, String message, Callable<Void> callable) {
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.show();
        // new Handler() binds to the calling thread's looper, so the runnable runs later on that
        // same thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Dismissal is skipped for a finishing or destroyed activity; the callable still
                // runs in that case.
                if (loadingDialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    loadingDialog.dismiss();
                }
                try {
                    // Exceptions from the callable are printed and not rethrown.
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
}
