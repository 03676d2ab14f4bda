/*
 * Covers the main screen's tabs, navigation drawer, menu text screens, rate dialog, back handling
 * and update offer. Each test builds a fresh MainActivity and steps both the looper and the
 * drawer's slide by hand, so drawer state can be asserted.
 */
package com.dalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvomex.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    private void launch() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawerLayout);
        idle();
    }

    // Robolectric does not draw, so the drawer's slide is stepped here as a frame would
    private void idle() {
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms, one simulated second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void showsTwoTabsAndMenuTogglesDrawer() {
        launch();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());

        activity.findViewById(R.id.ivMenu).performClick();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.ivMenu).performClick();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rowsOneFiveAndSevenOpenTheirTextScreens() throws Exception {
        launch();
        int[] rows = {R.id.llMenu1, R.id.llMenu5, R.id.llMenu7};
        int[] texts = {R.string.coming_soon_text, R.string.disclaimer_text, R.string.privacy_policy_text};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Builds whichever activity the row started, from the class named in its intent.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertEquals(activity.getString(texts[i]), ((TextView) screen.findViewById(R.id.tvText)).getText().toString());
        }
    }

    @Test
    public void firstBackRatesThenBackClosesDrawerThenLeaves() {
        launch();
        // This menu row opens a dialog whose cancel button must close it.
        activity.findViewById(R.id.llMenu9).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());

        // The first back press shows the rate dialog instead of leaving, and its Rate button opens
        // the app's store page.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.dalvomex", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.ivMenu).performClick();
        idle();
        // With the drawer open, back only closes it and the activity stays.
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed and the rate dialog already shown, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void availableUpdateOffersTheStorePage() {
        launch();
        FakeAppUpdateManager appUpdateManager = new FakeAppUpdateManager(activity);
        // Reports an update with version code 2 as available.
        appUpdateManager.setUpdateAvailable(2);
        // The fake replaces the activity's update manager before the check runs.
        activity.appUpdateManager = appUpdateManager;
        activity.appUpdateDialog(activity);
        idle();
        // The positive button of the update dialog leads to the store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.dalvomex", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
