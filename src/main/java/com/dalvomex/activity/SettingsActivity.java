package com.dalvomex.activity;

public class SettingsActivity extends BaseActivity {
}
