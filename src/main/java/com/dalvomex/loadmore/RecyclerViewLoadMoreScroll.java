/*
 * Fires a load-more callback when downward scrolling brings the last completely visible item
 * within a threshold of the item count. A loading flag is set when the callback fires and blocks
 * further calls until the caller invokes setLoaded after its data arrives.
 */
package com.dalvomex.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewLoadMoreScroll extends RecyclerView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoading;

    private int totalItemCount, lastVisibleItem;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 10;

    private RecyclerView.LayoutManager mLayoutManager;

    public RecyclerViewLoadMoreScroll(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // The threshold scales with the span count, so two spans give 20 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Returns true while a load is pending, that is, between the callback and setLoaded.
     */
    public boolean getLoaded() {
        return isLoading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Upward or zero scrolls never trigger loading.
        if (dy <= 0)
            return;

        totalItemCount = mLayoutManager.getItemCount();

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
        }

        // With 50 items, a threshold of 20 and a last visible position of 30, the test 50 <= 50
        // holds, so loading starts.
        if (!isLoading &&
                (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            isLoading = true;
        }
    }

    /**
     * Returns the largest of the per-span positions. An empty array yields 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
