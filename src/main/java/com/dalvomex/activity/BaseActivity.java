/*
 * Shared base for the app's screens: onCreate stores the activity as context and opens a Session,
 * and the helpers below build on those two fields. Subclasses must call super.onCreate before they
 * use context, session or showToast, because those fields stay null until then. The helpers move
 * between screens, show a text page, load the banner and check Play for a newer release.
 */
package com.dalvomex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvomex.R;
import com.dalvomex.utils.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

public class BaseActivity extends AppCompatActivity {

    /**
     * The same object as this, kept as a field for listeners and subclasses; it is set only in
     * onCreate.
     */
    public Context context;
    public Session session;
    public AdView adView;
    public AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        session = new Session(this);
    }

    public void goToActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void gotoBack() {
        // Calls AppCompatActivity's back handling directly, so any onBackPressed override in a
        // subclass is skipped.
        super.onBackPressed();
    }

    // the screens of drawer rows 1, 5 and 7: a title, its text and a way back
    public void showTextScreen(int titleId, int textId) {
        // Replaces the whole content view, so any layout set earlier is gone; the back icon then
        // closes the activity rather than returning to that layout.
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tvTitle)).setText(titleId);
        ((TextView) findViewById(R.id.tvText)).setText(textId);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void loadBannerAds() {
        // Needs a content view that already holds R.id.adView; without one, findViewById gives
        // null and the next line throws.
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // asks Play whether an update is available, and if so offers the store page
    public void appUpdateDialog(final Context context) {
        // Created on the first call and reused on later calls for this activity.
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context);
        }
        // Only the success path is handled, so a failed query shows nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Any other state, such as no update or one already in progress, leaves the screen
                // as it is.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    new AlertDialog.Builder(context)
                            .setMessage("A new version of " + getString(R.string.app_name) + " is available.")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the store page for this app's own package through the
                                    // market scheme; "Later" has a null listener, which only
                                    // closes the dialog.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                }
                            })
                            .setNegativeButton("Later", null)
                            .show();
                }
            }
        });
    }
}
