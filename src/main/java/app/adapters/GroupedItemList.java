package app.adapters;

import h.k.a.q;

import java.util.List;

/**
 * Pager-style list of items with parallel titles and counts; c() returns the page count.
 */
public final class GroupedItemList extends q {
    
    public final List<h.k.a.d> items;
    public final List<String> titles;
    public final List<Integer> counts;
    
    public GroupedItemList(h.k.a.i_2 manager, List<? extends h.k.a.d> items, List<String> titles, List<Integer> counts) {
        super(manager);
        // Only items sets the size; titles and counts are not checked for matching length.
        this.items = (List<h.k.a.d>) items;
        this.titles = titles;
        this.counts = counts;
    }
    
    @Override
    public int c() {
        return this.items.size();
    }
    
    public h.k.a.d f(int i) {
        return this.items.get(i);
    }
}
