package com.dalvomex.activity;

public class FavouriteActivity extends BaseActivity {
}
