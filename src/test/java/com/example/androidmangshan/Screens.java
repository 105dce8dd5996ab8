package com.example.androidmangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the screen tests share: the backend stand-in, starting and following screens, waiting for xUtils. */
public final class Screens {

    /** Starts a screen as Android would, with the backend stand-in running. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        Backend.start();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** The buyer's home: the launcher menu, then its buyer button. */
    public static MainActivity buyer() {
        return follow(choose("我是买家"));
    }

    /** The merchant's page: the launcher menu, then its merchant button. */
    public static Activity merchant() {
        return follow(choose("我是商家"));
    }

    /** The launcher menu after a tap on the button with the given word. */
    public static IndexActivity choose(String word) {
        IndexActivity index = start(IndexActivity.class);
        clickText(index, word);
        return index;
    }

    /** Taps the view that shows the given word. */
    public static void clickText(Activity screen, String word) {
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
                view.performClick();
            }
        }
    }

    /** Starts the screen that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the screen the given one asked for last, without starting it. */
    public static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (xUtils answers on its own threads). */
    public static void waitUntil(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next toast and returns its text. */
    public static String toast() {
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Takes down the windows a test left. The app's own threads (the banner's, a countdown's) go on
     * posting after a test, and would lay out its screens while the next test's Android starts.
     */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }

    private Screens() {
    }
}
