/*
 * Supplies the main screen's pager with a new fragment for each of its five page indexes.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallavo.lightroom.fragment.CollectionFragment;
import com.vallavo.lightroom.fragment.InfoFragment;
import com.vallavo.lightroom.fragment.LibraryFragment;
import com.vallavo.lightroom.fragment.LikeFragment;
import com.vallavo.lightroom.fragment.RecentFragment;

/**
 * The five main pages: 0 like, 1 recent, 2 library, 3 collection, 4 info.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes 0 to 3 have their own cases, and every other index, including 4, falls to the
        // default branch and gives the info page.
        switch (position) {
            case 0:
                return new LikeFragment();
            case 1:
                return new RecentFragment();
            case 2:
                return new LibraryFragment();
            case 3:
                return new CollectionFragment();
            default:
                return new InfoFragment();
        }
    }

    @Override
    public int getCount() {
        // If this count were raised without adding a case, the extra pages would repeat the info
        // page.
        return 5;
    }
}
