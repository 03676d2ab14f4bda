/*
 * Shows one wallpaper picked from a grid and lets the user set it as the device wallpaper, save it
 * as a JPEG, or toggle it in the favourites. onCreate reads it from the static
 * Constant.selectedItemList at the index held as a string in Constant.selectedItem, so the caller
 * must fill both before starting this screen. Setting and downloading both go through
 * saveWallpaper, where Glide decodes the image to a bitmap; downloading first passes the storage
 * permission handler, whose result this activity forwards.
 */
package com.dalvomex.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvomex.R;
import com.dalvomex.model.Wallpaper;
import com.dalvomex.utils.Constant;
import com.dalvomex.utils.MyApplication;
import com.dalvomex.utils.RuntimePermissionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// One wallpaper of a grid (Constant.selectedItemList at Constant.selectedItem): set it, download it, favourite it
public class WallpaperActivity extends BaseActivity {

    private Wallpaper wallpaper;
    private Button btnFavourite;
    private RuntimePermissionHandler permissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // The index is stored as a string, so it is parsed here; a missing or out-of-range value
        // fails the screen as it starts.
        wallpaper = Constant.selectedItemList.get(Integer.parseInt(Constant.selectedItem));

        ((TextView) findViewById(R.id.tvTitle)).setText(wallpaper.getName());
        Glide.with(context).load(wallpaper.getImage()).into((ImageView) findViewById(R.id.ivWallpaper));
        btnFavourite = findViewById(R.id.btnFavourite);
        showFavourite();

        // The download button only asks this handler, which runs saveWallpaper(true) once storage
        // access is granted or shows the toast when it is refused; the dialog labels give the user
        // a retry and a route to the app settings.
        permissionHandler = new RuntimePermissionHandler(this)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        saveWallpaper(true);
                    }
                })
                .onFailure(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Need Permission to access storage for Downloading Image");
                    }
                })
                .setRationalDialogTitle("Storage permission")
                .setRationalDialogContent("Need Permission to access storage for Downloading Image")
                .setRationalDialogConfirmLabel("Retry")
                .setRationalDialogCancelLabel("Cancel")
                .setSettingDialogTitle("Storage permission")
                .setSettingDialogContent("Allow storage in the app's settings")
                .setSettingDialogConfirmLabel("Settings")
                .setSettingDialogCancelLabel("Cancel");

        findViewById(R.id.btnSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWallpaper(false);
            }
        });
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionHandler.checkPermission();
            }
        });
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove succeeds only when the list already holds a wallpaper with the same id,
                // since Wallpaper equality compares ids alone; otherwise the wallpaper is
                // appended, and the whole list is written back.
                ArrayList<Wallpaper> favouriteList = session.getFavouriteList();
                if (!favouriteList.remove(wallpaper)) {
                    favouriteList.add(wallpaper);
                }
                session.setFavouriteList(favouriteList);
                // Makes the favourites grid rebuild itself from the session on its next resume.
                Constant.refreshStatus = true;
                showFavourite();
            }
        });
    }

    private void showFavourite() {
        btnFavourite.setText(session.getFavouriteList().contains(wallpaper) ? R.string.unfavourite : R.string.favourite);
    }

    /**
     * true writes the bitmap to the downloads folder and false hands it to WallpaperManager; both
     * run in the Glide callback once the image is fetched and decoded, so the toast appears after
     * the click has returned.
     */
    private void saveWallpaper(final boolean download) {
        Glide.with(context).asBitmap().load(wallpaper.getImage()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                try {
                    if (download) {
                        // The folder may not exist yet; mkdirs returns false when it already does,
                        // which is ignored.
                        MyApplication.getPath().mkdirs();
                        // One file per wallpaper id, so downloading the same wallpaper again
                        // overwrites it; id 2 gives wallpaper_2.jpg.
                        FileOutputStream out = new FileOutputStream(new File(MyApplication.getPath(), "wallpaper_" + wallpaper.getId() + ".jpg"));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        showToast("Wallpaper downloaded");
                    } else {
                        WallpaperManager.getInstance(context).setBitmap(bitmap);
                        showToast("Wallpaper set");
                    }
                } catch (IOException e) {
                    showToast("Unable to save the wallpaper");
                }
            }

            // Nothing to release, as the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The handler learns the outcome of its request only through this call.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
