/*
 * Shows the Talents tab. onViewCreated wires pull-to-refresh and the list layout, turns the
 * spinner on and asks the presenter for talents. The TalentsView methods then show the outcome:
 * showTalents puts the count in the app bar title and fills or refreshes the TalentAdapter,
 * showEmptyState shows a text whose invite link shares the invite code, and showError shows a
 * toast and hides both the list and the empty view. Tapping a talent opens that user's profile
 * inside HomeActivity. Views are fetched through an id-keyed cache that onDestroyView empties.
 */
package app.home.tabs.talents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ids.ViewIds;
import app.adapters.TalentAdapter;
import app.home.additional.profile.ProfileFragment;
import app.ui.base.ResettableFragment;

import app.extensions.ViewExtensionsKt;

import com.elytiz.store.R;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.User;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TalentFragment extends ResettableFragment implements TalentsView {

    /**
     * Must be set before onViewCreated, which calls loadTalents without a null check.
     */
    public TalentsPresenter presenter;

    /**
     * Handed to each TalentAdapter this fragment builds.
     */
    public Picasso picasso;

    /**
     * Set in onPause and cleared in onResume and onViewCreated; resuming does not reload here.
     */
    public boolean paused;

    public HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_talents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(true);
                        // The spinner is turned on explicitly before the reload.
                        presenter.loadTalents();
                    }
                });
        ((RecyclerView) findViewById(ViewIds.talentsRecyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));

        paused = false;

        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(true);
        // A load started from code does not show the spinner by itself, so it is switched on just
        // before.
        presenter.loadTalents();
        // Uses the Kotlin default-arguments form of setTitle, so only the title text is supplied.
        AppBarView.setTitle$default((AppBarView) findViewById(ViewIds.appBarView), getString(R.string.talent_pool), null, 2);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void showTalents(List<User> talents) {
        // The title gains the count, e.g. 12 talents give the talent_pool string followed by "
        // (12)".
        AppBarView.setTitle$default((AppBarView) findViewById(ViewIds.appBarView), getString(R.string.talent_pool)
                + " (" + talents.size() + ")", null, 2);
        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(false);
        ViewExtensionsKt.show(findViewById(ViewIds.talentsRecyclerView));
        // Hides the empty view in case showEmptyState showed it earlier.
        ViewExtensionsKt.hide(findViewById(ViewIds.noResultsView));

        // The adapter is built once; later calls only replace its talents and redraw.
        if (((RecyclerView) findViewById(ViewIds.talentsRecyclerView))
                .getAdapter() == null) {
            Context context = getContext();
            // Throws when the fragment is detached and has no context.
            if (context == null) {
                throw new NullPointerException();
            }
            ((RecyclerView) findViewById(ViewIds.talentsRecyclerView))
                    .setAdapter(new TalentAdapter(context, talents, picasso,
                            new Function1() {
                                @Override
                                public Object invoke(Object o) {
                                    // The profile opens only when the fragment is hosted by
                                    // HomeActivity; otherwise the tap does nothing.
                                    HomeActivity homeActivity = !(getActivity() instanceof HomeActivity) ? null
                                            : (HomeActivity) getActivity();
                                    if (homeActivity != null) {
                                        // The tapped item is the User, and its uid picks the
                                        // profile to open.
                                        HomeActivity.launchFragment(homeActivity, ProfileFragment.factory
                                                .newInstance(((User) o).getUid()));
                                    }
                                    return Unit.INSTANCE;
                                }
                            }));
        } else {
            RecyclerView.Adapter adapter = ((RecyclerView) findViewById(ViewIds.talentsRecyclerView)).getAdapter();
            if (adapter instanceof TalentAdapter) {
                ((TalentAdapter) adapter).talents = talents;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmptyState(final String inviteCode) {
        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(false);
        ViewExtensionsKt.hide(findViewById(ViewIds.talentsRecyclerView));

        ViewExtensionsKt.show(findViewById(ViewIds.noResultsView));
        // Turns the "INVITE" text of the empty view into a link that runs the share listener.
        ViewExtensionsKt.makeLinks((AppCompatTextView) findViewById(ViewIds.noResultsView), new Pair[] {new Pair("INVITE",
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        String format = getString(R.string.share_message);
                        Object[] args = {inviteCode};
                        // share_message is a format string whose placeholder receives the invite
                        // code.
                        String shareBody = String.format(format, Arrays.copyOf(args, args.length));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        shareIntent.setType("text/plain");
                        // Sends a plain-text share intent straight to startActivity.
                        startActivity(shareIntent);
                    }
                })},
                true);
    }

    @Override
    public void showError(String errorMessage) {
        ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(false);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        // On error the list and the empty view are both hidden, leaving only the toast.
        ViewExtensionsKt.hide(findViewById(ViewIds.talentsRecyclerView));
        ViewExtensionsKt.hide(findViewById(ViewIds.noResultsView));
    }

    @Override
    public boolean isBottomNavVisible() {
        // The Talents tab hides the app's bottom navigation.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before teardown, then the cache is cleared so a new view is
        // looked up fresh.
        presenter.stop();
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            // Only the flag is reset; no reload happens on resume.
            paused = false;
        }
    }

    // Looks up a child of the fragment's root view, caching the result by id.
    public View findViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, null is returned and nothing is
                // cached.
                return null;
            }
            view = root.findViewById(id);
            // Cached views are valid only for this root view, so clearViews must run when it is
            // destroyed.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
