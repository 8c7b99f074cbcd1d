/*
 * Base for the app's fragments, built on ImagePicker: it injects dependencies on attach, logs each
 * screen's class to Crashlytics once its view exists, and empties view references through
 * clearViews when the view is destroyed, while subclasses say whether the bottom navigation shows
 * and how they bind views.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.ImagePicker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends ImagePicker {

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are ready for every later
        // callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseCrashlytics.getInstance().log("Navigation : " + getClass());
    }

    public abstract boolean isBottomNavVisible();

    public abstract void bindViews();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews(){}

}
