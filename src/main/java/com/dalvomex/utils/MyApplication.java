package com.dalvomex.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class MyApplication extends Application {

    // the folder that downloaded wallpapers go to, and that the auto change takes them from
    public static File getPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
    }
}
