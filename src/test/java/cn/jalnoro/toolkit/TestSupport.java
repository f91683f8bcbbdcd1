package cn.jalnoro.toolkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldanex.cpp.AppActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android does and waits for the ads' timers, which run in real time.
 */
final class TestSupport {

    static ActivityController<AppActivity> start() {
        ShadowNatives.calls.clear();
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    static AppActivity launch() {
        return start().get();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            idleFor(20);
        }
    }

    /** Runs the main looper for the given real time. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
