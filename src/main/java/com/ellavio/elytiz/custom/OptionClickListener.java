/*
 * Adapts a Kotlin no-argument callback to a click listener for the app bar's option view, and each
 * tap invokes the callback once.
 */
package com.ellavio.elytiz.custom;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OptionClickListener implements View.OnClickListener {
    public final Function0 $action;

    public OptionClickListener(Function0 action) {
        this.$action = action;
    }

    @Override
    public final void onClick(View view) {
        this.$action.invoke();
    }
}
