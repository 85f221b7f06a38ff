/*
 * Robolectric tests that drive the purchase screen, the main screen and the download screen
 * against a billing manager whose owned state each test sets through BillingManager.setPurchased,
 * then check premium state and which views show. The helpers build activities and drain the main
 * looper, so posted work has run before any assertion. downloadPremiumPreset starts a local API
 * server, stores its base URL, grants storage permissions and registers an installed package, so
 * that the download can reach its share step. An @After hook clears the purchased flag and the
 * static progress dialog, so no state carries from one test to the next.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.ProxyBillingActivity;
import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.activity.PremiumActivity;
import com.vallavo.lightroom.fragment.InfoFragment;

import apiserver.ApiServer;
import presets.TestServer;
import app.billing.BillingUpdatesListener;
import app.data.LoadingDialog;
import app.billing.PremiumBillingListener;
import billingconnector.BillingManager;
import billingconnector.PurchaseListener;
import event.UiEvent;
import types.UiEventType;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Runs after every test, even one whose assertion failed, so a purchase set by one test cannot
     * make a later test start premium.
     */
    @After
    public void forgetPurchase() {
        BillingManager.setPurchased("preset_product", false);
        // The tracked progress dialog is static: it must not outlive this test's looper.
        LoadingDialog.current = null;
    }

    /**
     * Runs every task posted to the main looper so far, so views changed by work that setup or a
     * click posted are checked in their settled state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() creates, starts and resumes the purchase screen; the idle that follows lets the
     * connect step and any restore it triggers finish before the caller looks at the layouts.
     */
    static PremiumActivity openPremium() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The two layouts are exclusive. shown=true expects purchaseLayout VISIBLE and premiumLayout
     * GONE, and shown=false expects the reverse, so one call checks both sides of the state.
     */
    static void assertBuyButtonShown(PremiumActivity activity, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, activity.purchaseLayout.getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, activity.premiumLayout.getVisibility());
    }

    /** Job 1: the buy button shows with the price; the purchase flow runs and ends unpaid. */
    @Test
    public void unpaidPurchaseLeavesTheBuyButton() {
        PremiumActivity activity = openPremium();
        assertBuyButtonShown(activity, true);
        // The formatted price, with its currency sign and two decimals, must already be on screen
        // once openPremium returns.
        assertEquals("₹ 51.00", activity.priceText.getText().toString());

        activity.purchaseLayout.performClick();
        // Robolectric records the started billing proxy activity instead of running it, so the
        // test checks only that the launch happened.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), launched.getComponent().getClassName());
        idle();
        assertFalse(activity.premiumManager.isPremium());
        assertBuyButtonShown(activity, true);
    }

    /** Job 2, on the purchase screen: the purchase set by the test ends purchased and acknowledged. */
    @Test
    public void purchaseGrantsPremium() throws Exception {
        PremiumActivity activity = openPremium();
        // This is set after the screen opens, so the restore at connect saw nothing owned, and
        // premium can come only through the purchase flow the click starts.
        BillingManager.setPurchased("preset_product", true);
        activity.purchaseLayout.performClick();
        idle();
        assertTrue(activity.premiumManager.isPremium());
        assertBuyButtonShown(activity, false);
        // Acknowledgement is observed only through the log line written under the BillingConnector
        // tag, and the message must match exactly.
        assertTrue(ShadowLog.getLogsForTag("BillingConnector").stream().anyMatch(log -> log.msg.equals("Acknowledged: preset_product")));

        // Later screens: no ad slots, the Info page shows the premium banner, a premium preset downloads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the looper so the fragments the main screen adds have their views before the loop
        // below walks them.
        idle();
        int adSlots = 0;
        // Walks every fragment the activity's manager holds. A page without an adView skips the ad
        // check, and the page's toString is the assertion message, so a failure names the page.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            View adSlot = page.getView().findViewById(R.id.adView);
            if (adSlot != null) {
                adSlots++;
                assertEquals(page.toString(), View.GONE, adSlot.getVisibility());
            }
            if (page instanceof InfoFragment) assertEquals(View.VISIBLE, ((InfoFragment) page).premiumBanner.getVisibility());
        }
        // Exactly four pages must carry an ad slot; this guards against a loop that checked
        // nothing, since a page with no slot passes silently.
        assertEquals(4, adSlots);
        DownloadImageActivity preset = downloadPremiumPreset();
        // With premium, the download screen hides its ad, and the finished download starts a
        // chooser whose wrapped intent targets the package the helper registered.
        assertEquals(View.GONE, preset.findViewById(R.id.adView).getVisibility());
        Intent share = shadowOf(preset).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("com.adobe.lrmobile", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());
    }

    /** The purchase check: an unpaid tap on a premium preset's download opens the purchase screen. */
    @Test
    public void premiumPresetSendsUnpaidUserToPurchase() throws Exception {
        DownloadImageActivity preset = downloadPremiumPreset();
        // Without a purchase, the next activity started by the download tap is the purchase screen
        // rather than a chooser.
        assertEquals(PremiumActivity.class.getName(), shadowOf(preset).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the premium preset "Moody Blue" of the API stand-in as a push would, with Lightroom installed, and taps download. */
    static DownloadImageActivity downloadPremiumPreset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port, and the base URL is built from the port it
        // returns.
        String base = "http://localhost:" + ApiServer.start(0) + "/";
        // commit() writes synchronously, so the base URL is stored before the download screen is
        // built.
        app.getSharedPreferences("Preset", 0).edit().putString("baseUrl", base).commit();
        // The permissions are granted up front so the download does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A PackageInfo carrying only a package name is enough for the package manager shadow to
        // report that package as installed.
        PackageInfo lightroom = new PackageInfo();
        lightroom.packageName = "com.adobe.lrmobile";
        shadowOf(app.getPackageManager()).installPackage(lightroom);
        TestServer.useSharedStorage();
        // The extras form a notification launch for one preset. Premium "1" marks it as premium,
        // and height and count travel as strings.
        Intent intent = new Intent(app, DownloadImageActivity.class).putExtra("afterImageUrl", base + "images/moody_blue.png")
                .putExtra("beforeImageUrl", base + "images/before.png").putExtra("title", "Moody Blue").putExtra("url", base + "files/moody_blue.dng")
                .putExtra("height", "400").putExtra("count", "45").putExtra("notification", "true").putExtra("Premium", "1");
        DownloadImageActivity activity = Robolectric.buildActivity(DownloadImageActivity.class, intent).setup().get();
        // Makes AsyncTasks started after this point run inline on the calling thread, so the
        // download that the tap starts completes within the click and the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.downloadButton.performClick();
        idle();
        return activity;
    }

    /** Job 3: a product already owned is restored when the purchase screen connects. */
    @Test
    public void ownedProductIsRestoredOnConnect() {
        // Owned before the screen exists, so premium can only come from the restore that runs when
        // billing connects inside openPremium.
        BillingManager.setPurchased("preset_product", true);
        PremiumActivity activity = openPremium();
        assertTrue(activity.premiumManager.isPremium());
        assertBuyButtonShown(activity, false);
    }

    /** With premium switched off, the tap starts no purchase. */
    @Test
    public void tapWithPremiumDisabledStartsNoPurchase() {
        PremiumActivity activity = openPremium();
        // Written straight into the manager's preferences after the screen opens, so the tap reads
        // the disabled flag; it then shows the toast text as it stands and starts no activity.
        activity.premiumManager.prefs.edit().putBoolean("premium_enabled", false).commit();
        activity.purchaseLayout.performClick();
        assertEquals("Somthing Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Error events by type: already owned grants premium, error and not owned revoke it, a cancel changes nothing. */
    @Test
    public void errorEventsGrantOrRevokePremium() {
        PremiumActivity activity = openPremium();
        // Both listener types get the same event sequence against one activity; each pass ends
        // with premium revoked, so the second pass starts from a known non-premium state.
        PurchaseListener[] listeners = {new PremiumBillingListener(activity), new BillingUpdatesListener(activity)};
        for (PurchaseListener listener : listeners) {
            listener.onUiEvent(activity.billingConnector, new UiEvent(UiEventType.ITEM_ALREADY_OWNED, 7, ""));
            assertTrue(activity.premiumManager.isPremium());
            listener.onUiEvent(activity.billingConnector, new UiEvent(UiEventType.USER_CANCELED, 1, ""));
            assertTrue(activity.premiumManager.isPremium());
            listener.onUiEvent(activity.billingConnector, new UiEvent(UiEventType.ERROR, 6, ""));
            assertFalse(activity.premiumManager.isPremium());
            // Premium is granted again first, so the not-owned event is shown to revoke it rather
            // than merely leave it off.
            listener.onUiEvent(activity.billingConnector, new UiEvent(UiEventType.ITEM_ALREADY_OWNED, 7, ""));
            listener.onUiEvent(activity.billingConnector, new UiEvent(UiEventType.ITEM_NOT_OWNED, 8, ""));
            assertFalse(activity.premiumManager.isPremium());
        }
        // After the last revoke the screen shows the buy button again.
        assertBuyButtonShown(activity, true);
    }
}
