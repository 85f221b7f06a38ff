/*
 * Robolectric tests of the ad flow: config fetching, interstitial rotation, native slots, app-open
 * ads on returning to the foreground, splash navigation and the service dialog. Before each test,
 * reset clears the static ad state kept on AdActivity, AdState and AppOpenManager and writes the
 * shipped config to a temp file named by the app.config property. The helpers set and ads then
 * edit that file, and ads also writes the same keys into the MyAdsPrefrence prefs, so fetched and
 * stored settings agree. Time moves only when idle or waitMs steps the main looper.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.vallavo.lightroom.activity.HowToUseActivity;
import com.vallavo.lightroom.activity.IntroActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.activity.SplashActivity;
import com.vallavo.lightroom.fragment.RecentFragment;
import com.vallavo.lightroom.myads.NetworkListner.AppOpenManager;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import ads.listeners.AdActivity;
import ads.listeners.AdState;
import ads.listeners.Interstitial2Callback;
import ads.listeners.Interstitial2TaskCallback;
import ads.listeners.Interstitial3TaskCallback;
import ads.listeners.ShowInterstitial2Task;
import ads.listeners.ShowInterstitial3Task;
import ads.listeners.UngatedInterstitial2Callback;
import ads.listeners.UngatedInterstitial2TaskCallback;
import ads.listeners.UngatedShowInterstitial2Task;

/**
 * The runner supplies a real Application, prefs and a main looper that the helpers step by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The parsed config, edited in memory and written back to configFile after every change.
     */
    JSONObject config;
    /**
     * JUnit 4 builds a new instance for each test, so every test gets its own temp file.
     */
    File configFile;
    /**
     * Counts runs of action, so tests can check whether the action ran at once, after an ad, or
     * not yet.
     */
    int runs;
    final Callable<Void> action = () -> {
        runs++;
        return null;
    };

    /** The ad state is static and outlives a test; the config stand-in reads a copy of the shipped file. */
    @Before
    public void reset() throws Exception {
        // Every rotation counter starts at 1; tests that need another slot set the counter
        // themselves before the call.
        AdActivity.adTypeRotation = AdActivity.bannerRotation = AdActivity.nativeRotation = AdActivity.adShowCounter = 1;
        AdActivity.configLoaded = AdActivity.cdFlagsLoaded = AdActivity.networkRestored = false;
        AdActivity.runCountIncremented = false;
        // Cached ads are cleared so a test's assertNotNull checks cannot pass on an ad left from
        // an earlier test.
        AdActivity.admobInterstitial1 = AdActivity.admobInterstitial2 = AdActivity.admobInterstitial3 = null;
        AdActivity.fbInterstitial1 = AdActivity.fbInterstitial2 = AdActivity.fbInterstitial3 = null;
        AdActivity.appOpenAd = null;
        AdState.isAdShowing = AdState.isFullScreenAdShowing = AppOpenManager.isShowingAd = false;
        // The path is relative, so the tests must run with the module directory as the working
        // directory.
        config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8));
        // A test may call reset a second time, as the splash test does; the existing file is then
        // reused and only rewritten.
        if (configFile == null) {
            configFile = File.createTempFile("config", ".json");
            System.setProperty("app.config", configFile.getPath());
        }
        // Rewritten on every reset, so config edits made before a second reset call are thrown
        // away.
        Files.write(configFile.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void dropConfig() {
        // Clearing the property and deleting the file keeps one test's config from leaking into
        // the next.
        System.clearProperty("app.config");
        configFile.delete();
    }

    /**
     * The path is either one key or section/key, one level deep. Example: MyAdsData/g_banner1 puts
     * g_banner1 into the existing MyAdsData object; a missing section makes getJSONObject throw.
     */
    void set(String path, Object value) throws Exception {
        String[] keys = path.split("/");
        (keys.length == 1 ? config : config.getJSONObject(keys[0])).put(keys[keys.length - 1], value);
        // The file is written after each change, so the next fetch reads it.
        Files.write(configFile.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Ad settings as a finished config fetch leaves them: in the remote config and in the prefs. */
    void ads(Object... keyValues) throws Exception {
        // Writing to both the config and the prefs makes a screen see the setting whether or not
        // its own fetch has finished.
        SharedPreferences.Editor editor = prefs("MyAdsPrefrence").edit();
        // Arguments alternate key and value; an odd count makes keyValues[i + 1] throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            set((key.startsWith("fb_") || key.startsWith("show_fb") ? "MyAdsDataFB/" : "MyAdsData/") + key, value);
            // The pref type follows the value's Java type; a value that is not a Boolean, Integer
            // or String fails the String cast.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously, so the screen opened next reads the new values.
        editor.commit();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static void premium(boolean premium) {
        // Tests flip this isPremium flag in the Preset prefs between screen opens.
        prefs("Preset").edit().putBoolean("isPremium", premium).commit();
    }

    static void idle() {
        // Runs the main-looper tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitMs(int ms) {
        // Moves the clock forward by ms and runs every task that falls due in that span, such as
        // posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends AdActivity> T open(Class<T> screen) {
        // setup takes the activity through create, start, post-create, resume and visible; the 200
        // ms after it let short delayed posts run before the test checks state.
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitMs(200);
        return activity;
    }

    /** Job 1: a fetch stores both ad sections; later only the section whose CDFLAG half changed is fetched again. */
    @Test
    public void configFetchStoresAdKeysAndRefetchesOnlyTheChangedHalf() throws Exception {
        set("CDFLAG", "A01B01");
        set("MyAdsData/g_banner1", "banner-1");
        set("MyAdsDataFB/fb_native2", "fb-native-2");
        set("AppServiceData/ad_message", "hello");
        // Opening the screen runs the first fetch; the asserts show both ad sections, the
        // AppServiceData key and the CDFLAG value were all stored.
        AdActivity activity = open(HowToUseActivity.class);
        SharedPreferences stored = prefs("MyAdsPrefrence");
        assertEquals("banner-1", stored.getString("g_banner1", null));
        assertEquals("fb-native-2", stored.getString("fb_native2", null));
        assertEquals("hello", stored.getString("ad_message", null));
        assertEquals("A01B01", stored.getString("CD_flag", null));

        set("MyAdsData/g_banner1", "banner-2");
        set("AppServiceData/ad_message", "changed");
        // CDFLAG has not changed, so this fetch must leave g_banner1 at its old value although the
        // config has changed.
        activity.fetchCdFlags();
        idle();
        assertEquals("banner-1", stored.getString("g_banner1", null));

        set("CDFLAG", "A02B01");
        // Only the first half of CDFLAG changes, from A01 to A02, so MyAdsData is fetched again,
        // while ad_message keeps its first value.
        activity.fetchCdFlags();
        idle();
        assertEquals("banner-2", stored.getString("g_banner1", null));
        assertEquals("hello", stored.getString("ad_message", null));
        assertEquals("A02B01", stored.getString("CD_flag", null));
    }

    /** Job 2: every ads_count-th call shows the preloaded interstitial, and the action runs once it is dismissed. */
    @Test
    public void actionRunsAfterTheInterstitialOnEveryAdsCountThCall() throws Exception {
        // With ads_count 2 and all three slots on, calls 1 and 3 show an ad and call 2 does not,
        // which the expected array records.
        ads("ads_count", 2, "show_ginter1", true, "g_inter1", "inter-1", "show_ginter2", true, "g_inter2", "inter-2",
                "show_ginter3", true, "g_inter3", "inter-3");
        AdActivity host = open(HowToUseActivity.class);
        boolean[] shown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            host.runWithAdRotation(host, action);
            shown[i] = AdState.isAdShowing;
            // While an ad shows, the action has not run yet, so runs equals i; otherwise it ran
            // during the call and runs is i + 1. Example: at i = 0 an ad shows and runs stays 0.
            assertEquals(shown[i] ? i : i + 1, runs);
            // After idling, both cases must have run the action and left no ad marked as showing.
            idle();
            assertEquals(i + 1, runs);
            assertFalse(AdState.isAdShowing);
        }
        assertArrayEquals(new boolean[] {true, false, true}, shown);
        assertNotNull(AdActivity.admobInterstitial1);
    }

    /** Job 2: for a premium user, or with interstitials off, the action runs at once and no ad shows. */
    @Test
    public void withAdsOffOrForAPremiumUserTheActionRunsAtOnce() throws Exception {
        ads("ads_count", 1, "show_ginter1", true, "g_inter1", "inter-1");
        premium(true);
        AdActivity host = open(HowToUseActivity.class);
        // The ad is preloaded even for a premium user; keeping it lets the test show later that no
        // call used it.
        InterstitialAd cached = AdActivity.admobInterstitial1;
        assertNotNull(cached);
        host.runWithAdRotation(host, action);
        // For a premium user the action runs during the call, before any idling.
        assertEquals(1, runs);

        premium(false);
        ads("show_ginter1", false);
        // Back to 1, so the next call lands on slot 1, whose switch is now off.
        AdActivity.adTypeRotation = 1;
        host.runWithAdRotation(host, action);
        assertEquals(2, runs);
        idle();
        assertFalse(AdState.isAdShowing);
        // The same object as before, so neither call used the cached ad.
        assertSame(cached, AdActivity.admobInterstitial1);
    }

    /** Job 2, with the loading dialog on: the ad shows after the 1.5-second dialog, then the action runs. */
    @Test
    public void loadingDialogDelaysTheInterstitial() throws Exception {
        ads("ads_count", 1, "show_loading", true, "show_ginter1", true, "g_inter1", "inter-1");
        AdActivity host = open(HowToUseActivity.class);
        host.runWithAdRotation(host, action);
        idle();
        assertEquals(0, runs);
        // After idling, the dialog is up and the action is still waiting.
        assertTrue(AdActivity.loadingDialog.isShowing());
        // After 1500 ms the dialog delay has passed, the dialog is gone and the action has run.
        waitMs(1500);
        assertFalse(AdActivity.loadingDialog.isShowing());
        assertEquals(1, runs);
    }

    /** A slot-2 or slot-3 ad that fails to show is dropped from its own slot, slot 1 keeps its ad, and the action still runs. */
    @Test
    public void failedShowDropsOnlyItsOwnSlot() throws Exception {
        ads("show_ginter1", true, "g_inter1", "inter-1", "show_ginter2", true, "g_inter2", "inter-2",
                "show_ginter3", true, "g_inter3", "inter-3");
        AdActivity host = open(HowToUseActivity.class);
        InterstitialAd slot1 = AdActivity.admobInterstitial1;
        assertNotNull(slot1);
        // Each callback is called directly with a null error, so only its failure path runs and no
        // ad is really shown.
        new Interstitial2Callback(host, action, host).onAdFailedToShowFullScreenContent(null);
        new Interstitial3TaskCallback(new ShowInterstitial3Task(host, host, action)).onAdFailedToShowFullScreenContent(null);
        assertNull(AdActivity.admobInterstitial2);
        assertNull(AdActivity.admobInterstitial3);
        // These slot-2 callbacks run when slot 2 is already empty, and they must still run the
        // action.
        new UngatedInterstitial2Callback(host, action, host).onAdFailedToShowFullScreenContent(null);
        new UngatedInterstitial2TaskCallback(new UngatedShowInterstitial2Task(host, host, action)).onAdFailedToShowFullScreenContent(null);
        new Interstitial2TaskCallback(new ShowInterstitial2Task(host, host, action)).onAdFailedToShowFullScreenContent(null);
        assertSame(slot1, AdActivity.admobInterstitial1);
        // Five failure calls give five runs, so each callback ran the action exactly once.
        assertEquals(5, runs);
    }

    /** Issue 21 (16): without premium gating, slot 3 too shows its interstitial, and the action runs after it. */
    @Test
    public void slotThreeShowsItsInterstitialWithoutPremiumGating() throws Exception {
        ads("ads_count", 1, "show_ginter3", true, "g_inter3", "inter-3");
        // premium_enabled set to false in the Preset prefs turns premium gating off for this
        // screen.
        prefs("Preset").edit().putBoolean("premium_enabled", false).commit();
        AdActivity host = open(HowToUseActivity.class);
        assertNotNull(AdActivity.admobInterstitial3);
        // Sends the next call straight to slot 3.
        AdActivity.adTypeRotation = 3;
        host.runWithAdRotation(host, action);
        assertTrue(AdState.isAdShowing);
        // The ad shows first and the action waits for it; idling then runs the action.
        assertEquals(0, runs);
        idle();
        assertEquals(1, runs);
    }

    /** Job 3: a native slot with an AdMob id shows the ad in its template; a premium user's slot is hidden. */
    @Test
    public void nativeSlotShowsTheAdUnlessPremium() throws Exception {
        ads("show_gnative1", true, "g_native1", "native-1");
        AdActivity activity = open(HowToUseActivity.class);
        // setNativeAd fills the template's primaryView with the ad headline, which the assert
        // below reads.
        TemplateView template = activity.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals("Test Ad", template.primaryView.getText().toString());

        premium(true);
        // A new screen is opened after the premium flag changes, and its ad container must be
        // hidden.
        activity = open(HowToUseActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /** Job 3: an empty AdMob id falls back to Audience Network, which fills _lay_native and moves the rotation on. */
    @Test
    public void emptyAdmobIdFallsBackToAudienceNetworkAndRotates() throws Exception {
        // g_native1 is empty, so slot 1 has no AdMob id and the fb_ native of the same slot is
        // used in its place.
        ads("show_gnative1", true, "g_native1", "", "show_gnative2", true, "g_native2", "native-2",
                "show_fbnative1", true, "fb_native1", "fb-native-1", "show_fbnb1", true, "fb_nativebanner1", "fb-nb-1");
        AdActivity activity = open(HowToUseActivity.class);
        // The template stays hidden while the fallback ad goes in as the only child of
        // _lay_native, and nativeRotation moves from 1 to 2.
        assertEquals(View.GONE, activity.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id._lay_native)).getChildCount());
        assertEquals(2, AdActivity.nativeRotation);
    }

    /** Issue 21 (38): a page's small slot without AdMob falls back to the FB native banner of the slot. */
    @Test
    public void smallPageSlotFallsBackToTheFbNativeBanner() throws Exception {
        // A local base URL keeps the main screen's requests off the network.
        prefs("Preset").edit().putString("baseUrl", "http://localhost:1/").commit();
        ads("show_gnative1", false, "show_fbnb1", true, "fb_nativebanner1", "fb-nb-1");
        MainActivity main = open(MainActivity.class);
        // The recent page's fragment is found among the fragments the pager attached, and its own
        // ad views are checked.
        View recent = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecentFragment).findFirst().get().getView();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.adView).getVisibility());
        assertEquals(1, ((ViewGroup) recent.findViewById(R.id._lay_native)).getChildCount());
    }

    static void foreground() {
        // The cast holds because ProcessLifecycleOwner's lifecycle is a LifecycleRegistry; ON_STOP
        // and then ON_START act out the app leaving the foreground and coming back.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
    }

    /** Job 4: back in the foreground the app-open ad shows (and a new one loads), but not while an interstitial shows. */
    @Test
    public void appOpenAdShowsOnReturnUnlessAnotherAdShows() throws Exception {
        ads("show_gappopen1", true, "g_appopen1", "open-1");
        // A stored run count means the app is not on its first run.
        prefs("MyAdsPrefrence").edit().putInt("app_run_count_lib", 5).commit();
        Application app = RuntimeEnvironment.getApplication();
        // The manager that BaseApplication creates is found through the application's private
        // mActivityLifecycleCallbacks list.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager manager = (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).findFirst().get();
        open(HowToUseActivity.class);
        foreground();
        // The first return to the foreground leaves a loaded app-open ad in the manager.
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);

        AdState.isAdShowing = AdState.isFullScreenAdShowing = true;
        // While another ad is marked as showing, a return keeps the same ad, so nothing was shown
        // or replaced.
        foreground();
        assertSame(loaded, manager.appOpenAd);

        AdState.isAdShowing = AdState.isFullScreenAdShowing = false;
        // With the flags clear, the ad shows and another one takes its place, and isShowingAd is
        // false again afterwards.
        foreground();
        assertNotSame(loaded, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    static Intent splashNavigation(SplashActivity splash) {
        // Four seconds covers the splash delay and any ad it shows; getNextStartedActivity takes
        // the started intent off the shadow and gives null if there is none.
        waitMs(4000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Job 5: on a later run the splash shows the preloaded app-open ad or interstitial, or none, and then navigates. */
    @Test
    public void splashShowsTheConfiguredAdKindThenNavigates() throws Exception {
        prefs("Preset").edit().putString("baseUrl", "http://localhost:1/").commit();
        // A run count of 1 makes this a later run, where the splash uses the ad that the fetch
        // preloaded.
        prefs("MyAdsPrefrence").edit().putInt("app_run_count_lib", 1).commit();
        ads("show_gappopen1", true, "g_appopen1", "open-1");
        SplashActivity splash = open(SplashActivity.class);
        assertNotNull(AdActivity.appOpenAd);
        assertEquals(IntroActivity.class.getName(), splashNavigation(splash).getComponent().getClassName());
        // The app-open ad is cleared once it has been used.
        assertNull(AdActivity.appOpenAd);

        // reset clears the static ads and rewrites the config for the next case; the prefs stay as
        // they are, and ads overwrites the keys it is given.
        reset();
        ads("show_gappopen1", false, "show_ginter1", true, "g_inter1", "inter-1");
        splash = open(SplashActivity.class);
        InterstitialAd preloaded = AdActivity.admobInterstitial1;
        assertNotNull(preloaded);
        assertEquals(IntroActivity.class.getName(), splashNavigation(splash).getComponent().getClassName());
        // The slot no longer holds the preloaded interstitial, so the splash used it.
        assertNotSame(preloaded, AdActivity.admobInterstitial1);

        reset();
        ads("show_gappopen1", false, "show_ginter1", false);
        splash = open(SplashActivity.class);
        assertEquals(IntroActivity.class.getName(), splashNavigation(splash).getComponent().getClassName());
    }

    /** Job 5, first run: the app-open ad is loaded on demand; when the load fails the splash still navigates. */
    @Test
    public void firstRunSplashNavigatesWhenTheAppOpenLoadFails() throws Exception {
        prefs("Preset").edit().putString("baseUrl", "http://localhost:1/").commit();
        // No run count is stored, so this is a first run, and the empty g_appopen1 id gives the
        // on-demand load nothing to load.
        ads("show_gappopen1", true, "g_appopen1", "");
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(IntroActivity.class.getName(), splashNavigation(splash).getComponent().getClassName());
    }

    /** Issue 21 (27): on a first run the FB interstitial loaded on demand shows, and the splash navigates once. */
    @Test
    public void firstRunFbInterstitialNavigatesOnce() throws Exception {
        prefs("Preset").edit().putString("baseUrl", "http://localhost:1/").commit();
        ads("show_gappopen1", false, "show_ginter1", false, "show_fbinter1", true, "fb_inter1", "fb-inter-1");
        SplashActivity splash = open(SplashActivity.class);
        AdActivity.fbInterstitial1 = null; // the config fetch's preload is gone, so the splash loads the ad itself
        assertEquals(IntroActivity.class.getName(), splashNavigation(splash).getComponent().getClassName());
        // One more second with no further started activity shows the splash navigated only once,
        // because getNextStartedActivity has already removed the first intent.
        waitMs(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The service dialog's download button opens the promoted app's link; a store link without an id shows it too (issue 21, 40). */
    @Test
    public void serviceDialogDownloadOpensTheAppLink() throws Exception {
        set("AppServiceData/app_ad_count", 1);
        set("AppServiceData/ad_app_url", "https://example.com/app");
        // app_ad_dialog and the URL are stored in the prefs as a fetch would leave them, so the
        // dialog shows on this open.
        prefs("MyAdsPrefrence").edit().putInt("app_ad_dialog", 1).putString("ad_app_url", "https://example.com/app").commit();
        AdActivity activity = open(HowToUseActivity.class);
        assertTrue(activity.serviceDialog.isShowing());
        activity.serviceDialog.findViewById(R.id.tv_app_download).performClick();
        // The download button must start an ACTION_VIEW intent on the stored URL.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app", intent.getDataString());

        set("AppServiceData/ad_app_url", "https://play.google.com/store/apps");
        prefs("MyAdsPrefrence").edit().putString("ad_app_url", "https://play.google.com/store/apps").commit();
        // Setting the counter back to 1 makes the next open count like the first, so the dialog
        // must show again for a store link without an id.
        AdActivity.adShowCounter = 1;
        assertTrue(open(HowToUseActivity.class).serviceDialog.isShowing());
    }
}
