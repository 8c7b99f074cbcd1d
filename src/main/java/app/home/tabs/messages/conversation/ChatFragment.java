/*
 * Shows a chat with one other user. onViewCreated reads the match id, target user id and name from
 * the arguments, sets up the app bar, the message list, pull-to-refresh and the send button, then
 * starts the first load through the presenter. Results come back through the ConversationView
 * methods: showLoading hides the list behind the spinner, showMessages fills or refreshes the
 * MessageAdapter and scrolls to the newest message, showError shows a toast, and onMessageSent
 * empties the input. Views are fetched through an id-keyed cache that onDestroyView empties, and
 * the paused flag makes onResume reload only after a pause.
 */
package app.home.tabs.messages.conversation;

import android.app.Activity;
import android.content.Context;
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
import app.adapters.MessageAdapter;
import app.ui.base.BaseFragment;

import com.squareup.picasso.Picasso;

import app.extensions.ViewExtensionsKt;

import com.elytiz.store.R;
import com.google.android.material.textfield.TextInputEditText;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Message;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ChatFragment extends BaseFragment implements ConversationView {

    /**
     * Assigned from outside; the send button and onDestroyView call it without a null check, so it
     * must be set before either can run.
     */
    public ConversationContract presenter;

    public Picasso picasso;

    /**
     * Set in onPause and cleared in onViewCreated and onResume, so a reload happens only when
     * returning from a pause, not on the first resume.
     */
    public boolean paused;

    /**
     * matchId is null when there are no arguments; targetUserId is only set when the user id
     * argument is present.
     */
    public String matchId, targetUserId, targetUserName;

    /**
     * Maps a view id to the view found for it; created on first lookup and emptied by clearViews.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view starts unpaused, so the next onResume does not trigger a second load.
        paused = false;

        Bundle extras = getArguments();
        matchId = extras != null ? extras.getString("MATCH_ID_KEY") : null;
        if (extras != null) {
            String userId = extras.getString("USER_ID_KEY");
            if (userId == null) {
                // Without a target user id, all setup is skipped: no title, listeners, layout
                // manager or initial load.
                return;
            }
            targetUserId = userId;
            targetUserName = extras.getString("TARGET_USER_NAME_KEY");

            ((AppBarView) findViewById(ViewIds.appBarView)).setTitle(targetUserName == null ? ""
                    : targetUserName, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The app bar's back action goes through the activity's back handling; it does
                    // nothing once the fragment is detached.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return Unit.INSTANCE;
                }
            });
            ((AppBarView) findViewById(ViewIds.appBarView)).setAlternate(true);

            RecyclerView conversationRecyclerView = (RecyclerView) findViewById(ViewIds.conversationRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // Items fill from the bottom, so a short conversation sits next to the input and new
            // messages appear at the end.
            linearLayoutManager.setStackFromEnd(true);
            conversationRecyclerView.setLayoutManager(linearLayoutManager);

            ((SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout)).setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh goes through the same null-checked path as the first
                            // load.
                            loadMessages();
                        }
                    });

            ((AppCompatTextView) findViewById(ViewIds.sendButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed first, so input of "  hi  " is sent as "hi" and whitespace-only
                    // input sends nothing.
                    String message = StringsKt.trim(String.valueOf(((TextInputEditText) findViewById(ViewIds.messageEditTextView))
                            .getText())).toString();
                    if (!message.isEmpty()) {
                        // The input is not cleared here; onMessageSent empties it after the
                        // presenter reports success.
                        presenter.sendMessage(targetUserId, message);
                    }
                }
            });

            loadMessages();
        }
    }

    // Skips loading until the presenter has been set.
    public final void loadMessages() {
        if (presenter == null) return;
        presenter.loadMessages(matchId, targetUserId);
    }

    @Override
    public void showMessages(String userId, List<Message> messages) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout);
        // The spinner is stopped first, whether it was started by a swipe or by showLoading.
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the hide done by showLoading.
        ViewExtensionsKt.show(findViewById(ViewIds.conversationRecyclerView));
        // The adapter is built once, with the first list and the given user id; later calls swap
        // the list on that adapter and redraw every row. An adapter of any other type is left
        // untouched.
        if (((RecyclerView) findViewById(ViewIds.conversationRecyclerView)).getAdapter() == null) {
            Context context = getContext();
            // getContext is null once the fragment is detached, and this throws instead of
            // building an adapter.
            if (context == null) {
                throw new NullPointerException();
            }
            ((RecyclerView) findViewById(ViewIds.conversationRecyclerView)).setAdapter(new MessageAdapter(context, messages,
                    userId));
        } else {
            RecyclerView.Adapter adapter = ((RecyclerView) findViewById(ViewIds.conversationRecyclerView)).getAdapter();
            if (adapter instanceof MessageAdapter) {
                ((MessageAdapter) adapter).setMessages(messages);
                adapter.notifyDataSetChanged();
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.conversationRecyclerView);
        if (recyclerView != null && !messages.isEmpty()) {
            // Posted to the view's queue so it runs after the adapter change above. It passes the
            // index of the last message (an empty chat has none to scroll to).
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ((RecyclerView) findViewById(ViewIds.conversationRecyclerView)).smoothScrollToPosition(messages.size() - 1);
                }
            });
        }
    }

    @Override
    public void showError(String errorMessage) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        // The list's visibility is left as it was, so a list hidden by showLoading stays hidden.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(true);
        // The list stays hidden until showMessages shows it again.
        ViewExtensionsKt.hide(findViewById(ViewIds.conversationRecyclerView));
    }

    @Override
    public void onMessageSent(String message) {
        // Both lookups use the same id and hit the cache; each is null-checked because the root
        // view may be gone.
        TextInputEditText view = (TextInputEditText) findViewById(ViewIds.messageEditTextView);
        if (view != null) {
            ViewExtensionsKt.hideKeyboard(view);
        }
        TextInputEditText messageEditText = (TextInputEditText) findViewById(ViewIds.messageEditTextView);
        if (messageEditText != null) {
            messageEditText.setText("");
        }
    }

    @Override
    public boolean isBottomNavVisible() {
        // The chat screen hides the app's bottom navigation.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the view is torn down.
        presenter.stop();
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied and the next
        // view is looked up fresh.
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause for onResume and hides the keyboard if it is open.
        this.paused = true;
        TextInputEditText view = (TextInputEditText) findViewById(ViewIds.messageEditTextView);
        if (view != null) {
            ViewExtensionsKt.hideKeyboard(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after a pause reloads; the first resume relies on the load started in
        // onViewCreated.
        if (paused) {
            paused = false;
            loadMessages();
        }
    }

    // Looks up a child of the fragment's root view, caching the result by id.
    public View findViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing entry, or one cached as null because the id is not in the layout, leads to a
        // fresh lookup.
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
