package com.dalvomex.activity;

public class ComingSoonActivity extends BaseActivity {
}
