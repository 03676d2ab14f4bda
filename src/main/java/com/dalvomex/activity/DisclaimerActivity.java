/*
 * Shows the disclaimer title and text through BaseActivity's shared text screen.
 */
package com.dalvomex.activity;

import android.os.Bundle;

import com.dalvomex.R;

public class DisclaimerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextScreen(R.string.disclaimer, R.string.disclaimer_text);
    }
}
