/*
 * Reuses CategoryActivity and writes the "favourite" flag and title into the launch intent before
 * super.onCreate, where that intent's extras are read.
 */
package com.dalvomex.activity;

import android.os.Bundle;

import com.dalvomex.R;

public class FavouriteActivity extends CategoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("favourite", true).putExtra("catName", getString(R.string.favourites));
        super.onCreate(savedInstanceState);
    }
}
