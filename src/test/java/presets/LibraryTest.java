package presets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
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

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.material.tabs.TabLayout;
import com.vallavo.lightroom.activity.CollectionChildActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.fragment.CollectionFragment;
import com.vallavo.lightroom.fragment.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;

import app.presets.fragments.LatestPresetsFragment;
import app.presets.fragments.PopularFragment;
import app.presets.fragments.PremiumFragment;
import app.presets.fragments.TrendingFragment;

/** Issue 6: the library tabs and collections, read from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void setUp() throws Exception {
        LatestPresetsFragment.adapter = null;
        PopularFragment.adapter = null;
        PremiumFragment.adapter = null;
        TrendingFragment.adapter = null;
        TestServer.start();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void libraryOpensOnLatestAndATabTapTurnsThePage() {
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
        waitFor(() -> LatestPresetsFragment.adapter != null && PopularFragment.adapter != null
                && PremiumFragment.adapter != null && TrendingFragment.adapter != null);
        assertEquals(asList("Black White", "Soft Pink", "Vivid Green", "Film Fade", "Moody Blue", "Golden Hour"),
                titles(LatestPresetsFragment.adapter.presets));
        assertEquals(asList("Golden Hour", "Moody Blue", "Soft Pink"), titles(TrendingFragment.adapter.presets));
        // by count as a number: 310, 200, 120, 77, 45, 8
        assertEquals(asList("Film Fade", "Black White", "Golden Hour", "Soft Pink", "Moody Blue", "Vivid Green"),
                titles(PopularFragment.adapter.presets));
        assertEquals(asList("Moody Blue", "Vivid Green", "Black White"), titles(PremiumFragment.adapter.presets));
    }

    @Test
    public void offlineTabOffersARetryThatReloadsOnceOnline() {
        online(false);
        LatestPresetsFragment latest = fragment(main(), LatestPresetsFragment.class);
        assertEquals("No Internet Connection", latest.noDataText.getText().toString());
        assertEquals(View.VISIBLE, latest.refreshButton.getVisibility());

        online(true);
        latest.refreshButton.performClick();
        waitFor(() -> LatestPresetsFragment.adapter != null);
        assertEquals(View.GONE, latest.refreshButton.getVisibility());
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());

        LatestPresetsFragment.adapter = null;
        latest.swipeRefresh.setRefreshing(true);
        latest.onRefresh();
        waitFor(() -> LatestPresetsFragment.adapter != null);
        assertEquals(false, latest.swipeRefresh.isRefreshing());
    }

    @Test
    public void unreachableServerShowsNoDataAndTheRetry() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestServer.useBaseUrl("http://localhost:" + closedPort + "/");
        PopularFragment popular = fragment(main(), PopularFragment.class);
        waitFor(() -> popular.noDataText.getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", popular.noDataText.getText().toString());
        assertEquals(View.VISIBLE, popular.refreshButton.getVisibility());
    }

    @Test
    public void collectionTilesShowTheirPresetsAndOpenThem() {
        MainActivity main = main();
        CollectionFragment collections = fragment(main, CollectionFragment.class);
        View warm = row(collections.recyclerView, 0);
        assertEquals("Warm Tones", ((TextView) warm.findViewById(R.id.txt_title_collection)).getText().toString());
        assertEquals("3 presets available", ((TextView) warm.findViewById(R.id.txt_count_collection)).getText().toString());
        // no cover: three after-images, the fourth slot hidden; a cover fills the first slot alone
        assertEquals(View.GONE, warm.findViewById(R.id.iv_img4).getVisibility());
        View cool = row(collections.recyclerView, 1);
        assertEquals("2 presets available", ((TextView) cool.findViewById(R.id.txt_count_collection)).getText().toString());
        assertEquals(View.GONE, cool.findViewById(R.id.iv_img2).getVisibility());

        warm.performClick();
        Intent open = nextStarted(main);
        assertEquals(CollectionChildActivity.class.getName(), open.getComponent().getClassName());
        CollectionChildActivity child = Robolectric.buildActivity(CollectionChildActivity.class, open).setup().get();
        waitFor(() -> child.adapter != null);
        assertEquals("Warm Tones", child.titleText.getText().toString());
        assertEquals(asList("Golden Hour", "Soft Pink", "Film Fade"), titles(child.adapter.presets));
    }
}
