/*
 * Wraps the app's default SharedPreferences with typed getters and setters, one key per setting.
 * Setters write with apply. When a key is absent, getters return a fixed default: false for flags,
 * an empty string for text and an empty list for favourites.
 */
package com.dalvomex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvomex.model.Wallpaper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Session {

    /**
     * Every accessor reads and writes this one preferences store.
     */
    private SharedPreferences prefs;

    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public Boolean getLoginStatus() {
        return prefs.getBoolean("loginStatus", false);
    }
    /**
     * putBoolean unboxes the parameter, so passing null throws.
     */
    public void setLoginStatus(Boolean loginStatus) {
        prefs.edit().putBoolean("loginStatus", loginStatus).apply();
    }


    public String getStartActivity() {
        return prefs.getString("startActivity", "");
    }
    public void setStartActivity(String startTime) {
        prefs.edit().putString("startActivity", startTime).apply();
    }


    public String getAutoChangePosition() {
        return prefs.getString("timePosition", "");
    }
    public void setAutoChangePosition(String timePosition) {
        prefs.edit().putString("timePosition", timePosition).apply();
    }

    public String getAutoChangeTimeInterval() {
        return prefs.getString("timeInterval", "");
    }
    public void setAutoChangeTimeInterval(String timeInterval) {
        prefs.edit().putString("timeInterval", timeInterval).apply();
    }

    public String getAutoChangeTimeIntervalName() {
        return prefs.getString("timeIntervalName", "");
    }
    public void setAutoChangeTimeIntervalName(String timeIntervalName) {
        prefs.edit().putString("timeIntervalName", timeIntervalName).apply();
    }

    public Boolean getAutoChangeServiceStatus() {
        return prefs.getBoolean("autoChangeServiceStatus", false);
    }
    public void setAutoChangeServiceStatus(Boolean autoChangeServiceStatus) {
        prefs.edit().putBoolean("autoChangeServiceStatus", autoChangeServiceStatus).apply();
    }

    public Boolean getPremiumStatus() {
        return prefs.getBoolean("premiumStatus", false);
    }
    public void setPremiumStatus(Boolean premiumStatus) {
        prefs.edit().putBoolean("premiumStatus", premiumStatus).apply();
    }

    /**
     * Reads false until setFirstLaunch has stored a value, so a fresh install reports false.
     */
    public Boolean getFirstLaunch() {
        return prefs.getBoolean("firstLaunch", false);
    }
    public void setFirstLaunch(Boolean firstLaunch) {
        prefs.edit().putBoolean("firstLaunch", firstLaunch).apply();
    }

    /**
     * Deserializes the whole JSON array on each call and returns a new list, so changes persist
     * only after the list is passed to setFavouriteList. With no saved key, the default "[]" gives
     * an empty list.
     */
    public ArrayList<Wallpaper> getFavouriteList() {
        return new Gson().fromJson(prefs.getString("favouriteList", "[]"), new TypeToken<ArrayList<Wallpaper>>() {
        }.getType());
    }
    /**
     * Serializes the entire list and replaces the stored JSON, so adding one favourite means
     * reading, changing and writing back the whole list.
     */
    public void setFavouriteList(ArrayList<Wallpaper> favouriteList) {
        prefs.edit().putString("favouriteList", new Gson().toJson(favouriteList)).apply();
    }
}
