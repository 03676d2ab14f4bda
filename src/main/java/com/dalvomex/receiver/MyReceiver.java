/*
 * On any broadcast it logs the call and enqueues a one-time WorkManager request to run MyWorker.
 * This hands the work from the short-lived receiver to WorkManager.
 */
package com.dalvomex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalvomex.service.MyWorker;

public class MyReceiver extends BroadcastReceiver {

    private String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive " + "called");
        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(context).enqueue(myWorkRequest);
    }
}
