package com.dalvomex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvomex.R;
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

    // the screens of drawer rows 1, 5 and 7: a title, its text and a way back
    public void showTextScreen(int titleId, int textId) {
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
    }

    public void appUpdateDialog(Context context) {
    }
}
