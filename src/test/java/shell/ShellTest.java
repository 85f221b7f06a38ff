/*
 * Covers the app shell: splash and intro on first and later runs, the config that supplies the
 * base URL and service dialogs, bottom navigation, the exit dialog, info page links and the
 * network receiver that refetches ad flags. The app reads its config from the path in the
 * app.config system property. config() writes an edited copy of stubs/config.json there. reset
 * clears that property, the static AdActivity flags and the billing sku, because these statics
 * persist between tests and decide whether config and flags are fetched again. Time moves by
 * idling the main looper, so each step's delay is explicit.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.HowToUseActivity;
import com.vallavo.lightroom.activity.IntroActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.activity.PremiumActivity;
import com.vallavo.lightroom.activity.SplashActivity;
import com.vallavo.lightroom.fragment.CollectionFragment;
import com.vallavo.lightroom.fragment.InfoFragment;
import com.vallavo.lightroom.fragment.LibraryFragment;
import com.vallavo.lightroom.fragment.LikeFragment;
import com.vallavo.lightroom.fragment.RecentFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import ads.listeners.AdActivity;
import app.billing.BillingActivity;
import app.data.PresetPreferences;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // With no property set, the app falls back to its default config; an edited file from an
        // earlier test must not carry over.
        System.clearProperty("app.config");
        AdActivity.configLoaded = false;
        AdActivity.cdFlagsLoaded = false;
        AdActivity.networkRestored = false;
        AdActivity.runCountIncremented = false;
        AdActivity.adShowCounter = 1;
        BillingActivity.sku = null;
    }

    /** Points the app at the shipped config with edits ("Section/key", value; null drops the key). */
    static void config(Object... edits) throws Exception {
        // Edits come in pairs: a slash path, then a value. The path's parts before the last one
        // name nested objects, and a null value removes the key, so ("Preset1/base_url", null)
        // leaves Preset1 without base_url. A section that does not exist makes getJSONObject
        // throw.
        JSONObject tree = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json"))));
        for (int i = 0; i < edits.length; i += 2) {
            String[] path = ((String) edits[i]).split("/");
            JSONObject node = tree;
            for (int j = 0; j < path.length - 1; j++) node = node.getJSONObject(path[j]);
            if (edits[i + 1] == null) node.remove(path[path.length - 1]);
            else node.put(path[path.length - 1], edits[i + 1]);
        }
        // The edited tree is written to a temp file deleted at JVM exit, and the property points
        // every later config read at it.
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), tree.toString().getBytes());
        System.setProperty("app.config", file.getPath());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Peeks first, so an empty queue gives null instead of failing on getComponent; only then does
     * it consume the intent and return its class name.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    Activity splash() {
        // The launcher action and category that a normal app start sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The pages' API calls go to a closed local port and fail. */
    static ActivityController<MainActivity> mainController() {
        // Written before setup, so the pages read a base URL on a local port where nothing listens
        // and their loads fail quickly. idle(1000) lets those failures and fragment setup settle.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preset", 0).edit().putString("baseUrl", "http://localhost:1/").apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return controller;
    }

    static MainActivity main() {
        return mainController().get();
    }

    @Test
    public void firstRunStoresBaseUrlThenIntroThenMain() {
        Activity splash = splash();
        // At 3900 ms the splash has stored the config's base URL but not started anything. 100 ms
        // more passes its delay, and IntroActivity starts.
        idle(3900);
        assertEquals("http://localhost:8321/", app.getSharedPreferences("Preset", 0).getString("baseUrl", null));
        assertNull(next(splash));
        idle(100);
        Intent introIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), introIntent.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        // Three taps on next: nothing has started before each tap, and after the third
        // MainActivity starts and isFirst is true, so later runs skip the intro.
        for (int tap = 1; tap <= 3; tap++) {
            assertNull(next(intro));
            intro.findViewById(R.id.rl_next).performClick();
            idle(100);
        }
        assertEquals(MainActivity.class.getName(), next(intro));
        assertTrue(app.getSharedPreferences("Preset", 0).getBoolean("isFirst", false));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // With isFirst and a base URL already stored, the splash goes straight to MainActivity
        // after its delay.
        app.getSharedPreferences("Preset", 0).edit().putBoolean("isFirst", true).putString("baseUrl", "http://localhost:8321/").apply();
        Activity splash = splash();
        idle(4000);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void noBaseUrlOrNoConfigShowsPleaseTryAgain() throws Exception {
        // Two failing setups: first the config lacks Preset1/base_url, then the property names a
        // file that does not exist. Both end in the same toast with no activity started.
        config("Preset1/base_url", null);
        Activity splash = splash();
        idle(4000);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));

        // Cleared so the second check cannot pass on the first case's toast.
        ShadowToast.reset();
        System.setProperty("app.config", "no/such/config.json");
        splash = splash();
        idle(4000);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));
    }

    @Test
    public void navTapsAndSwipesKeepPagerAndNavInStep() {
        MainActivity main = main();
        // The main screen opens on page 2, the library, with its nav item checked.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.bottomNav.getMenu().findItem(R.id.navigation_library).isChecked());
        int[] items = {R.id.navigation_like, R.id.navigation_recent, R.id.navigation_library, R.id.navigation_collection, R.id.navigation_info};
        Class<?>[] pages = {LikeFragment.class, RecentFragment.class, LibraryFragment.class, CollectionFragment.class, InfoFragment.class};
        // Each of the five nav items selects the pager page at the same index, in the order like,
        // recent, library, collection, info.
        for (int i = 0; i < 5; i++) {
            main.findViewById(items[i]).performClick();
            idle(500);
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals(pages[i], visiblePage(main).getClass());
        }
        // Going the other way, changing the pager page must check the matching nav item.
        main.viewPager.setCurrentItem(1);
        idle(500);
        assertTrue(main.bottomNav.getMenu().findItem(R.id.navigation_recent).isChecked());
    }

    static Fragment visiblePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The page must be a direct child of the pager with its user-visible hint set. The
            // hint tells the current page apart from neighbours that are also attached.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == main.viewPager) return f;
        }
        return null;
    }

    /** The config fetch of a first MainActivity stores AppServiceData; the next one shows its dialog. */
    static Dialog serviceDialog() {
        // configLoaded is cleared so the first MainActivity fetches the config again and stores
        // AppServiceData. The second one shows the dialog built from that data, or the method
        // returns null when it did not show.
        AdActivity.configLoaded = false;
        main();
        MainActivity main = main();
        return main.serviceDialog.isShowing() ? main.serviceDialog : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDialogOpensUpdateUrlAndCancels() throws Exception {
        // An update version other than the app's own raises the update dialog, and its ads section
        // is hidden.
        config("AppServiceData/isUpdate", true, "AppServiceData/update_version_name", "1.4", "AppServiceData/update_app_url", "https://example.com/new");
        Dialog dialog = serviceDialog();
        assertEquals("1.4", text(dialog, R.id.tv_versionName));
        assertEquals(View.GONE, dialog.findViewById(R.id.lay_ads).getVisibility());
        // The update button opens a VIEW intent on the update URL, started through the application
        // context. Cancel then closes the dialog.
        dialog.findViewById(R.id.tv_updatebutton).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/new"), open.getData());
        dialog.findViewById(R.id.tv_canclebutton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeAndPromotedAppDialogs() throws Exception {
        // An update to the current version 1.3 gives way to the notice.
        config("AppServiceData/isUpdate", true, "AppServiceData/update_version_name", "1.3",
                "AppServiceData/isNotification", true, "AppServiceData/not_message", "Back soon");
        Dialog dialog = serviceDialog();
        assertEquals("Back soon", text(dialog, R.id.tv_message));
        assertEquals(View.GONE, dialog.findViewById(R.id.lay_updateApp).getVisibility());
        dialog.findViewById(R.id.tv_not_cancel_button).performClick();
        assertFalse(dialog.isShowing());

        String promo = "com.example.promo";
        // A promoted-app dialog with empty banner and icon URLs. The package id inside the store
        // link is what the app later checks for being installed.
        config("AppServiceData/isAds", true, "AppServiceData/ad_app_name", "Promo", "AppServiceData/ad_banner_url", "",
                "AppServiceData/ad_icon_url", "", "AppServiceData/ad_app_url", "https://play.google.com/store/apps/details?id=" + promo + "&hl=en");
        dialog = serviceDialog();
        assertEquals("Promo", text(dialog, R.id.tv_app_name));
        dialog.findViewById(R.id.tv_app_cancel).performClick();
        assertFalse(dialog.isShowing());

        // Once that package is installed, the promoted-app dialog is not shown at all.
        PackageInfo installed = new PackageInfo();
        installed.packageName = promo;
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertNull(serviceDialog());
    }

    @Test
    public void backShowsExitDialogNoStaysYesFinishes() {
        MainActivity main = main();
        // Back opens the exit dialog instead of finishing. "No" dismisses it and keeps the
        // activity; "yes" finishes it.
        main.onBackPressed();
        idle(100);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }

    static InfoFragment infoPage(MainActivity main) {
        // Selects the info page through its nav item and waits for the pager before reading the
        // visible fragment.
        main.findViewById(R.id.navigation_info).performClick();
        idle(500);
        return (InfoFragment) visiblePage(main);
    }

    @Test
    public void howToUseOpensFromInfoAndFromPresetAndBackReturns() {
        MainActivity main = main();
        infoPage(main).howToUseLayout.performClick();
        idle(100);
        Intent howTo = shadowOf(main).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());

        // Built with no extras; the how-to button still starts HowToUseActivity.
        DownloadImageActivity detail = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        detail.findViewById(R.id.ll_how_use).performClick();
        idle(100);
        assertEquals(HowToUseActivity.class.getName(), next(detail));

        // Built from the intent the info page started, and its back arrow finishes it.
        HowToUseActivity screen = Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get();
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoPageLinksAndPremiumState() {
        ActivityController<MainActivity> controller = mainController();
        MainActivity main = controller.get();
        InfoFragment info = infoPage(main);
        String storePage = "http://play.google.com/store/apps/details?id=com.freepresets.lrpresetsforphotos";

        // Share wraps a SEND in a chooser whose text is share_text, a newline, then the https
        // store link.
        info.shareLayout.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=com.freepresets.lrpresetsforphotos",
                share.getStringExtra(Intent.EXTRA_TEXT));
        info.privacyLayout.performClick();
        assertEquals(Uri.parse(main.getString(R.string.privacypolicy_link)), shadowOf(main).getNextStartedActivity().getData());
        info.premiumLayout.performClick();
        assertEquals(PremiumActivity.class.getName(), next(main));

        // Rate: the web page while no store app answers, the store app once one does.
        shadowOf(app).checkActivities(true);
        // With activity checking on, starting an intent that nothing resolves would fail, so each
        // link needs a resolve entry. Here only the web store page resolves, and rate opens it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser("browser"));
        info.rateLayout.performClick();
        assertEquals(Uri.parse(storePage), shadowOf(main).getNextStartedActivity().getData());
        Uri market = Uri.parse("market://details?id=" + main.getPackageName());
        // Once the market URI resolves too, rate opens that instead of the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser("store"));
        info.rateLayout.performClick();
        assertEquals(market, shadowOf(main).getNextStartedActivity().getData());
        // Turned off again so the clicks after this are not checked for resolving activities.
        shadowOf(app).checkActivities(false);

        assertEquals(View.VISIBLE, info.premiumLayout.getVisibility());
        assertEquals(View.GONE, info.premiumBanner.getVisibility());
        // Premium is set in preferences and the activity cycles through pause and resume. The info
        // page then swaps the premium row for the banner, so it rereads the flag on resume.
        new PresetPreferences(main).setPremium(true);
        controller.pause().resume();
        assertEquals(View.GONE, info.premiumLayout.getVisibility());
        assertEquals(View.VISIBLE, info.premiumBanner.getVisibility());
    }

    /**
     * A minimal resolve entry, package plus activity name, enough for the shadow package manager
     * to treat the intent as resolvable.
     */
    static ResolveInfo browser(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void networkLossThenReturnRefetchesCdFlags() throws Exception {
        // Building this screen loads the CD flag from config and stores it in MyAdsPrefrence, as
        // the assertion below shows.
        Robolectric.buildActivity(HowToUseActivity.class).setup();
        idle(1000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String stored = "C01C01";
        assertEquals(stored, app.getSharedPreferences("MyAdsPrefrence", 0).getString("CD_flag", null));

        // The flag in the config changes first, so a later refetch shows up in preferences.
        config("CDFLAG", "D02C01");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
        // No loss seen yet: a connected broadcast refetches nothing.
        assertEquals(stored, app.getSharedPreferences("MyAdsPrefrence", 0).getString("CD_flag", null));

        // Clearing the active network and broadcasting records the loss in networkRestored. The
        // next connected broadcast then refetches the config and stores the new flag.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
        assertTrue(AdActivity.networkRestored);

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
        assertEquals("D02C01", app.getSharedPreferences("MyAdsPrefrence", 0).getString("CD_flag", null));
    }
}
