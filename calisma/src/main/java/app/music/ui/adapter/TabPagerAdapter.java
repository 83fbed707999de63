/*
 * Feeds a ViewPager its pages from a public list that the caller fills, one fragment per position.
 */
package app.music.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

// The home screen's pages, one per tab, in the order they are added.
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position n shows fragments.get(n) and the page count is the list size, so list order is tab
     * order.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
