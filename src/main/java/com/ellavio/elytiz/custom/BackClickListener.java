/*
 * Adapts a Kotlin no-argument callback to a click listener for the app bar's back button, and each
 * tap invokes the callback once.
 */
package com.ellavio.elytiz.custom;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class BackClickListener implements View.OnClickListener {
    public final Function0 $action;

    public BackClickListener(Function0 action) {
        this.$action = action;
    }

    @Override
    public final void onClick(View view) {
        this.$action.invoke();
    }
}
