/*
 * A white app bar that inflates layout_app_bar into itself and lets callers set its header text,
 * back button, cancel option and option view. Each setter gets its child views through
 * findCachedView, so the first lookup of an id fills viewCache and later calls reuse the stored
 * View. Click actions arrive as Kotlin Function0 callbacks and are wrapped in the Back, Cancel and
 * Option click listeners, which run them on a tap. The inflate in the constructor must happen
 * before any setter, because every lookup searches the inflated children.
 */
package com.ellavio.elytiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.extensions.ViewExtensionsKt;
import app.ids.ViewIds;

import com.elytiz.store.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarView extends ConstraintLayout {
    /**
     * Maps boxed view ids to the views found for them. It is created lazily on the first lookup,
     * so it stays null until then.
     */
    public HashMap viewCache;

    public AppBarView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only attrs and the theme style the bar.
        super(context, attrs, 0);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        setBackgroundColor(ViewExtensionsKt.getColor(this, R.color.white));
        // Inflating with this view as parent attaches the layout's children to it. Every id later
        // passed to findCachedView must exist in that layout; otherwise the lookup returns null
        // and the setters' not-null checks fail.
        LayoutInflater.from(context).inflate(R.layout.layout_app_bar, this);
    }

    // Always sets the title without a back action.
    public static void setTitle$default(AppBarView appBarView, String str, Function0 action, int mask) {
        int defaultMask = mask & 2;
        appBarView.setTitle(str, null);
    }

    // Looks views up by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A stored null also counts as a miss, so an id that was not found is searched for again
        // on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * True selects Playfair bold at 21 and false selects Montserrat regular at 18. Unit 2 is
     * TypedValue.COMPLEX_UNIT_SP, so both sizes scale with the user's font setting. Only the
     * header view changes.
     */
    public final void setAlternate(boolean z) {
        AppCompatTextView appCompatTextView;
        float f2;
        if (z) {
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.headerView);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "headerView");
            appCompatTextView2.setTypeface(ResourcesCompat.getFont(getContext(), R.font.playfair_bold));
            appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.headerView);
            f2 = 21.0f;
        } else {
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedView(ViewIds.headerView);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView3, "headerView");
            appCompatTextView3.setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_regular));
            appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.headerView);
            f2 = 18.0f;
        }
        appCompatTextView.setTextSize(2, f2);
    }

    /**
     * Makes the cancel view visible, sets its text and replaces any earlier click listener with
     * one that runs action. Nothing in this class hides the view again.
     */
    public final void setCancelOption(String str, Function0<Unit> action) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.cancelOption);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "cancelOption");
        ViewExtensionsKt.show(appCompatTextView);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.cancelOption);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "cancelOption");
        appCompatTextView2.setText(str);
        ((AppCompatTextView) findCachedView(ViewIds.cancelOption)).setOnClickListener(new CancelClickListener(action));
    }

    /**
     * Takes the same steps as setCancelOption but on the option view, and each call replaces the
     * listener set before.
     */
    public final void setOptionView(String str, Function0<Unit> action) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.optionView);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "optionView");
        ViewExtensionsKt.show(appCompatTextView);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.optionView);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "optionView");
        appCompatTextView2.setText(str);
        ((AppCompatTextView) findCachedView(ViewIds.optionView)).setOnClickListener(new OptionClickListener(action));
    }

    /**
     * A null title fails the parameter check before any view changes. With an action, the back
     * button is shown and a tap runs the action. With null, the button is hidden, which is what
     * setTitle$default always asks for.
     */
    public final void setTitle(String str, Function0<Unit> action) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "title");
            throw null;
        } else if (action != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.headerView);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "headerView");
            appCompatTextView.setText(str);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(ViewIds.backButton);
            Intrinsics.checkExpressionValueIsNotNull(appCompatImageView, "backButton");
            ViewExtensionsKt.show(appCompatImageView);
            ((AppCompatImageView) findCachedView(ViewIds.backButton)).setOnClickListener(new BackClickListener(action));
        } else {
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.headerView);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "headerView");
            appCompatTextView2.setText(str);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findCachedView(ViewIds.backButton);
            Intrinsics.checkExpressionValueIsNotNull(appCompatImageView2, "backButton");
            ViewExtensionsKt.hide(appCompatImageView2);
        }
    }
}
