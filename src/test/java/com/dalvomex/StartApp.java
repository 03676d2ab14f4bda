package com.dalvomex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvomex.activity.MainActivity;
import com.dalvomex.stubs.ApiServer;
import com.dalvomex.utils.Constant;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the API stand-in on a free loopback port, points the app at it, launches the
 * manifest's launcher activity under Robolectric on a tall screen and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start(0, Constant.credentials);
        Constant.baseURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvWallpaper);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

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
        System.out.println("Home tab, first page of trending wallpapers from " + Constant.baseURL + ":");
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            System.out.println("  " + ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText());
        }
        server.stop(0);
    }
}
