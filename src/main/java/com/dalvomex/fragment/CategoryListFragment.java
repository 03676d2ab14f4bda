package com.dalvomex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvomex.R;
import com.dalvomex.activity.CategoryActivity;
import com.dalvomex.adapter.WallpaperAdapter;
import com.dalvomex.model.Wallpaper;
import com.dalvomex.retrofit.ApiUtils;
import com.dalvomex.utils.ClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The categories of this app; a tap shows that category's wallpapers
public class CategoryListFragment extends Fragment {

    private Context context;
    private WallpaperAdapter adapter;
    private final ArrayList<Wallpaper> categoryList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();

        RecyclerView rvCategory = view.findViewById(R.id.rvWallpaper);
        rvCategory.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WallpaperAdapter(context, categoryList, new ClickListener() {
            @Override
            public void onItemSelected(int position) {
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("catId", categoryList.get(position).getId());
                intent.putExtra("catName", categoryList.get(position).getName());
                startActivity(intent);
            }
        });
        rvCategory.setAdapter(adapter);

        if (categoryList.isEmpty()) {
            loadCategories();
        }
        return view;
    }

    private void loadCategories() {
        ApiUtils.getApiCalling().getCategoryList(context.getPackageName(), "100", "0").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                List<Wallpaper> categories = new Gson().fromJson(response.body().getAsJsonArray("data"), new TypeToken<List<Wallpaper>>() {
                }.getType());
                categoryList.addAll(categories);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Unable to load categories, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
