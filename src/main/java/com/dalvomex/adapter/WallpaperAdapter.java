/*
 * Binds a list of Wallpaper items to a staggered grid. Each row shows its image through Glide and
 * its name, and a tap hands the current position to the ClickListener. The adapter holds the
 * caller's own list, so the caller adds or removes the null loading marker and notifies the
 * adapter; the item count and view types follow the list directly.
 */
package com.dalvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalvomex.R;
import com.dalvomex.loadmore.LoadingHolder;
import com.dalvomex.model.Wallpaper;
import com.dalvomex.utils.ClickListener;

import java.util.ArrayList;

// The grid of wallpapers (or categories); a null item is the loading row at the end while a page loads
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ITEM = 0, VIEW_LOADING = 1;

    private Context context;
    private ArrayList<Wallpaper> wallpaperList;
    private ClickListener clickListener;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpaperList, ClickListener clickListener) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return wallpaperList.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            return new LoadingHolder(view);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The loading holder needs no binding, so only item rows are filled.
        if (holder instanceof ViewHolder) {
            Wallpaper wallpaper = wallpaperList.get(position);
            Glide.with(context).load(wallpaper.getImage()).into(((ViewHolder) holder).ivWallpaper);
            ((ViewHolder) holder).tvName.setText(wallpaper.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured during binding, so
                    // it stays correct after rows above are inserted or removed.
                    clickListener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes the loading marker while one is present.
        return wallpaperList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivWallpaper = view.findViewById(R.id.ivWallpaper);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
