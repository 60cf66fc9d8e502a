/*
 * Launches the app from its manifest launcher entry and waits until the main menu can be used.
 * Other tests reuse launch, startToMenu, runUntil and menuShown. The start test is wrapped by main
 * so the class runs as a program whose exit status reports the outcome. runUntil alternates
 * simulated main-looper time with short real sleeps, so both posted tasks and background threads
 * make progress.
 */
package com.application.game.scopa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start command (README): starts the manifest's launcher activity as Android starts it, with the
 * backend stand-in running, runs it until the main menu shows, and saves the screen as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // Failure traces go to stderr, and the exit status is 0 only when every test passed, so a
        // calling script can check the run.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity named in the manifest. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry, and its component names the
        // activity class, so no caller hard-codes it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent itself is passed, so the activity sees the intent it would get at a
        // real start.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Starts the launcher activity and runs it until the main menu shows. */
    static Activity startToMenu() throws Exception {
        Activity main = launch();
        assertTrue("the menu shows", runUntil(() -> menuShown(main)));
        return main;
    }

    /** Runs the main looper (and lets the app's worker threads run) until the condition holds, 30 s at most. */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before any idling, so an already true condition returns true at
        // once. The deadline is wall-clock time, not looper time.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round advances the looper clock by 50 ms and runs the tasks that become due.
            // The 10 ms real sleep then gives worker threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** True once the main menu is up and can be used. */
    static boolean menuShown(Activity activity) {
        // This throws NullPointerException if the activity's layout has no such view.
        View single = activity.findViewById(R.id.start_button_single);
        return single.getVisibility() == View.VISIBLE && single.isClickable();
    }

    @Test
    public void start() throws Exception {
        // The server starts before the launch and is always stopped in finally, even when the menu
        // never shows or the write fails.
        BackendServer backend = BackendServer.start();
        try {
            Activity activity = launch();
            if (!runUntil(() -> menuShown(activity))) {
                throw new AssertionError("the menu did not show");
            }
            // One more simulated second runs tasks scheduled shortly after the menu appeared,
            // before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode makes this draw real pixels into the bitmap. The write below
            // fails if the target directory does not exist.
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The menu is shown: target/start-screen.png");
        } finally {
            backend.stop();
        }
    }
}
