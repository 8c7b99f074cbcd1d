/*
 * Forwards a click on a casting row to the adapter's onItemClick callback, passing the casting at
 * the captured position in the adapter's current list.
 */
package app.adapters;

import android.view.View;

public final class CastingClickListener implements View.OnClickListener {
    public final CastingAdapter adapter;
    public final int position;
    
    @Override
    public final void onClick(View view) {
        CastingAdapter castingAdapter = this.adapter;
        castingAdapter.onItemClick.invoke(castingAdapter.castings.get(this.position));
    }
    
    public CastingClickListener(CastingAdapter castingAdapter, int i) {
        this.adapter = castingAdapter;
        this.position = i;
    }
}
