package com.dalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvomex.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawerLayout);
        idle();
    }

    // Robolectric does not draw, so the drawer's slide is stepped here as a frame would
    private void idle() {
        for (int i = 0; i < 20; i++) {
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
}
