/*
 * Shows the Messages tab's conversation list. onViewCreated wires pull-to-refresh, the list layout
 * and the app bar title, turns the spinner on and asks the presenter for conversations. The
 * presenter answers through showConversations, showNoResults or showError. showConversations
 * builds a ConversationAdapter on the first data and afterwards replaces its conversations and
 * redraws. Tapping a row opens a ChatFragment for that conversation. Views come from
 * findCachedView, whose cache is emptied in onDestroyView after the presenter is stopped; the
 * presenter field must be set before onViewCreated, because it is used there without a null check.
 */
package app.home.tabs.messages;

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
import app.adapters.ConversationAdapter;
import app.ui.base.ResettableFragment;
import app.home.tabs.messages.conversation.ChatFragment;
import app.extensions.ViewExtensionsKt;

import com.squareup.picasso.Picasso;

import com.elytiz.store.R;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Conversation;
import com.ellavio.elytiz.ui.home.HomeActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageFragment extends ResettableFragment implements MessageView {

  /**
   * Maps a boxed view id to its View; it is created on the first lookup and emptied by clearViews.
   */
  public HashMap viewCache;

  /**
   * Set false when the view is created and on resume, and true on pause.
   */
  public boolean paused;

  public MessageFragment() {}

  @Override
  public void bindViews() {
  }

  /**
   * Handed to the adapter only when the adapter is first built.
   */
  public Picasso picasso;

  /**
   * Gets loadConversations on first display and on each refresh, and stop when the view is
   * destroyed.
   */
  public MessagePresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tab_message, container, false);
  }

  @Override
  public boolean isBottomNavVisible() {
    return false;
  }

  // Looks a view up by id once and keeps it in the cache
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    if (view == null) {
      // Before the view exists or after it is destroyed, getView is null and null is returned
      // uncached; callers here cast and use the result directly, so they rely on the view being
      // alive.
      View root = getView();
      if (root == null)
        return null;

      view = root.findViewById(id);
      // A null from findViewById is cached too, but get then returns null for it, so the next call
      // searches again.
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) MessageFragment.this.findCachedView(ViewIds.swipeRefreshLayout);
        // The spinner stays on until one of the three view callbacks turns it off.
        refreshLayout.setRefreshing(true);
        presenter.loadConversations();
      }
    });
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    paused = false;
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    // Unlike the Discover tab, the first load also shows the spinner, which the presenter's answer
    // turns off.
    refreshLayout.setRefreshing(true);
    presenter.loadConversations();
    AppBarView appBarView = (AppBarView) findCachedView(ViewIds.appBarView);
    String title = this.getString(R.string.messages);
    // The $default helper fills in defaulted arguments: mask 2 marks the second parameter as
    // defaulted, so the null passed there is not used and only the title is set.
    AppBarView.setTitle$default(appBarView, title, null, 2);
  }

  /**
   * Unlike the Discover tab, this does not scroll to the top after an update, so the list keeps
   * its position across refreshes.
   */
  @Override
  public void showConversations(List<Conversation> conversations) {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    // show the list, hide the empty state
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
    ViewExtensionsKt.show(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.hide(noResultsView);
    RecyclerView currentRecyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
    RecyclerView.Adapter adapter = currentRecyclerView.getAdapter();
    RecyclerView.Adapter noAdapter = null;
    // No adapter means this is the first result since the view was created.
    if (adapter == null) {
      RecyclerView targetRecyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
      Context context = this.getContext();
      Picasso picasso = this.picasso;

      // Row click handler, written as a one-argument Kotlin function so the adapter can call it.
      // It opens a chat for the clicked conversation, and does nothing if the host activity is not
      // a HomeActivity.
      final class OpenChatClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          Conversation conversation = (Conversation) o;
          FragmentActivity activity = getActivity();
          HomeActivity homeActivity = (HomeActivity) (!(activity instanceof HomeActivity) ? null : activity);
          if (homeActivity != null) {
            String idMatch = conversation.getId();
            // The target user is read twice, once for the uid and once for the display name; both
            // calls need getTargetUser to return non-null.
            String idUser = conversation.getTargetUser().getUid();
            String targetUserName = conversation.getTargetUser().getDisplayName();
            ChatFragment chatFragment = new ChatFragment();
            Bundle arguments = new Bundle();
            // These three string keys are the only data handed to ChatFragment; renaming any of
            // them means changing the code that reads the arguments back.
            arguments.putString("MATCH_ID_KEY", idMatch);
            arguments.putString("USER_ID_KEY", idUser);
            arguments.putString("TARGET_USER_NAME_KEY", targetUserName);
            chatFragment.setArguments(arguments);
            HomeActivity.launchFragment(homeActivity, chatFragment);
          }
          // A Kotlin Function1 must return a value, and Unit stands for none.
          return Unit.INSTANCE;
        }

        public OpenChatClick() {
          // 1 is the arity of the lambda base class, matching the single row argument.
          super(1);
        }
      }

      OpenChatClick onConversationClick = new OpenChatClick();
      targetRecyclerView.setAdapter(new ConversationAdapter(context, conversations, picasso, onConversationClick));
    } else {
      RecyclerView targetRecyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
      RecyclerView.Adapter existingAdapter = targetRecyclerView.getAdapter();
      // If the adapter is of any other type, it is left as is and the new conversations are not
      // shown.
      ConversationAdapter conversationAdapter = (ConversationAdapter) (existingAdapter instanceof ConversationAdapter ? existingAdapter : noAdapter);
      if (conversationAdapter != null) {
        // Replaces the list reference directly on the adapter, then redraws every row.
        conversationAdapter.conversations = conversations;
        conversationAdapter.notifyDataSetChanged();
      }
    }

  }

  @Override
  public void showError(String message) {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    // Hides both the list and the no-results text, so only the toast carries the message; duration
    // 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.getContext(), message, 0).show();
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
    ViewExtensionsKt.hide(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.hide(noResultsView);
  }

  @Override
  public void showNoResults() {
    // The reverse of showConversations: the list is hidden and the empty-state text is shown.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
    refreshLayout.setRefreshing(false);
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.messageRecyclerView);
    ViewExtensionsKt.hide(recyclerView);
    AppCompatTextView noResultsView = (AppCompatTextView) findCachedView(ViewIds.noResultsView);
    ViewExtensionsKt.show(noResultsView);
  }

  @Override
  public void onDestroyView() {
    MessagePresenter presenter = this.presenter;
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
    // Only resets the flag; resuming does not reload conversations.
    if (paused)
      paused = false;
  }

  @Override
  public void clearViews() {
    // The map is emptied rather than dropped, and findCachedView refills it from the next view
    // hierarchy.
    HashMap cache = viewCache;
    if (cache != null)
      cache.clear();
  }
}
