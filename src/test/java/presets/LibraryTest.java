/*
 * Robolectric tests for the preset library: the main screen's tabs, each tab's preset list, the
 * collections and their child screen, and how each screen copes with no network, a closed port,
 * error or empty replies, and a load that ends after the screen is gone. TestServer supplies the
 * HTTP server and base URLs, and its helpers find fragments, rows and titles and poll with waitFor
 * until asynchronous loads settle. Each preset tab publishes its adapter in a static field once
 * its list loads. setUp nulls those fields and the static progress dialog so that a test's waits
 * can only pass on that test's own loads.
 */
package presets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static presets.TestServer.fragment;
import static presets.TestServer.nextStarted;
import static presets.TestServer.row;
import static presets.TestServer.titles;
import static presets.TestServer.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.material.tabs.TabLayout;
import com.vallavo.lightroom.activity.CollectionChildActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.fragment.CollectionFragment;
import com.vallavo.lightroom.fragment.LibraryFragment;
import com.vallavo.lightroom.model.Library_preset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.List;

import app.data.LoadingDialog;
import app.presets.fragments.LatestPresetsFragment;
import app.presets.fragments.PopularFragment;
import app.presets.fragments.PremiumFragment;
import app.presets.fragments.TrendingFragment;

/** Issue 6: the library tabs and collections, read from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * TestServer.start runs last, so the server and base URL are in place before any test builds
     * MainActivity and its fragments begin loading.
     */
    @Before
    public void setUp() throws Exception {
        LatestPresetsFragment.adapter = null;
        PopularFragment.adapter = null;
        PremiumFragment.adapter = null;
        LoadingDialog.current = null;
        TrendingFragment.adapter = null;
        TestServer.start();
    }

    /**
     * Each call builds a new main screen with new fragments, run through its full start-up.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Replaces the active network with a Wi-Fi NetworkInfo whose state is CONNECTED or
     * DISCONNECTED. Calling it before main() means the first load already sees that state.
     */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void libraryOpensOnLatestAndATabTapTurnsThePage() {
        // The library opens on the second tab and pager page rather than the first. Selecting a
        // tab must move the pager to the same index, so the tab order and the page order match.
        LibraryFragment library = fragment(main(), LibraryFragment.class);
        TabLayout tabs = library.tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals(asList("Premium", "Latest", "Trending", "Popular"),
                asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, library.viewPager.getCurrentItem());
        tabs.getTabAt(3).select();
        assertEquals(3, library.viewPager.getCurrentItem());
    }

    @Test
    public void eachTabListsItsPresets() {
        main();
        // Each static adapter is set only after that tab's own load returns, so this waits for all
        // four tabs, not just the one on screen.
        waitFor(() -> LatestPresetsFragment.adapter != null && PopularFragment.adapter != null
                && PremiumFragment.adapter != null && TrendingFragment.adapter != null);
        assertEquals(asList("Black White", "Soft Pink", "Vivid Green", "Film Fade", "Moody Blue", "Golden Hour"),
                titles(LatestPresetsFragment.adapter.presets));
        // Trending holds three of the six presets. The Popular check below relies on counts being
        // compared as numbers: compared as text, "8" would rank above "77" and "45".
        assertEquals(asList("Golden Hour", "Moody Blue", "Soft Pink"), titles(TrendingFragment.adapter.presets));
        // by count as a number: 310, 200, 120, 77, 45, 8
        assertEquals(asList("Film Fade", "Black White", "Golden Hour", "Soft Pink", "Moody Blue", "Vivid Green"),
                titles(PopularFragment.adapter.presets));
        // Premium lists three of the six, among them Moody Blue, the preset PremiumTest downloads
        // as premium.
        assertEquals(asList("Moody Blue", "Vivid Green", "Black White"), titles(PremiumFragment.adapter.presets));
    }

    @Test
    public void offlineTabOffersARetryThatReloadsOnceOnline() {
        // The network is marked down before the screen is built, so the Latest tab's first load
        // takes the offline branch and shows the offline message with the retry.
        online(false);
        LatestPresetsFragment latest = fragment(main(), LatestPresetsFragment.class);
        assertEquals("No Internet Connection", latest.noDataText.getText().toString());
        assertEquals(View.VISIBLE, latest.refreshButton.getVisibility());

        online(true);
        // The retry reloads only after the network is back; once the adapter is set, the retry
        // hides and the list shows.
        latest.refreshButton.performClick();
        waitFor(() -> LatestPresetsFragment.adapter != null);
        assertEquals(View.GONE, latest.refreshButton.getVisibility());
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());

        // Clearing the static adapter gives the swipe path a fresh signal to wait on. onRefresh is
        // called directly with the spinner on, and the load must switch the spinner off when it
        // finishes.
        LatestPresetsFragment.adapter = null;
        latest.swipeRefresh.setRefreshing(true);
        latest.onRefresh();
        waitFor(() -> LatestPresetsFragment.adapter != null);
        assertEquals(false, latest.swipeRefresh.isRefreshing());
    }

    @Test
    public void unreachableServerShowsNoDataAndTheRetry() throws Exception {
        // Binds a free port and closes it at once, leaving a port that refuses connections, so the
        // request fails at connect rather than with an HTTP status.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestServer.useBaseUrl("http://localhost:" + closedPort + "/");
        PopularFragment popular = fragment(main(), PopularFragment.class);
        // The failure shows asynchronously, hence the wait. An unreachable server shows No Data
        // Found, unlike the offline message shown when there is no network.
        waitFor(() -> popular.noDataText.getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", popular.noDataText.getText().toString());
        assertEquals(View.VISIBLE, popular.refreshButton.getVisibility());
    }

    @Test
    public void collectionTilesShowTheirPresetsAndOpenThem() {
        MainActivity main = main();
        CollectionFragment collections = fragment(main, CollectionFragment.class);
        // row(…, 0) is the first collection tile, and its count text gives the number of presets
        // in that collection.
        View warm = row(collections.recyclerView, 0);
        assertEquals("Warm Tones", ((TextView) warm.findViewById(R.id.txt_title_collection)).getText().toString());
        assertEquals("3 presets available", ((TextView) warm.findViewById(R.id.txt_count_collection)).getText().toString());
        // no cover: three after-images, the fourth slot hidden; a cover fills the first slot alone
        assertEquals(View.GONE, warm.findViewById(R.id.iv_img4).getVisibility());
        View cool = row(collections.recyclerView, 1);
        assertEquals("2 presets available", ((TextView) cool.findViewById(R.id.txt_count_collection)).getText().toString());
        // The second tile is the collection with a cover, so only its first slot shows and iv_img2
        // is hidden even though it holds two presets.
        assertEquals(View.GONE, cool.findViewById(R.id.iv_img2).getVisibility());

        // Tapping a tile starts CollectionChildActivity. The recorded intent is then used to build
        // the child, so it gets exactly the extras the tile put in.
        warm.performClick();
        Intent open = nextStarted(main);
        assertEquals(CollectionChildActivity.class.getName(), open.getComponent().getClassName());
        CollectionChildActivity child = Robolectric.buildActivity(CollectionChildActivity.class, open).setup().get();
        waitFor(() -> child.adapter != null);
        assertEquals("Warm Tones", child.titleText.getText().toString());
        // The child lists the tile's three presets, matching the count text on the tile.
        assertEquals(asList("Golden Hour", "Soft Pink", "Film Fade"), titles(child.adapter.presets));
    }

    /** Issue 18 (5, 6, 24, 29), issue 20 (12, 15, 23, 26): an error status or a reply without a list ends the progress. */
    @Test
    public void errorAndEmptyRepliesEndTheProgressAndOfferTheRetry() throws Exception {
        // answering returns a base URL whose server replies with a fixed status and body. The
        // first pass gets a 404 with an empty body and the second a 200 whose JSON object has no
        // list; both must end in the retry state.
        for (String url : asList(TestServer.answering(404, ""), TestServer.answering(200, "{}"))) {
            TestServer.useBaseUrl(url);
            // A new main screen on each pass, so every fragment loads against the current URL.
            MainActivity main = main();
            LatestPresetsFragment latest = fragment(main, LatestPresetsFragment.class);
            assertRetryOffered(latest.noDataText, latest.refreshButton, latest.swipeRefresh, latest);
            PremiumFragment premium = fragment(main, PremiumFragment.class);
            assertRetryOffered(premium.noDataText, premium.refreshButton, premium.swipeRefresh, premium);
            TrendingFragment trending = fragment(main, TrendingFragment.class);
            assertRetryOffered(trending.noDataText, trending.refreshButton, trending.swipeRefresh, trending);
            PopularFragment popular = fragment(main, PopularFragment.class);
            assertRetryOffered(popular.noDataText, popular.refreshButton, popular.swipeRefresh, popular);
            CollectionFragment collections = fragment(main, CollectionFragment.class);
            assertRetryOffered(collections.noDataText, collections.refreshButton, collections.swipeRefresh, collections);
            // Built directly with pos "0" rather than through a tile, since the collection list
            // never loads in these passes.
            CollectionChildActivity child = Robolectric.buildActivity(CollectionChildActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CollectionChildActivity.class).putExtra("pos", "0")).setup().get();
            assertRetryOffered(child.noDataText, child.refreshButton, child.swipeRefresh, child);
        }
    }

    /** Issue 18 (30): a preset without a trending value is left out of the trending list, which still shows. */
    @Test
    public void aPresetWithoutATrendingValueIsLeftOut() throws Exception {
        // Only the second entry has an IsTrending key. The first lacks it entirely, and that must
        // drop the preset without stopping the rest of the reply from being read.
        TestServer.useBaseUrl(TestServer.answering(200, "{\"LibraryData\": [{\"Title\": \"Plain\", \"Premium\": \"0\", \"Count\": \"1\"},"
                + " {\"Title\": \"Hot\", \"Premium\": \"0\", \"Count\": \"2\", \"IsTrending\": \"1\"}]}"));
        main();
        waitFor(() -> TrendingFragment.adapter != null);
        assertEquals(asList("Hot"), titles(TrendingFragment.adapter.presets));
    }

    /**
     * Shared check for any screen that has a no-data text, a retry button and a swipe refresh. It
     * waits for the message, then requires the retry and a closed progress dialog.
     * LoadingDialog.current must have been set by the screen's load, or the isShowing call throws
     * a NullPointerException.
     */
    static void assertRetryOffered(TextView noData, View retry, SwipeRefreshLayout swipe, SwipeRefreshLayout.OnRefreshListener screen) {
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", noData.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(LoadingDialog.current.isShowing());
        // A second load through onRefresh must also fail cleanly, turning the spinner off and
        // showing the message again.
        screen.onRefresh();
        waitFor(() -> !swipe.isRefreshing() && noData.getVisibility() == View.VISIBLE);
    }

    /** Issue 18 (35, 36, 39): a load that fails after the user has left the screen does not crash the app. */
    @Test
    public void aLoadFailingAfterTheScreenIsGoneDoesNotCrash() throws Exception {
        // The controller is kept so the activity can later be driven through pause, stop and
        // destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        LatestPresetsFragment latest = fragment(screen.get(), LatestPresetsFragment.class);
        PremiumFragment premium = fragment(screen.get(), PremiumFragment.class);
        TrendingFragment trending = fragment(screen.get(), TrendingFragment.class);
        PopularFragment popular = fragment(screen.get(), PopularFragment.class);
        CollectionFragment collections = fragment(screen.get(), CollectionFragment.class);
        // Waits for the first loads to finish, so the failing reloads started below are the only
        // loads in flight.
        waitFor(() -> LatestPresetsFragment.adapter != null && PremiumFragment.adapter != null
                && TrendingFragment.adapter != null && PopularFragment.adapter != null && collections.adapter != null);
        // The socket closes on leaving the block, so the new base URL points at a port with
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            TestServer.useBaseUrl("http://localhost:" + socket.getLocalPort() + "/");
        }
        // Every reload starts before the activity is destroyed, so each failure arrives for a
        // screen that is gone. The wait passes only if each one still sets its no-data text
        // without throwing.
        latest.loadPresets();
        premium.loadPresets();
        trending.loadPresets();
        popular.loadPresets();
        collections.loadCollection();
        screen.pause().stop().destroy();
        waitFor(() -> latest.noDataText.getVisibility() == View.VISIBLE && premium.noDataText.getVisibility() == View.VISIBLE
                && trending.noDataText.getVisibility() == View.VISIBLE && popular.noDataText.getVisibility() == View.VISIBLE
                && collections.noDataText.getVisibility() == View.VISIBLE);
    }

    /** Issue 20 (13): the library page detached and attached again, as the main pager does, shows its tabs' pages. */
    @Test
    public void aLibraryViewMadeAgainShowsItsPages() {
        MainActivity main = main();
        LibraryFragment library = fragment(main, LibraryFragment.class);
        waitFor(() -> LatestPresetsFragment.adapter != null);
        FragmentManager pages = main.getSupportFragmentManager();
        // commitNow runs each transaction at once. Detach destroys the library fragment's view
        // while the fragment itself stays, and attach makes a new view whose pager must be filled
        // again.
        pages.beginTransaction().detach(library).commitNow();
        pages.beginTransaction().attach(library).commitNow();
        waitFor(() -> library.viewPager.getChildCount() > 0);
        LatestPresetsFragment latest = fragment(main, LatestPresetsFragment.class);
        // The Latest page found now must sit in the new pager, not in the one from the discarded
        // view.
        assertSame(library.viewPager, latest.getView().getParent());
        // Its list must get an adapter again after the view is rebuilt.
        waitFor(() -> latest.recyclerView.getAdapter() != null);
    }

    /** Issue 18 (7, 19): a recycled tile shows the slots of the collection it is bound to now, even one without presets. */
    @Test
    public void recycledCollectionTilesShowTheirOwnSlots() {
        CollectionFragment collections = fragment(main(), CollectionFragment.class);
        // The holder at position 1, the collection with a cover, is bound to position 0 the way a
        // recycled holder would be. The slots it hid for the cover must come back.
        RecyclerView.ViewHolder coverTile = collections.recyclerView.getChildViewHolder(row(collections.recyclerView, 1));
        View tile = coverTile.itemView;
        collections.adapter.bindViewHolder(coverTile, 0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ll34).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_img2).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.iv_img4).getVisibility());

        List<Library_preset> warm = collections.adapter.collections.get(0).getLibraries();
        // Adding a fourth preset, a repeat of the first, to the first collection's list makes the
        // next bind show the fourth slot. The adapter reads the list again on each bind.
        warm.add(warm.get(0));
        collections.adapter.bindViewHolder(coverTile, 0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_img4).getVisibility());

        // With the list emptied, the count reads zero and the second slot hides again; the bind
        // must not fail on an empty list.
        warm.clear();
        collections.adapter.bindViewHolder(coverTile, 0);
        assertEquals("0 presets available", ((TextView) tile.findViewById(R.id.txt_count_collection)).getText().toString());
        assertEquals(View.GONE, tile.findViewById(R.id.iv_img2).getVisibility());
    }
}
