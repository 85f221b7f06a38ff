/*
 * Drives the preset screens under Robolectric against a local HTTP server that is started for each
 * test. List rows on the main activity open DownloadImageActivity with an intent. The tests read
 * that intent's extras back and feed the same intent into a built detail activity. setUp clears
 * the static list adapters and the loading dialog, starts the server (which stores its URL in
 * shared preferences) and empties the shared external storage, so it must run before any activity
 * is built. The helpers ask the server through ApiClient and the recent table through
 * PresetDatabase what a tap changed. Image loads, count calls and downloads finish asynchronously,
 * so the tests wait on the main looper through TestServer.waitFor.
 */
package presets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presets.TestServer.fragment;
import static presets.TestServer.nextStarted;
import static presets.TestServer.row;
import static presets.TestServer.titles;
import static presets.TestServer.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.activity.PremiumActivity;
import com.vallavo.lightroom.activity.SplashActivity;
import com.vallavo.lightroom.fragment.LikeFragment;
import com.vallavo.lightroom.fragment.RecentFragment;
import com.vallavo.lightroom.model.Library_preset;
import com.vallavo.lightroom.model.Recent_preset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.data.LoadingDialog;
import app.data.PresetDatabase;
import app.presets.fragments.LatestPresetsFragment;
import app.presets.fragments.PopularFragment;
import app.presets.fragments.PremiumFragment;

/** Issue 7: opening a preset, its detail screen, the download and share, likes and recents. */
@RunWith(RobolectricTestRunner.class)
public class PresetDetailTest {
    /**
     * Robolectric's application for this test, used to build intents, open the database, grant
     * permissions and install packages.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The list fragments keep their adapters in static fields that outlive one test's
        // activities. Clearing them keeps later row lookups from finding a previous test's list.
        LatestPresetsFragment.adapter = null;
        PopularFragment.adapter = null;
        PremiumFragment.adapter = null;
        // A static reference to the open loading dialog; the count-error test reads it after each
        // tap, so a dialog from an earlier test must not remain.
        LoadingDialog.current = null;
        // The server gets a free port and its URL is written as baseUrl before any activity reads
        // it. useSharedStorage then empties the storage root, so downloads() starts out absent.
        TestServer.start();
        TestServer.useSharedStorage();
    }

    /**
     * setup() carries the activity through create, start, resume and visible, so the fragments
     * attach, but their lists still load asynchronously. Callers therefore reach them through
     * fragment() and row(), which wait.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static DownloadImageActivity detail(Intent intent) {
        return Robolectric.buildActivity(DownloadImageActivity.class, intent).setup().get();
    }

    /** The detail screen of a library preset, with the extras a list row sends. */
    DownloadImageActivity detail(String title) throws Exception {
        // Fetches the library list synchronously from the server and builds the same extras a list
        // row puts on its intent. notification is "false", so the screen behaves as if opened from
        // inside the app.
        for (Library_preset p : ApiClient.getApi().getLibraryPresets().execute().body().getLibraryData()) {
            if (p.getTitle().equals(title)) {
                return detail(new Intent(app, DownloadImageActivity.class).putExtra("afterImageUrl", p.getAfterImage())
                        .putExtra("beforeImageUrl", p.getBeforeImage()).putExtra("title", title).putExtra("url", p.getPresetUrl())
                        .putExtra("height", p.getImageHight()).putExtra("Premium", p.getPremium()).putExtra("count", p.getCount())
                        .putExtra("notification", "false"));
            }
        }
        // A title the server does not list fails the test with that title as the message instead
        // of returning null.
        throw new AssertionError(title);
    }

    /**
     * Reads the download count the server holds now, so a test can tell whether a click reached
     * the server and not only the screen.
     */
    String serverCount(String title) throws Exception {
        return ApiClient.getApi().getCount(title).execute().body().getCount();
    }

    /**
     * Counts table_recent rows with this title by direct query; opening the same preset twice must
     * still give 1.
     */
    int recentRows(String title) {
        return new PresetDatabase(app).getReadableDatabase()
                .rawQuery("SELECT * FROM table_recent WHERE recent_title = ?", new String[]{title}).getCount();
    }

