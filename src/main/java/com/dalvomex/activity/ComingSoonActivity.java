/*
 * Shows the coming-soon title and text through BaseActivity's shared text screen.
 */
package com.dalvomex.activity;

import android.os.Bundle;

import com.dalvomex.R;

public class ComingSoonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextScreen(R.string.coming_soon, R.string.coming_soon_text);
    }
}
