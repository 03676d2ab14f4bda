/*
 * Runs as the periodic job that SettingsActivity schedules. It reads the switch and the next
 * position from Session and takes the images from MyApplication's folder.
 */
package com.dalvomex.service;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalvomex.utils.MyApplication;
import com.dalvomex.utils.Session;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

// While the auto change is on, sets the next downloaded wallpaper (in name order, wrapping) as the device wallpaper
public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Session session = new Session(getApplicationContext());
        File[] files = MyApplication.getPath().listFiles();
        // Fails when the switch is off or the folder is missing or empty; listFiles gives null
        // when the folder does not exist.
        if (!session.getAutoChangeServiceStatus() || files == null || files.length == 0) {
            return Result.failure(new Data.Builder().putString("message", "Auto change is off or no wallpaper is downloaded").build());
        }
        // Sorting gives a stable order between runs, because listFiles promises no order.
        Arrays.sort(files);
        // The stored value is the next index and only grows, and the modulo brings it back into
        // range. With 3 files, a stored "5" picks files[2] and stores "3", and the next run picks
        // files[0].
        int position = session.getAutoChangePosition().isEmpty() ? 0 : Integer.parseInt(session.getAutoChangePosition()) % files.length;
        try {
            WallpaperManager.getInstance(getApplicationContext()).setBitmap(BitmapFactory.decodeFile(files[position].getPath()));
        } catch (IOException e) {
            // An IOException while setting the wallpaper asks WorkManager to run the job again
            // later and leaves the position unchanged.
            return Result.retry();
        }
        session.setAutoChangePosition(String.valueOf(position + 1));
        return Result.success(new Data.Builder().putString("wallpaper", files[position].getName()).build());
    }
}
