/*
 * Sets the title from the "catName" extra and hosts a HomeFragment that receives all the launch
 * extras as its arguments.
 */
package com.dalvomex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvomex.R;
import com.dalvomex.fragment.HomeFragment;

// The wallpapers of one category (or the favourites), in Home's grid
public class CategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("catName"));

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            HomeFragment fragment = new HomeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
    }
}
