// Stand-in for Firebase Analytics: user properties are written to the log (android.util.Log, tag
// FirebaseAnalytics).
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "User property " + name + " = " + value);
    }
}
