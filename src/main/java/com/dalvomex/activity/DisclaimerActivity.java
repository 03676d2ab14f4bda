package com.dalvomex.activity;

public class DisclaimerActivity extends BaseActivity {
}
