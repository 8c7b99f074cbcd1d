/*
 * Shows the More tab: it inflates its layout, fills the email label from the presenter and wires
 * rows for sign-out, profile, sharing, terms, email contact and a social page. Views are looked up
 * through findCachedView, which keeps them by id until clearViews empties the cache when the view
 * is destroyed. As the presenter's navigator it replaces the current activity with a fresh home
 * activity after sign-out, and it detaches the presenter before its own view is torn down.
 */
package app.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.ids.ViewIds;
import app.ui.base.ResettableFragment;
import app.home.additional.profile.ProfileFragment;

import com.elytiz.store.R;
import com.ellavio.elytiz.ui.home.HomeActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public final class MoreTabFragment extends ResettableFragment implements MoreNavigator {

    /**
     * Must be set before onViewCreated and onDestroyView, which use it without a null check.
     */
    public MoreTabContract presenter;
    /**
     * Maps a view id to the view found for it; made on first lookup and emptied by clearViews.
     */
    public HashMap _$_findViewCache;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_more, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each id looked up here must exist in fragment_tab_more, because the results are cast and
        // used without null checks.
        TextView emailView = (AppCompatTextView) findCachedView(ViewIds.emailView);
        emailView.setText(presenter.getEmail());
        AppCompatTextView disconnect = (AppCompatTextView) findCachedView(ViewIds.disconnectView);
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                presenter.disconnect();
            }
        });
        AppCompatTextView profile = (AppCompatTextView) findCachedView(ViewIds.profilMoreView);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = MoreTabFragment.this.getActivity();
                // Only a HomeActivity host can open the profile screen; any other host, or none,
                // makes the click do nothing.
                if (!(activity instanceof HomeActivity)) {
                    activity = null;
                }
                HomeActivity activity1 = (HomeActivity) activity;
                if (activity1 != null) {
                    HomeActivity.launchFragment(activity1, ProfileFragment.factory.newInstance(null));
                }
            }
        });
        AppCompatTextView share = (AppCompatTextView) findCachedView(ViewIds.shareMoreView);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                String shareMessage = MoreTabFragment.this.getString(R.string.share_message);
                Object[] args = new Object[]{presenter.getFirstName()};
                // The share_message format is filled with the presenter's first name; with no
                // signed-in user that argument is null.
                String text = String.format(shareMessage, Arrays.copyOf(args, args.length));
                sendIntent.putExtra("android.intent.extra.TEXT", text);
                sendIntent.setType("text/plain");
                MoreTabFragment.this.startActivity(sendIntent);
            }
        });

        AppCompatTextView cgu = (AppCompatTextView) findCachedView(ViewIds.cguMoreView);
        cgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent defaultBrowser = new Intent();
                defaultBrowser.setAction("android.intent.action.VIEW");
                defaultBrowser.setData(Uri.parse("https://samplestore.example/cgu"));
                MoreTabFragment.this.startActivity(defaultBrowser);
            }
        });

        AppCompatTextView contact = (AppCompatTextView) findCachedView(ViewIds.contactMoreView);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // SENDTO with a mailto URI offers only apps that handle email, and the chooser
                // asks the user to pick one each time.
                Intent emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.fromParts("mailto", "info@samplestore.example", null));
                emailIntent.putExtra("android.intent.extra.SUBJECT", "");
                emailIntent.putExtra("android.intent.extra.TEXT", "");
                MoreTabFragment.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        AppCompatTextView instagrame = (AppCompatTextView) findCachedView(ViewIds.instagramMoreView);
        instagrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent defaultBrowser = new Intent();
                defaultBrowser.setAction("android.intent.action.VIEW");
                defaultBrowser.setData(Uri.parse("https://www.instagram.com/samplestore/"));
                MoreTabFragment.this.startActivity(defaultBrowser);
            }
        });
    }

    @Override
    public boolean isBottomNavVisible() {
        return false;
    }


    @Override
    public void bindViews() {}


    /**
     * Returns the cached view for id i, or searches under getView() and caches the result; with no
     * view yet, or after it is gone, it returns null and caches nothing. A search that finds
     * nothing stores null, so the next call searches again.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void navigateHome() {
        // finish() then startActivity replaces the current activity with a new HomeActivity; with
        // no host activity nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching first means a disconnect task ending later finds no navigator and leaves this
        // fragment alone.
        this.presenter.detach();
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
