package com.dalvomex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvomex.utils.Session;

public class BaseActivity extends AppCompatActivity {

    public Context context;
    public Session session;
    public View adView;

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
        super.onBackPressed();
    }

    public void loadBannerAds() {
    }

    public void appUpdateDialog(Context context) {
    }
}
