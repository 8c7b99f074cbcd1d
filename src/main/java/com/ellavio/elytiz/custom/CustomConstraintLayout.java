/*
 * A ConstraintLayout that takes the left, top and right system window insets for itself and lets
 * its children see only the bottom inset. Each time insets are dispatched, the three values it
 * takes are copied into systemInsets, and the call returns whatever the parent class's handling
 * returns.
 */
package com.ellavio.elytiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CustomConstraintLayout extends ConstraintLayout {
    /**
     * Index 0 is left, 1 is top and 2 is right, in pixels. The values are overwritten on every
     * inset pass and stay zero until the first one.
     */
    public final int[] systemInsets = new int[4];

    public CustomConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }

    // Stores the left, top and right insets and passes on only the bottom one.
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // A null argument skips this block and fails the Kotlin parameter check below.
        if (windowInsets != null) {
            this.systemInsets[0] = windowInsets.getSystemWindowInsetLeft();
            this.systemInsets[1] = windowInsets.getSystemWindowInsetTop();
            this.systemInsets[2] = windowInsets.getSystemWindowInsetRight();
            // The parent class receives a copy with left, top and right set to zero, so children
            // lay out as if only the bottom edge were covered.
            WindowInsets replaceSystemWindowInsets = super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(0, 0, 0,
                    windowInsets.getSystemWindowInsetBottom()));
            Intrinsics.checkExpressionValueIsNotNull(replaceSystemWindowInsets, "super.onApplyWindowInset\u2026m\n            )\n        )");
            return replaceSystemWindowInsets;
        }
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        throw null;
    }
}
