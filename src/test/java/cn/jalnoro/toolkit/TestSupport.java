package cn.jalnoro.toolkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldanex.cpp.AppActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /** The activity's FrameLayout, which holds the engine's view and the banner. */
    static FrameLayout frame(AppActivity activity) {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clears the bridge's static state, as in a process where the game has not started yet. */
    static void freshProcess() throws IllegalAccessException {
        ShadowNatives.calls.clear();
        for (Class<?> bridge : new Class<?>[] {FunctionLibrary.class, RewardedAdsLibrary.class}) {
            for (Field field : bridge.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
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
