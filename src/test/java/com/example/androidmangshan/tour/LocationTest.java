/*
 * One test checks that a single GPS fix reaches the home header, the city picker, the sign-in
 * screen and the register screen, and that screens opened after the fix has aged show location
 * error toasts. It grants location permissions, opens all four screens, waits for their GPS
 * requests, and then feeds the shadow location manager one fix while advancing the main looper.
 * Private fields of the sign-in and register screens are read by reflection to check the recorded
 * success flag and coordinates. toast advances the looper one second per poll, so timeouts that
 * depend on the clock can fire.
 */
package com.example.androidmangshan.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** AMap calls back only in the first test of a JVM, so the whole job is one test. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private MainActivity home;

    /**
     * Opens the city picker from the home header and returns the screen the tap started.
     */
    private Activity picker() {
        home.findViewById(R.id.head_addre_ll).performClick();
        return Screens.follow(home);
    }

    private static Object field(Object screen, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** Waits for a toast while the clock moves on: AMap gives up on a fix after some seconds. */
    private static String toast() {
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                // Each poll advances the main looper by one second before checking for a toast.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ShadowToast.getLatestToast() != null;
            }
        });
        return Screens.toast();
    }

    @Test
    public void aFixReachesEveryScreenAndNoFixShowsTheErrorToasts() throws Exception {
        // Granted before any screen is built, so each screen can request location when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        home = Screens.buyer();
        final Activity picker = picker();
        Screens.click(home, R.id.rb_mine);
        Screens.click(home, R.id.username_tv);
        final Activity signIn = Screens.follow(home);
        Screens.click(signIn, R.id.start_regeist);
        final Activity register = Screens.follow(signIn);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return gps.getLocationRequests(LocationManager.GPS_PROVIDER).size() >= 4;
            }
        });
        // Expects exactly four GPS requests once the four screens are open.
        assertEquals(4, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.9);
        fix.setLongitude(112.9);
        gps.simulateLocation(fix);
        // Advances 30 seconds of looper time so that callbacks posted after the fix can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                try {
                    // Reflection errors are rethrown as AssertionError, because holds cannot throw
                    // checked exceptions.
                    return Screens.text(picker, R.id.grid_position_tv).isEmpty() && Screens.text(home, R.id.head_area_text).isEmpty()
                            && (Boolean) field(signIn, "locationSuccess")
                            && (Boolean) field(register, "locationSuccess");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        Screens.assertText("", home, R.id.head_area_text);
        for (Activity screen : new Activity[] {signIn, register}) {
            // The recorded coordinates must match the simulated fix within 0.01 degrees.
            assertEquals(24.9, (Double) field(screen, "lat"), 0.01);
            assertEquals(112.9, (Double) field(screen, "lng"), 0.01);
        }
        Screens.click(picker, R.id.grid_position_tv);
        // Tapping the position text returns result code 1 with an empty address extra and finishes
        // the picker.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("address"));
        assertTrue(picker.isFinishing());

        // AMap hands a recent fix to new clients for a while: let it age, then open screens that get none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Screens.click(home, R.id.rb_main);
        picker();
        // A picker opened from home after the wait shows the English error toast.
        assertEquals("location error", toast());
        // A new buyer home also gets no fix and shows its own failure toast.
        Screens.buyer();
        assertEquals("定位失败", toast());
    }
}
