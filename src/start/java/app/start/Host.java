package app.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part, played inside Robolectric: starts the launcher activity of the manifest, then
 * every activity the app starts (for a result too, handing the result back when it finishes),
 * runs the main thread's work, and shows what is on screen.
 */
public final class Host {
    /**
     * Controllers of the started activities, top last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept in step with stack: one request code per activity, -1 when not started for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();

    /** Starts the launcher activity, as the phone's home screen does. */
    public Host launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity found; throws if the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name), -1);
        return settle();
    }

    /** Runs the main thread until nothing more happens: started activities come up, finished ones go. */
    public Host settle() {
        // At most 50 rounds of 500 ms, so 25 s of main-thread clock, even if activities keep
        // coming.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (!step()) {
                // A quiet round is checked once more after running what is due now, before
                // returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (!step()) return this;
            }
        }
        return this;
    }

    private boolean step() {
        if (stack.isEmpty()) return false;
        Activity top = top();
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        // The for-result list is read first, so the request code travels with the start.
        if (forResult != null && ours(forResult.intent)) {
            shadow.getNextStartedActivity(); // every start is listed in both lists: take it once
            start(shadow.getNextStartedActivityForResult().intent, forResult.requestCode);
            return true;
        }
        if (ours(shadow.peekNextStartedActivity())) {
            start(shadow.getNextStartedActivity(), -1);
            return true;
        }
        // Starts made on the application context are listed there, not on the activity.
        if (ours(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())) {
            start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), -1);
            return true;
        }
        if (top.isFinishing()) {
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                // As on a phone, the result comes after restart and before resume.
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
                if (requestCode >= 0) {
                    // shadow is the finished activity's, so these are the code and intent it set.
                    shadowOf(below.get()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                below.resume();
            }
            return true;
        }
        return false;
    }

    /** Activities of this app are started here; the others (pickers, shares) are left to the caller. */
    private static boolean ours(Intent intent) {
        return activity(intent) != null;
    }

    /**
     * The activity of this app that an intent starts, as the phone resolves it: the one it names, or
     * for an intent with no component the one whose intent filter in the manifest answers it.
     */
    private static ActivityInfo activity(Intent intent) {
        if (intent == null) return null;
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An intent that resolves to another package counts as not ours.
        return info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())
                ? info.activityInfo : null;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            ActivityInfo info = activity(intent);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // top() is null on an empty stack and isInstance(null) is false, so the first start
            // goes ahead.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && type.isInstance(top())) {
                // A singleTop activity already on top takes the intent instead of a second copy.
                stack.get(stack.size() - 1).newIntent(intent);
                return;
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            // setup() brings the activity up to resumed and visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top, or null once the last one has finished. */
    public Activity top() {
        // texts and screenshot need an activity here.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The texts of the views shown on the top activity's screen, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any parent is hidden, so the whole subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Draws the top activity's screen into a PNG file. */
    public void screenshot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        // createBitmap rejects a zero size, which a decor not laid out yet has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
