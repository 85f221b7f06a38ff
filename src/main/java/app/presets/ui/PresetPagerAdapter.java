package app.presets.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.presets.fragments.LatestPresetsFragment;
import app.presets.fragments.PopularFragment;
import app.presets.fragments.PremiumFragment;
import app.presets.fragments.TrendingFragment;

/**
 * Pager adapter supplying the preset list pages; {@code count} is the number of pages shown.
 */
public class PresetPagerAdapter extends FragmentPagerAdapter {

    /**
     * Returned unchanged as the page count. Only positions 0 to 3 build a page; any position
     * beyond that gets null from the default branch.
     */
    public int count;

    public PresetPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    // number of pages
    @Override
    public int getCount() {
        return count;
    }

    // page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        // This order sets the page order: Premium, Latest, Trending, Popular.
        switch (position) {
            case 0:
                return new PremiumFragment();
            case 1:
                return new LatestPresetsFragment();
            case 2:
                return new TrendingFragment();
            case 3:
                return new PopularFragment();
            default:
                return null;
        }
    }
}
