/*
 * Checks that a user without premium gets a banner and an app-open ad, and that premium hides both
 * along with the purchase row. After each change of the session's premium flag the activity goes
 * to the background and back, so the ad state is checked again on return.
 */
package com.dalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.dalvomex.activity.MainActivity;
import com.dalvomex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Advances the main looper by 100 ms twenty times, two simulated seconds in all, so delayed
     * posts such as ad loads get to run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // the process goes to the background and comes back
    private static void restart(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        idle();
        controller.restart().resume();
        idle();
    }

    @Test
    public void unpaidGetsBannerAndAppOpenAdPremiumGetsNone() {
        // Runs the app's androidx.startup initializers before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dalvomex.androidx-startup");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        TextView adView = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Test banner ad", adView.getText().toString());
        // Billing is unavailable under test, so the purchase row cannot turn premium on and the
        // session is set by hand below.
        assertTrue(ShadowToast.showedToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16"));
        activity.findViewById(R.id.llMenu6).performClick();
        Session session = new Session(activity);
        assertFalse(session.getPremiumStatus());

        session.setPremiumStatus(true);
        restart(controller);
        // The app-open ad appears as an alert dialog in this test, as the final assertion shows
        // for the unpaid case.
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the app-open ad loaded at start is not shown
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llMenu6).getVisibility());

        session.setPremiumStatus(false);
        restart(controller);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
