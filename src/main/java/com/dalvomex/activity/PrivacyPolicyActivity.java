package com.dalvomex.activity;

public class PrivacyPolicyActivity extends BaseActivity {
}
