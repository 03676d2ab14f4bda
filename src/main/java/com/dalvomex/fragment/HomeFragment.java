/*
 * Fills a two-column staggered grid with wallpapers, page by page from the trending or category
 * API, or all at once from the favourites in the session, as the "catId" and "favourite" arguments
 * choose. loadWallpapers appends a null loading row and asks getPage for the next PAGE_SIZE items
 * at an offset equal to the items shown; the callback removes that row before showPage appends the
 * results. Scrolling near the end repeats this until a short page sets lastPage. Taps copy the
 * list into Constant for WallpaperActivity, and a raised Constant.refreshStatus makes the
 * favourites grid reload on resume.
 */
package com.dalvomex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvomex.R;
import com.dalvomex.activity.WallpaperActivity;
import com.dalvomex.adapter.WallpaperAdapter;
import com.dalvomex.loadmore.OnLoadMoreListener;
import com.dalvomex.loadmore.RecyclerViewLoadMoreScroll;
import com.dalvomex.model.Wallpaper;
import com.dalvomex.retrofit.ApiUtils;
import com.dalvomex.utils.ClickListener;
import com.dalvomex.utils.Constant;
import com.dalvomex.utils.Session;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The paged grid: trending wallpapers (Home tab), those of the category given as "catId", or the favourites
public class HomeFragment extends Fragment {

    /**
     * A page with fewer than this many items is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private Context context;
    private RecyclerView rvWallpaper;
    private TextView tvEmpty;
    private WallpaperAdapter adapter;
    private RecyclerViewLoadMoreScroll scrollListener;
    private ArrayList<Wallpaper> wallpaperList = new ArrayList<>();
    private String catId = "";
    private boolean favourite = false;
    /**
     * Set from each page's size in showPage; while true, scrolling starts no further loads.
     */
    private boolean lastPage = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        if (getArguments() != null) {
            catId = getArguments().getString("catId", "");
            favourite = getArguments().getBoolean("favourite");
        }

        rvWallpaper = view.findViewById(R.id.rvWallpaper);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvWallpaper.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(context, wallpaperList, new ClickListener() {
            @Override
            public void onItemSelected(int position) {
                openItem(wallpaperList, position);
            }
        });
        rvWallpaper.setAdapter(adapter);

        scrollListener = new RecyclerViewLoadMoreScroll(layoutManager);
        scrollListener.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!lastPage) {
                    // Posted rather than run here, since RecyclerView does not accept adapter
                    // changes from inside a scroll callback and loadWallpapers inserts the loading
                    // row at once.
                    rvWallpaper.post(new Runnable() {
                        @Override
                        public void run() {
                            loadWallpapers();
                        }
                    });
                }
            }
        });
        rvWallpaper.addOnScrollListener(scrollListener);

        // The list outlives the view, so a recreated view reuses the loaded items instead of
        // fetching the first page again.
        if (wallpaperList.isEmpty()) {
            loadWallpapers();
        }
        return view;
    }

    protected Call<JsonObject> getPage(String limit, String offset) {
        // An empty catId selects the trending call, any other value the category call.
        return catId.isEmpty() ? ApiUtils.getApiCalling().getTrendingWallpaper(catId, limit, offset)
                : ApiUtils.getApiCalling().getCategoryWallpaper(catId, limit, offset);
    }

    protected void openItem(ArrayList<Wallpaper> list, int position) {
        // The copy keeps WallpaperActivity's list apart from later changes to this grid.
        Constant.selectedItemList = new ArrayList<>(list);
        Constant.selectedItem = String.valueOf(position);
        startActivity(new Intent(context, WallpaperActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the favourites grid reacts, and it clears the flag so one toggle causes one reload.
        if (favourite && Constant.refreshStatus) {
            Constant.refreshStatus = false;
            loadWallpapers();
        }
    }

    private void loadWallpapers() {
        // Favourites are replaced rather than paged: the grid is emptied and refilled from the
        // session, and lastPage is forced on so scrolling loads nothing.
        if (favourite) {
            wallpaperList.clear();
            adapter.notifyDataSetChanged();
            showPage(new Session(context).getFavouriteList());
            lastPage = true;
            return;
        }
        // The offset is taken before the null loading row is added, so it counts only real items;
        // after a first page of 10 the next request asks for offset 10.
        String offset = String.valueOf(wallpaperList.size());
        wallpaperList.add(null);
        adapter.notifyItemInserted(wallpaperList.size() - 1);

        getPage(String.valueOf(PAGE_SIZE), offset).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body goes through onFailure, so the loading row is
                // removed and the toast shown in one place.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                removeLoadingRow();
                showPage(new Gson().<List<Wallpaper>>fromJson(response.body().getAsJsonArray("data"), new TypeToken<List<Wallpaper>>() {
                }.getType()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                removeLoadingRow();
                Toast.makeText(context, "Unable to load wallpapers, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPage(List<Wallpaper> page) {
        // For example, 25 wallpapers arrive as 10, 10 and 5; the page of 5 sets lastPage.
        lastPage = page.size() < PAGE_SIZE;
        int start = wallpaperList.size();
        wallpaperList.addAll(page);
        adapter.notifyItemRangeInserted(start, page.size());
        tvEmpty.setVisibility(wallpaperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void removeLoadingRow() {
        // Takes the last element to be the null row added in loadWallpapers.
        wallpaperList.remove(wallpaperList.size() - 1);
        adapter.notifyItemRemoved(wallpaperList.size());
        scrollListener.setLoaded();
    }
}
