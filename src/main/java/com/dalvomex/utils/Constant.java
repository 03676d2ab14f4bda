/*
 * Holds app-wide static values shared across screens: API access settings, two JSON arrays, the
 * current selection state with its wallpaper list, a file name used when sharing an image, and a
 * name for unique work.
 */
package com.dalvomex.utils;

import com.dalvomex.model.Wallpaper;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class Constant {

    //api credential
    public static String credentials = "YOUR_API_CREDENTIALS";

    //base url
    public static String baseURL = "https://api.wallpaper-host.example/API/V1/api.php/";

    public static JsonArray listArray;
    public static JsonArray languageArray;

    /**
     * These fields are mutable and shared, so a screen that writes them changes what every other
     * reader sees; refreshStatus starts false and the list starts empty.
     */
    public static String selectedQuantity = "";
    public static String selectedItem = "";
    public static boolean refreshStatus = false;
    public static ArrayList<Wallpaper> selectedItemList = new ArrayList<>();

    public static String shareImagePath = "ImageDemo.jpg";

    public static String uniqueWorkName = "StartAbstractWallpaperServiceViaWorker";
}
