/*
 * Shows the privacy policy title and text through BaseActivity's shared text screen.
 */
package com.dalvomex.activity;

import android.os.Bundle;

import com.dalvomex.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextScreen(R.string.privacy_policy, R.string.privacy_policy_text);
    }
}
