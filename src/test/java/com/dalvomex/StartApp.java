package com.dalvomex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvomex.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (see README): launches the manifest's launcher activity under Robolectric and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        System.out.println("== " + activity.getString(R.string.app_name) + ": main screen");
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + ((MainActivity.ViewPagerAdapter) viewPager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.llMenu1).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1);
            System.out.println("drawer row " + (i + 1) + ": " + label.getText());
        }
    }
}
