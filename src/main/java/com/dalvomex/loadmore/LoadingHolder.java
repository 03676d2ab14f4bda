/*
 * Plain view holder for a loading row that adds nothing to RecyclerView.ViewHolder.
 */
package com.dalvomex.loadmore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingHolder extends RecyclerView.ViewHolder {

    public LoadingHolder(View view) {
        super(view);

    }
}
