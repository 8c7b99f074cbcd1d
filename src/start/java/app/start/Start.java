package app.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric as a phone does, then writes the screen to
 * target/screen.png and prints the texts on it.
 */
public final class Start {
    public static void main(String[] args) {
        // Run through JUnit so the Robolectric runner sets up Android before the code starts.
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Phone {
        @Test
        public void run() throws Exception {
            Host host = new Host().launch();
            // A relative path: the target directory must exist in the working directory.
            host.screenshot("target/screen.png");
            System.out.println("Screen: " + host.top().getClass().getName() + " (picture in target/screen.png)");
            for (String text : host.texts()) System.out.println(text);
        }
    }
}
