/*
 * Shows the Discover tab's list of matchable users. onViewCreated wires pull-to-refresh and the
 * list layout, then asks the presenter for matches. The presenter answers through the DiscoverView
 * callbacks showMatches, showNoResults or showError. Each callback turns the refresh spinner off
 * and switches between the RecyclerView and the no-results text. Views are fetched through
 * findCachedView, whose map is emptied in onDestroyView after the presenter is stopped. The
 * presenter field must be set before onViewCreated runs, because it is used there without a null
 * check.
 */
package app.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ids.ViewIds;
import app.adapters.MatchableUserAdapter;
import app.home.additional.profile.ProfileFragment;
import app.ui.base.ResettableFragment;

import app.extensions.ViewExtensionsKt;
import com.squareup.picasso.Picasso;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.MatchableUser;
import com.ellavio.elytiz.ui.home.HomeActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DiscoverFragment extends ResettableFragment implements DiscoverView {

  /**
   * Maps a boxed view id to the View found for it; it is created on the first lookup and emptied
   * by clearViews.
   */
  public HashMap viewCache;

  /**
   * Set false when the view is created and on resume, and true on pause.
   */
  public boolean paused;

  public DiscoverFragment() {}

  /**
   * Handed to the adapter only when the adapter is first built; later list updates keep the
   * adapter's existing instance.
   */
  public Picasso picasso;

  /**
   * Gets loadMatches on first display and on each pull-to-refresh, and stop when the view is
   * destroyed; none of these calls check it for null.
   */
  public DiscoverPresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tab_discover, container, false);
  }


  @Override
  public boolean isBottomNavVisible() {
    return false;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) DiscoverFragment.this.findCachedView(ViewIds.swipeRefreshLayout);
        // The spinner stays on until showMatches, showNoResults or showError turns it off.
        refreshLayout.setRefreshing(true);
        presenter.loadMatches();
      }
    });
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    paused = false;
    // The first load starts without turning the spinner on, unlike the refresh path.
    presenter.loadMatches();
  }

  /**
   * The first call builds the adapter around matches; later calls reuse it by swapping its items
   * and redrawing every row. In both cases the list is then scrolled back to the top.
   */
  @Override
  public void showMatches(List<MatchableUser> matches) {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    // show the list, hide the empty state
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
    ViewExtensionsKt.show(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.hide(noResultsView);
    RecyclerView currentRecyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
    RecyclerView.Adapter adapter = currentRecyclerView.getAdapter();
    RecyclerView.Adapter noAdapter = null;
    // No adapter means this is the first result since the view was created.
    if (adapter == null) {
      RecyclerView targetRecyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
      Context context = this.getContext();
      Picasso picasso = this.picasso;

      // Row click handler, written as a one-argument Kotlin function so the adapter can call it.
      // It opens the clicked user's profile with a vertical transition, and does nothing if the
      // host activity is not a HomeActivity.
      final class OpenProfileClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          MatchableUser user = (MatchableUser) o;
          FragmentActivity activity = getActivity();
          HomeActivity homeActivity = (HomeActivity) (activity instanceof HomeActivity ? activity : null);
          if (homeActivity != null) {
            HomeActivity.launchFragment(homeActivity, ProfileFragment.factory.newInstance(user.getUserId()), false,
                HomeActivity.TransitionType.VERTICAL);
          }
          // A Kotlin Function1 must return a value, and Unit stands for none.
          return Unit.INSTANCE;
        }

        public OpenProfileClick() {
          // 1 is the arity of the lambda base class, matching the single row argument.
          super(1);
        }
      }

      OpenProfileClick onUserClick = new OpenProfileClick();
      targetRecyclerView.setAdapter(new MatchableUserAdapter(context, matches, picasso, onUserClick));
    } else {
      RecyclerView targetRecyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
      RecyclerView.Adapter existingAdapter = targetRecyclerView.getAdapter();
      // If the adapter is of any other type, it is left as is and the new matches are not shown.
      MatchableUserAdapter userAdapter = (MatchableUserAdapter) (existingAdapter instanceof MatchableUserAdapter ? existingAdapter : noAdapter);
      if (userAdapter != null) {
        userAdapter.setItems(matches);
        userAdapter.notifyDataSetChanged();
      }
    }

    ((RecyclerView) findCachedView(ViewIds.discoverRecyclerView)).post(new Runnable() {
      @Override
      public final void run() {
        ((RecyclerView) DiscoverFragment.this.findCachedView(ViewIds.discoverRecyclerView)).smoothScrollToPosition(0);
      }
    });
  }

  /**
   * Hides both the list and the no-results text, so only the toast carries the message; duration 0
   * is Toast.LENGTH_SHORT.
   */
  @Override
  public void showError(String message) {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    Toast.makeText(this.getContext(), message, 0).show();
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
    ViewExtensionsKt.hide(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.hide(noResultsView);
  }

  /**
   * The reverse of showMatches: the list is hidden and the empty-state text is shown.
   */
  @Override
  public void showNoResults() {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.discoverRecyclerView);
    ViewExtensionsKt.hide(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.show(noResultsView);
  }

  @Override
  public void onDestroyView() {
    DiscoverPresenter presenter = this.presenter;
    // The presenter is stopped first, while the views still exist; the cache is cleared last so no
    // lookup returns a view from the destroyed hierarchy.
    presenter.stop();
    super.onDestroyView();
    clearViews();
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only resets the flag; resuming does not reload matches.
    if (paused)
      paused = false;
  }

  /**
   * Nothing to bind, because views are looked up on demand through findCachedView.
   */
  @Override
  public void bindViews() {
  }

  @Override
  public void clearViews() {
    // The map is emptied rather than dropped, and findCachedView refills it from the next view
    // hierarchy.
    HashMap cache = viewCache;
    if (cache != null)
      cache.clear();
  }

  // Looks a view up by id once and keeps it in the cache
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    if (view == null) {
      // Before the view exists or after it is destroyed, getView is null and null is returned
      // without caching; callers here cast and use the result directly, so they rely on the view
      // being alive.
      View root = getView();
      if (root == null)
        return null;

      view = root.findViewById(id);
      // A null from findViewById is stored too, but get then returns null for it, so the next call
      // searches again.
      viewCache.put(id, view);
    }
    return view;
  }
}
