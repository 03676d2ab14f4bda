/*
 * Tests the automatic wallpaper change: the worker cycles through the files in the downloads
 * folder, the boot broadcast starts it, and the settings switch schedules and cancels its unique
 * work. Images are PNGs of widths 1 to 3, so the width of the shadow WallpaperManager's bitmap
 * shows which file was set. The worker is built and run directly where its result matters, and
 * through WorkManager where scheduling is tested.
 */
package com.dalvomex;

import static com.dalvomex.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.dalvomex.activity.MainActivity;
import com.dalvomex.activity.SettingsActivity;
import com.dalvomex.receiver.MyReceiver;
import com.dalvomex.service.MyWorker;
import com.dalvomex.utils.Constant;
import com.dalvomex.utils.MyApplication;
import com.dalvomex.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.UUID;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AutoChangeTest {

    private final Application context = RuntimeEnvironment.getApplication();

    // three downloaded wallpapers, told apart by their widths 1, 2 and 3
    private void downloadThree() throws Exception {
        MyApplication.getPath().mkdirs();
        for (int i = 1; i <= 3; i++) {
            ImageIO.write(new BufferedImage(i, 1, BufferedImage.TYPE_INT_RGB), "png", new File(MyApplication.getPath(), "wallpaper_" + i + ".png"));
        }
    }

    private int wallpaperWidth() {
        // Returns 0 while no system wallpaper has been set.
        Bitmap bitmap = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    private ListenableWorker.Result runWorker() {
        // Builds the worker by hand with empty input and calls doWork on this thread, so its
        // result can be checked at once.
        return new MyWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, null, null, null, null, null)).doWork();
    }

    private WorkInfo.State workState() throws Exception {
        // Takes the first WorkInfo under the unique name; get(0) throws if nothing has been
        // enqueued.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(Constant.uniqueWorkName).get().get(0).getState();
    }

    @Test
    public void workerSetsTheFilesInTurnAndWraps() throws Exception {
        downloadThree();
        // With the session setting still off the worker does not change the wallpaper.
        assertTrue(runWorker() instanceof ListenableWorker.Result.Failure); // the setting is off
        new Session(context).setAutoChangeServiceStatus(true);
        // Four runs over three files: widths 1, 2, 3, then back to 1.
        for (int width : new int[]{1, 2, 3, 1}) {
            assertTrue(runWorker() instanceof ListenableWorker.Result.Success);
            assertEquals(width, wallpaperWidth());
        }
    }

    @Test
    public void settingsIconOpensNothingWithoutPermissionOrWallpapers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivSettings).performClick();
        // A denied result is delivered for the permission request the click made.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The only activity started is the permission prompt; the denial opens nothing further.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivSettings).performClick();
        // With permission but an empty folder, a toast is shown and the settings screen does not
        // open.
        assertTrue(ShadowToast.showedToast("Wallpaper directory is empty please download wallpaper "));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bootRunsTheWorkerAndTheSwitchSchedulesAndCancelsIt() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dalvomex.androidx-startup");
        downloadThree();
        new Session(context).setAutoChangeServiceStatus(true);
        // The boot broadcast must lead to a worker run, seen as the first file becoming the
        // wallpaper.
        new MyReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> wallpaperWidth() == 1);

        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivSettings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.swAutoChange).performClick(); // shown on: turned off
        settings.findViewById(R.id.swAutoChange).performClick();
        // Turning the switch back on leaves the unique work scheduled.
        waitFor(() -> workState() != WorkInfo.State.CANCELLED);
        settings.findViewById(R.id.swAutoChange).performClick();
        // Turning it off again cancels the work; waitFor polls because WorkManager updates the
        // state off the main thread.
        waitFor(() -> workState() == WorkInfo.State.CANCELLED);
    }
}
