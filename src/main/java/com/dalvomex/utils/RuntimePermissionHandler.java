/*
 * Runs Android runtime permission requests for an Activity or a Fragment and reports the outcome
 * through two Runnable callbacks. Callers chain the builder-style setters, then call
 * checkPermission, which asks only for permissions not yet granted and runs success at once if
 * there are none or the SDK predates M. The host forwards its permission result to
 * onRequestPermissionsResult, which rechecks each permission. On the first one still denied it
 * shows either a retry dialog that requests again or a dialog that opens the app's settings page.
 * release drops the activity and callbacks so the retry and settings dialogs no longer open.
 */
package com.dalvomex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvomex.R;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionHandler {

    /**
     * Tags requests sent by this handler; onRequestPermissionsResult runs its checks only for
     * results carrying this code.
     */
    final static private int PERMISSION_REQUEST_CODE = 211;
    private String[] mPermissions;
    /**
     * Each constructor sets one of mActivity and mFragment; every lookup below uses the activity
     * when it is non-null and the fragment otherwise.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private Runnable mOnSuccessListener;
    private Runnable mOnFailureListener;

    private String mRetryDialogTitle;
    private String mRetryDialogContent;
    private String mRetryDialogConfirmLabel;
    private String mRetryDialogCancelLabel;
    private String mSettingsDialogTitle;
    private String mSettingsDialogContent;
    private String mSettingsDialogConfirmLabel;
    private String mSettingsDialogCancelLabel;

    public RuntimePermissionHandler(Activity activity) {
        mActivity = activity;
    }

    public RuntimePermissionHandler(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Replaces any earlier list rather than adding to it; it must be called before
     * checkPermission, since getPermissionList iterates this array.
     */
    public RuntimePermissionHandler addPermission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public RuntimePermissionHandler onSuccess(Runnable listener) {
        mOnSuccessListener = listener;
        return this;
    }

    public RuntimePermissionHandler onFailure(Runnable listener) {
        mOnFailureListener = listener;
        return this;
    }

    public RuntimePermissionHandler setRationalDialogTitle(String title) {
        mRetryDialogTitle = title;
        return this;
    }

    public RuntimePermissionHandler setRationalDialogContent(String content) {
        mRetryDialogContent = content;
        return this;
    }

    public RuntimePermissionHandler setRationalDialogConfirmLabel(String label) {
        mRetryDialogConfirmLabel = label;
        return this;
    }

    public RuntimePermissionHandler setRationalDialogCancelLabel(String label) {
        mRetryDialogCancelLabel = label;
        return this;
    }

    public RuntimePermissionHandler setSettingDialogTitle(String title) {
        mSettingsDialogTitle = title;
        return this;
    }

    public RuntimePermissionHandler setSettingDialogContent(String content) {
        mSettingsDialogContent = content;
        return this;
    }

    public RuntimePermissionHandler setSettingDialogConfirmLabel(String label) {
        mSettingsDialogConfirmLabel = label;
        return this;
    }

    public RuntimePermissionHandler setSettingDialogCancelLabel(String label) {
        mSettingsDialogCancelLabel = label;
        return this;
    }

    public void checkPermission() {
        // Both callbacks are required up front because the paths below end in one of them; a
        // missing one fails here rather than partway through the flow.
        if (mOnSuccessListener == null || mOnFailureListener == null) {
            throw new RuntimeException("OnPermissionSuccessListener or OnPermissionFailureListener not installed. " +
                    "Please, use onSuccess and onFailure methods");
        }
        // this new version of android need run time permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            mOnSuccessListener.run();
        }
    }

    private void requestPermissions() {
        String[] permissionsList = getPermissionList();
        // An empty list means everything is already granted, so success runs without showing the
        // system prompt.
        if (permissionsList.length > 0) {
            if (mActivity != null) {
                mActivity.requestPermissions(permissionsList, PERMISSION_REQUEST_CODE);
            } else {
                mFragment.requestPermissions(permissionsList, PERMISSION_REQUEST_CODE);
            }
        } else {
            mOnSuccessListener.run();
        }
    }

    private String[] getPermissionList() {
        List<String> permissionList = new ArrayList<>();
        for (String permission : mPermissions) {
            // Check permission and add it to permissionList if is not be granted yet
            if (isPermissionDenied(permission))
                permissionList.add(permission);
        }
        // Example: with CAMERA granted and RECORD_AUDIO not, the result is a one-element array
        // holding RECORD_AUDIO; order follows the array given to addPermission.
        return permissionList.toArray(new String[permissionList.size()]);
    }

    /**
     * Both branches use the same granted check, against the activity or against the fragment's
     * context.
     */
    private boolean isPermissionDenied(String permission) {
        if (mActivity != null) {
            return ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(mFragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Ignores grantResults and rechecks the current state of each returned permission. It stops at
     * the first one still denied and shows exactly one dialog for it, so a denial is reported
     * through that dialog, not directly. A different request code, or an SDK below M, skips the
     * checks and runs success if it is still set.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            for (String permission : permissions) {
                if (isPermissionDenied(permission)) {
                    // After a denial, a false rationale flag means the system will not prompt
                    // again, so only the settings page can grant the permission.
                    if (isNeverAskAgain(permission)) {
                        promptSettings();
                    } else {
                        retryDialog();
                    }
                    return;
                }
            }
        }
        if (mOnSuccessListener != null)
            mOnSuccessListener.run();
    }

    public void retryDialog() {
        // A null success listener means release was called, so no dialog is shown.
        if (mOnSuccessListener == null)
            return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getCustomContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialogBuilder.setTitle(mRetryDialogTitle);
        alertDialogBuilder.setMessage(mRetryDialogContent);
        alertDialogBuilder.setPositiveButton(mRetryDialogConfirmLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Call request permission again
                requestPermissions();
            }
        });
        alertDialogBuilder.setNegativeButton(mRetryDialogCancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining the retry ends the flow with the failure callback.
                mOnFailureListener.run();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    private void promptSettings() {
        // Same release guard as in retryDialog.
        if (mOnSuccessListener == null)
            return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getCustomContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialogBuilder.setTitle(mSettingsDialogTitle);
        alertDialogBuilder.setMessage(mSettingsDialogContent);
        alertDialogBuilder.setPositiveButton(mSettingsDialogConfirmLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's details page through a package: URI built from the context's
                // package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getCustomContext().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Lets the start succeed from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCustomContext().startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton(mSettingsDialogCancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Going to settings calls neither callback; only this cancel button reports
                // failure.
                mOnFailureListener.run();
            }
        });
        // Show dialog
        alertDialogBuilder.show();

    }

    private boolean isPermissionNotGranted(String permission) {
        return ActivityCompat.checkSelfPermission(mActivity, permission)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale flag is false both before a first request and after the user chose never ask
     * again; this is called only after a denial, so false is read as never ask again.
     */
    private boolean isNeverAskAgain(String permission) {
        return (mActivity != null)
                ? !mActivity.shouldShowRequestPermissionRationale(permission)
                : !mFragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * After this, retryDialog and promptSettings return early, and the success call at the end of
     * onRequestPermissionsResult is skipped by its null check.
     */
    public void release() {
        mActivity = null;
        mOnFailureListener = null;
        mOnSuccessListener = null;
    }

    /**
     * Used for the dialogs and the settings intent; falls back to the fragment's context when no
     * activity was given.
     */
    private Context getCustomContext() {
        return (mActivity != null) ? mActivity : mFragment.getContext();
    }
}
