package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager-style list of items with parallel titles and icons; getCount() returns the page count.
 */
public final class GroupedItemList extends FragmentPagerAdapter {
    
    public final List<Fragment> items;
    public final List<String> titles;
    public final List<Integer> icons;
    
    public GroupedItemList(FragmentManager manager, List<? extends Fragment> items, List<String> titles, List<Integer> icons) {
        super(manager);
        // Only items sets the size; titles and icons are not checked for matching length.
        this.items = (List<Fragment>) items;
        this.titles = titles;
        this.icons = icons;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    public Fragment getItem(int i) {
        return this.items.get(i);
    }
}
