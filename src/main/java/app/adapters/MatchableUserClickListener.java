/*
 * Forwards a click to the MatchableUserAdapter's onItemClick callback with the user captured at
 * construction, so the callback gets that user object itself rather than a position lookup.
 */
package app.adapters;

import android.view.View;

import com.ellavio.elytiz.dao.MatchableUser;

public final class MatchableUserClickListener implements View.OnClickListener {
    public final MatchableUserAdapter adapter;
    public final MatchableUser user;
    
    @Override
    public final void onClick(View view) {
        MatchableUserAdapter matchableUserAdapter = this.adapter;
        matchableUserAdapter.getOnItemClick().invoke(this.user);
    }
    
    public MatchableUserClickListener(MatchableUserAdapter matchableUserAdapter, MatchableUser matchableUser) {
        this.adapter = matchableUserAdapter;
        this.user = matchableUser;
    }
}