    /**
     * The app name as a subfolder of public Downloads, which useSharedStorage points at the
     * emptied root. The folder therefore does not exist until a download succeeds.
     */
    File downloads() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name));
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Registers a package under the editor's package name in the shadow package manager. The
     * download path requires it, and the share intent is addressed to it.
     */
    void installEditor() {
        PackageInfo editor = new PackageInfo();
        editor.packageName = "com.adobe.lrmobile";
        shadowOf(app.getPackageManager()).installPackage(editor);
    }

    @Test
    public void openingAListRowShowsThePresetAndComparesBeforeAndAfter() {
        MainActivity main = main();
        PremiumFragment premium = fragment(main, PremiumFragment.class);
        View open = row(premium.recyclerView, 0).findViewById(R.id.ll_open);
        open.performClick();
        // The first click's intent is drained here and the second one is kept. recentRows of 1
        // below shows that opening one preset twice stores a single recent row.
        nextStarted(main);
        open.performClick();
        Intent intent = nextStarted(main);
        assertEquals(1, recentRows("Moody Blue"));
        assertEquals(DownloadImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("45", intent.getStringExtra("count"));

        // Builds the detail screen from the exact intent the row sent, so the title, count and
        // premium badge shown come from those extras.
        DownloadImageActivity detail = detail(intent);
        assertEquals("Moody Blue", detail.titleView.getText().toString());
        assertEquals("45", detail.countView.getText().toString());
        assertEquals(View.VISIBLE, detail.premiumBadge.getVisibility());
        // Both images load asynchronously, so the test waits until each view holds a bitmap
        // drawable.
        waitFor(() -> detail.beforeImageView.getDrawable() instanceof BitmapDrawable
                && detail.afterImageView.getDrawable() instanceof BitmapDrawable);

        // A press on the effect view takes the after image to alpha 0 so the before image shows;
        // release brings it back to 1. Both are awaited because the change may be animated.
        detail.effectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(() -> detail.afterImageView.getAlpha() == 0f);
        detail.effectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> detail.afterImageView.getAlpha() == 1f);
    }

    /**
     * Native graphics mode makes decoded bitmaps carry their real pixels, which afterColor
     * samples.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreStripListsLatestPresetsAndATileRefillsTheScreen() {
        MainActivity main = main();
        LatestPresetsFragment latest = fragment(main, LatestPresetsFragment.class);
        // Row 2 of the latest list is tapped, and its intent must carry the title Vivid Green.
        row(latest.recyclerView, 2).findViewById(R.id.ll_open).performClick();
        Intent intent = nextStarted(main);
        assertEquals("Vivid Green", intent.getStringExtra("title"));

        DownloadImageActivity detail = detail(intent);
        // Waits for both the more-strip adapter and an after image whose center pixel has the
        // value expected for this preset's image.
        waitFor(() -> detail.adapter != null && afterColor(detail) == 0xFF28B446);
        // The strip lists all six latest presets in server order, including the one that is open.
        assertEquals(asList("Black White", "Soft Pink", "Vivid Green", "Film Fade", "Moody Blue", "Golden Hour"),
                titles(detail.adapter.presets));
        assertReboundRowHidesTheCrown(detail.moreRecyclerView);
        // Tapping tile 1 reloads this same activity rather than starting another. Title, count,
        // badge and after image all switch to the tapped preset.
        row(detail.moreRecyclerView, 1).performClick();
        waitFor(() -> detail.titleView.getText().toString().equals("Soft Pink") && afterColor(detail) == 0xFFF0AABE);
        assertEquals("77", detail.countView.getText().toString());
        assertEquals(View.GONE, detail.premiumBadge.getVisibility());
    }

    /** The color in the middle of the after image that the screen shows (the stand-in's images are solid). */
    static int afterColor(DownloadImageActivity detail) {
        // Returns 0 until a bitmap drawable is set, so waits that poll it simply keep going.
        Drawable shown = detail.afterImageView.getDrawable();
        if (!(shown instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // Only the center pixel is sampled, since the served images are one color throughout. For
        // example, a 100 by 60 bitmap is read at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void downloadSavesTheFileCountsItAndSharesItToTheEditor() throws Exception {
        // Both storage permissions and the editor package are set up first; without either one the
        // click stops before downloading, as the next test shows.
        grantStorage();
        installEditor();
        DownloadImageActivity detail = detail("Film Fade");
        detail.downloadButton.performClick();
        // The shown count changes to 311 only after the server's count call answers. serverCount
        // agreeing shows the increment really was sent.
        waitFor(() -> detail.countView.getText().toString().equals("311"));
        assertEquals("311", serverCount("Film Fade"));

        // Exactly one file lands in the app's Downloads folder. Its name is the title, an
        // underscore, digits and .dng, and its bytes equal the served file.
        File[] saved = downloads().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Film Fade_\\d+\\.dng"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/api/files/film_fade.dng")), Files.readAllBytes(saved[0].toPath()));

        // The share is wrapped in a chooser. Its inner SEND intent targets the editor package and
        // carries a content URI from the app's file provider rather than a file path.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.adobe.lrmobile", send.getPackage());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        assertEquals("com.freepresets.lrpresetsforphotos.fileprovider", file.getAuthority());
    }

    @Test
    public void downloadAsksForPermissionNeedsTheEditorAndKeepsPremiumLocked() throws Exception {
        // With no permission granted, the first click only requests both storage permissions.
        DownloadImageActivity free = detail("Film Fade");
        free.downloadButton.performClick();
        assertEquals(asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                asList(shadowOf(free).getLastRequestedPermission().requestedPermissions));

        // With permissions but no editor package, the click shows a toast and writes nothing; the
        // folder being absent shows no partial download began.
        grantStorage();
        free.downloadButton.performClick();
        assertEquals("Lightroom not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(downloads().exists());

        installEditor();
        // A premium preset sends the user to PremiumActivity even with permissions and editor in
        // place, and nothing is downloaded.
        DownloadImageActivity premium = detail("Moody Blue");
        premium.downloadButton.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertFalse(downloads().exists());
    }

    @Test
    public void failedFileDownloadReportsAnErrorAndCountsNothing() throws Exception {
        grantStorage();
        installEditor();
        DownloadImageActivity detail = detail("Soft Pink");
        // url is a public field of the activity, changed after the screen is built. It now names a
        // file the server lacks, so the file request gets a 404, which the toast reports with its
        // status.
        detail.url = detail.url.replace("soft_pink", "missing");
        detail.downloadButton.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error: Server returned HTTP 404"));
        // The count stays 77 on screen and on the server, so the count call comes only after a
        // successful file download.
        assertEquals("77", detail.countView.getText().toString());
        assertEquals("77", serverCount("Soft Pink"));
    }

    @Test
    public void likingARowTwiceAddsAndRemovesItOnTheLikePage() {
        MainActivity main = main();
        // Row 0 of the popular list is Film Fade. Its heart toggles the like in place.
        ImageView heart = row(fragment(main, PopularFragment.class).recyclerView, 0).findViewById(R.id.iv_like);
        heart.performClick();
        // getCreatedFromResId tells which drawable resource the heart was set from: enabled after
        // the first click, disabled after the second.
        assertEquals(R.drawable.ic_like_enable, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The like page's static list and adapter are updated directly by the click, without
        // visiting that page.
        assertEquals("Film Fade", LikeFragment.likedPresets.get(0).getTitle());
        assertEquals(1, LikeFragment.likeAdapter.getItemCount());

        heart.performClick();
        assertEquals(R.drawable.ic_like_disable, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(LikeFragment.likedPresets.isEmpty());
        // Removing the only like shows the empty-state text on the like page.
        assertEquals("No Data Found", LikeFragment.noDataText.getText().toString());
    }

    @Test
    public void recentPageListsOpenedPresetsNewestFirstAndReopensThem() {
        PresetDatabase db = new PresetDatabase(app);
        // Rows are added in this order and shown the other way round, so ordering follows
        // insertion, not title. The last argument marks Moody Blue "1" and Golden Hour "0", and
        // the crown tests rely on that.
        db.addRecent("Golden Hour", "400", "a", "b", "p", "0");
        db.addRecent("Moody Blue", "400", "a", "b", "p", "1");
        MainActivity main = main();
        RecentFragment recent = fragment(main, RecentFragment.class);
        waitFor(() -> recent.presetAdapter != null);
        List<String> titles = new ArrayList<>();
        for (Recent_preset p : recent.presetAdapter.presets) titles.add(p.getTitle());
        assertEquals(asList("Moody Blue", "Golden Hour"), titles);

        // The reopened row's intent carries count 120, a value that none of the arguments stored
        // with the row gives, so the count is fetched when the row is tapped.
        row(recent.recyclerView, 1).performClick();
        Intent intent = nextStarted(main);
        assertEquals("Golden Hour", intent.getStringExtra("title"));
        assertEquals("120", intent.getStringExtra("count"));
    }

    @Test
    public void recentAndLikedRowsReboundForAFreePresetHideTheCrown() {
        PresetDatabase db = new PresetDatabase(app);
        db.addRecent("Golden Hour", "400", "a", "b", "p", "0");
        db.addRecent("Moody Blue", "400", "a", "b", "p", "1");
        // On titles not yet liked, toggleLike adds them, so both presets appear on the like page.
        db.toggleLike("Golden Hour", "400", "a", "b", "p", "0");
        db.toggleLike("Moody Blue", "400", "a", "b", "p", "1");
        // Cleared so the wait below sees the adapter built for these liked rows, not one left by
        // an earlier test.
        LikeFragment.likeAdapter = null;
        RecentFragment recent = fragment(main(), RecentFragment.class);
        waitFor(() -> recent.presetAdapter != null && LikeFragment.likeAdapter != null);
        assertReboundRowHidesTheCrown(recent.recyclerView);
        assertReboundRowHidesTheCrown(LikeFragment.likeRecycler);
    }

    /** Binds the premium row at position 0 again for the free preset at 1, as a recycled row is. */
    static void assertReboundRowHidesTheCrown(RecyclerView list) {
        // Row 0 must be the premium preset with its crown visible. Binding the same holder to the
        // free preset at position 1 must set the crown GONE, because a binder that only ever sets
        // VISIBLE would leave a recycled row still showing it.
        RecyclerView.ViewHolder premiumRow = list.getChildViewHolder(row(list, 0));
        assertEquals(View.VISIBLE, premiumRow.itemView.findViewById(R.id.iv_premium).getVisibility());
        list.getAdapter().bindViewHolder(premiumRow, 1);
        assertEquals(View.GONE, premiumRow.itemView.findViewById(R.id.iv_premium).getVisibility());
    }

    @Test
    public void notificationLaunchOpensThePresetWithItsServerCount() {
        // Extras as a push delivers them. The count of 1 is replaced on the way through the splash
        // screen by the server's 77, and notification becomes "true".
        Intent push = new Intent(app, SplashActivity.class).putExtra("afterImageUrl", "a").putExtra("beforeImageUrl", "b")
                .putExtra("title", "Soft Pink").putExtra("url", "u").putExtra("height", "400").putExtra("count", "1")
                .putExtra("Premium", "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent intent = nextStarted(splash);
        assertEquals(DownloadImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("77", intent.getStringExtra("count"));
        assertEquals("true", intent.getStringExtra("notification"));

        DownloadImageActivity detail = detail(intent);
        // Opened from a notification, the screen hides the how-to button and never sets an adapter
        // on the more strip.
        assertEquals(View.GONE, detail.howToUseButton.getVisibility());
        assertNull(detail.moreRecyclerView.getAdapter());
    }

    /** Issue 18 (8, 14, 25, 34, 37): a count request answered with an error status closes the dialog on every list. */
    @Test
    public void countErrorRepliesCloseTheDialogOnEveryList() throws Exception {
        // One recent row and one liked row give those pages a row 0 to tap.
        PresetDatabase db = new PresetDatabase(app);
        db.addRecent("Golden Hour", "400", "a", "b", "p", "0");
        db.toggleLike("Golden Hour", "400", "a", "b", "p", "0");
        LikeFragment.likeAdapter = null;
        MainActivity main = main();
        View popularRow = row(fragment(main, PopularFragment.class).recyclerView, 0);
        View latestRow = row(fragment(main, LatestPresetsFragment.class).recyclerView, 0);
        RecentFragment recent = fragment(main, RecentFragment.class);
        waitFor(() -> recent.presetAdapter != null && LikeFragment.likeAdapter != null);
        View recentRow = row(recent.recyclerView, 0);
        View likedRow = row(LikeFragment.likeRecycler, 0);
        // All five tap targets are found while the working server still answers, because the lists
        // need data before they lay out rows.
        DownloadImageActivity detail = detail("Vivid Green");
        waitFor(() -> detail.adapter != null);
        View moreTile = row(detail.moreRecyclerView, 1);

        // Only now does the base URL switch to a server that answers every request with 404 and no
        // body, so each tap's count request fails.
        TestServer.useBaseUrl(TestServer.answering(404, ""));
        // Each tap must show the loading dialog at once and close it when the error reply arrives;
        // a dialog left open makes the wait time out.
        for (View tap : asList(popularRow.findViewById(R.id.ll_open), latestRow.findViewById(R.id.ll_open), recentRow, likedRow, moreTile)) {
            tap.performClick();
            assertTrue(LoadingDialog.current.isShowing());
            waitFor(() -> !LoadingDialog.current.isShowing());
        }
        // The failed tile tap leaves the detail screen on the preset it had.
        assertEquals("Vivid Green", detail.titleView.getText().toString());
    }

    /** Issue 19 (4): an app update that raises the schema version makes both tables again, and they take likes. */
    @Test
    public void schemaUpgradeMakesTheTablesAgain() {
        // onUpgrade is called directly from version 1 to 2 on the existing database. The like and
        // recent added afterwards prove both tables exist again.
        PresetDatabase db = new PresetDatabase(app);
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        db.toggleLike("Moody Blue", "400", "a", "b", "p", "1");
        db.addRecent("Moody Blue", "400", "a", "b", "p", "1");
        assertEquals("Moody Blue", db.getLikedPresets().get(0).getTitle());
        assertEquals(1, recentRows("Moody Blue"));
    }
}
