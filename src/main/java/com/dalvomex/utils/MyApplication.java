package com.dalvomex.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }

    // the folder that downloaded wallpapers go to, and that the auto change takes them from
    public static File getPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
    }
}
