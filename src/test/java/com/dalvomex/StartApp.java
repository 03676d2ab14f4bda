package com.dalvomex;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.dalvomex.activity.MainActivity;
import com.dalvomex.stubs.ApiServer;
import com.dalvomex.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The start command, which the README describes; the tall screen holds the whole first page
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the server accepts only requests whose
        // Authorization header equals Constant.credentials.
        HttpServer server = ApiServer.start(0, Constant.credentials);
        // This is set before the activity is built, so every request from setup onward goes to the
        // local port.
        Constant.baseURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dalvomex.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvWallpaper);
        // Ten items is the first page.
        HomeTest.waitFor(() -> grid.getAdapter().getItemCount() == 10);

        System.out.println("== " + activity.getString(R.string.app_name) + ": main screen");
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("tab: " + tab.getClass().getSimpleName());
        }
        // The drawer rows are taken to be the siblings of llMenu1, and each row's second child is
        // read as its label.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.llMenu1).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("drawer row " + (i + 1) + ": " + ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText());
        }
        System.out.println("banner: " + ((TextView) activity.findViewById(R.id.adView)).getText());
        System.out.println("Home tab, first page of trending wallpapers from " + Constant.baseURL + ":");
        for (int i = 0; i < 10; i++) {
            System.out.println("  " + ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText());
        }
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
