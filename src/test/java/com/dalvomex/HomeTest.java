/*
 * Runs the grids, favourites, download and permission flows against a local HTTP server from
 * ApiServer that serves 25 wallpapers and four categories. Each test points Constant.baseURL at a
 * fresh server and restores Constant.credentials afterwards. Retrofit posts network results to the
 * main looper, so waitFor polls while idling it. Screens are chained by building each next
 * activity from the intent the previous click started.
 */
package com.dalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvomex.activity.CategoryActivity;
import com.dalvomex.activity.FavouriteActivity;
import com.dalvomex.activity.MainActivity;
import com.dalvomex.activity.WallpaperActivity;
import com.dalvomex.stubs.ApiServer;
import com.dalvomex.utils.Constant;
import com.dalvomex.utils.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String CREDENTIALS = Constant.credentials;
    private HttpServer server;

    @Before
    public void startApiServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        server = ApiServer.start(0, CREDENTIALS);
        Constant.baseURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopApiServer() {
        server.stop(0);
        // Restores the value the server was started with, which
        // refusedCallShowsToastAndLeavesGridEmpty replaces.
        Constant.credentials = CREDENTIALS;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 tries 20 ms apart, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static int count(RecyclerView grid) {
        // Counts adapter items, so a pending loading row counts too.
        return grid.getAdapter().getItemCount();
    }

    private static String name(RecyclerView grid, int position) {
        // Only rows that have been laid out have a view holder at that position.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void homePagesTrendingWallpapersUntilTheLast() throws Exception {
        RecyclerView grid = homeGrid();
        assertEquals("Nature 2", name(grid, 0)); // the most downloaded first
        for (int expected : new int[]{20, 25}) {
            // Each large scroll reaches the end and loads the next page: 10 grows to 20, then the
            // last 5 make 25.
            grid.scrollBy(0, 10000);
            waitFor(() -> count(grid) == expected);
        }
        grid.scrollBy(0, 10000);
        // Idles once instead of waiting, since no further page should be requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, count(grid)); // no loading row: the short page was the last
    }

    @Test
    public void categoryShowsOnlyItsOwnWallpapers() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second fragment is the categories tab, which uses the same grid view id.
        RecyclerView categories = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rvWallpaper);
        waitFor(() -> count(categories) == 3); // the fourth category is another app's
        // Taps the second category; the intent it starts is used to build CategoryActivity.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RecyclerView grid = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get().findViewById(R.id.rvWallpaper);
        waitFor(() -> count(grid) == 8); // City's eight, of 25 wallpapers
        assertTrue(name(grid, 0).startsWith("City "));
    }

    @Test
    public void refusedCallShowsToastAndLeavesGridEmpty() throws Exception {
        // Wrong credentials make the server refuse the call, taking the failure path.
        Constant.credentials = "wrong";
        RecyclerView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rvWallpaper);
        waitFor(() -> ShadowToast.showedToast("Unable to load wallpapers, please try again"));
        // Zero items means the loading row was removed as well.
        assertEquals(0, count(grid));
    }

    private static WallpaperActivity openWallpaper(Activity from, RecyclerView grid, int position) {
        // The click fills the Constant selection that the built WallpaperActivity reads.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(WallpaperActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView homeGrid() throws Exception {
        RecyclerView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rvWallpaper);
        // The first page holds 10 items.
        waitFor(() -> count(grid) == 10);
        return grid;
    }

    @Test
    public void favouritesAreAddedAndRemoved() throws Exception {
        RecyclerView home = homeGrid();
        Activity main = (Activity) home.getContext();
        // Favourites the first two home wallpapers.
        openWallpaper(main, home, 0).findViewById(R.id.btnFavourite).performClick();
        openWallpaper(main, home, 1).findViewById(R.id.btnFavourite).performClick();

        main.findViewById(R.id.llMenu2).performClick();
        ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView grid = favourites.get().findViewById(R.id.rvWallpaper);
        assertEquals(2, count(grid));
        // Unfavouriting from the favourites grid raises the refresh flag; the pause and resume
        // below make the grid reload from the session.
        openWallpaper(favourites.get(), grid, 0).findViewById(R.id.btnFavourite).performClick();
        favourites.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(grid));
        // The one left is the second home wallpaper.
        assertEquals("City 4", name(grid, 0));
    }

    @Test
    public void downloadsAndSetsTheWallpaper() throws Exception {
        // Granting beforehand lets the permission handler go straight to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView home = homeGrid();
        WallpaperActivity activity = openWallpaper((Activity) home.getContext(), home, 0);
        activity.findViewById(R.id.btnDownload).performClick();
        // The first home wallpaper has id 2, hence wallpaper_2.jpg.
        waitFor(() -> new File(MyApplication.getPath(), "wallpaper_2.jpg").length() > 0);
        activity.findViewById(R.id.btnSet).performClick();
        waitFor(() -> shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void refusedStoragePermissionDownloadsNothing() throws Exception {
        RecyclerView home = homeGrid();
        WallpaperActivity activity = openWallpaper((Activity) home.getContext(), home, 0);
        // With a rationale expected, each denial shows the dialog with Retry and Cancel.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btnDownload).performClick();
        ShadowActivity.PermissionsRequest request = null;
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            assertNotSame(request, request = shadowOf(activity).getLastRequestedPermission());
            // Android's Activity refuses a new permission request while this flag shows one
            // pending, and no real result clears it here, so it is reset before each denial to let
            // Retry ask again.
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            // Retry on the first pass asks again; Cancel on the second ends with the failure
            // toast.
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No request followed Cancel.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertTrue(ShadowToast.showedToast("Need Permission to access storage for Downloading Image"));
        // The folder was never created, so nothing was saved.
        assertFalse(MyApplication.getPath().exists());
    }
}
