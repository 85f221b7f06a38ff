package com.vallavo.lightroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.presets.ui.PresetPagerAdapter;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A simple {@link Fragment} subclass.
 */
public class LibraryFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tabLayout);

        // each tab is selected when it is the first one added
        TabLayout.Tab premiumTab = tabLayout.newTab();
        premiumTab.setText("Premium");
        tabLayout.addTab(premiumTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab latestTab = tabLayout.newTab();
        latestTab.setText("Latest");
        tabLayout.addTab(latestTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab trendingTab = tabLayout.newTab();
        trendingTab.setText("Trending");
        tabLayout.addTab(trendingTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab popularTab = tabLayout.newTab();
        popularTab.setText("Popular");
        tabLayout.addTab(popularTab, tabLayout.getTabCount() == 0);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        viewPager = view.findViewById(R.id.viewPager);

        // The page count comes from the tab count, so the four tabs added above and the pager
        // pages always match. The pages are this fragment's children, so a new view of it gets
        // them anew in its own pager.
        final PresetPagerAdapter adapter = new PresetPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With four pages, a limit of 4 keeps every page alive whichever one is selected.
                // Until this runs 500 ms later, the pager's default limit applies.
                viewPager.setOffscreenPageLimit(4);
            }
        };
        handler.postDelayed(runnable, 500);

        // Tabs and pager both start at index 1, "Latest", rather than the first tab.
        tabLayout.selectTab(tabLayout.getTabAt(1), true);
        viewPager.setCurrentItem(1);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab){
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Page swipes update the tab strip, so tabs and pages stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
