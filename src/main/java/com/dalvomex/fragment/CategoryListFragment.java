/*
 * Reuses HomeFragment's paging and grid and changes only where pages come from and what a tap
 * does. Pages are requested by this app's package name with a limit and an offset. A tap passes
 * catId and catName; CategoryActivity uses the name as its title and hands both on to
 * HomeFragment.
 */
package com.dalvomex.fragment;

import android.content.Intent;

import com.dalvomex.activity.CategoryActivity;
import com.dalvomex.model.Wallpaper;
import com.dalvomex.retrofit.ApiUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

// The categories of this app in Home's paged grid; a tap shows that category's wallpapers
public class CategoryListFragment extends HomeFragment {

    @Override
    protected Call<JsonObject> getPage(String limit, String offset) {
        return ApiUtils.getApiCalling().getCategoryList(getActivity().getPackageName(), limit, offset);
    }

    @Override
    protected void openItem(ArrayList<Wallpaper> list, int position) {
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("catId", list.get(position).getId());
        intent.putExtra("catName", list.get(position).getName());
        startActivity(intent);
    }
}
