/*
 * Drives show and hide callbacks for some controls from the vertical scrolling of a RecyclerView
 * that uses a StaggeredGridLayoutManager. onScrolled adds up the distance scrolled in the
 * direction that would change the state. Once that total passes the threshold, it calls onHide or
 * onShow and resets the total, and subclasses supply both callbacks.
 */
package com.dalvomex.loadmore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 10;
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        StaggeredGridLayoutManager layoutManager =
                (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] pos = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        pos = layoutManager.findFirstCompletelyVisibleItemPositions(pos);
        // When the first span's first completely visible item is position 0, the list is at its
        // top, so the controls are shown whatever distance has built up.
        if (pos[0] == 0) {
            if (!mControlsVisible) {
                onShow();
                mControlsVisible = true;
            }
        } else {
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                onHide();
                mControlsVisible = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                onShow();
                mControlsVisible = true;
                mScrolledDistance = 0;
            }
        }

        // Only downward movement while shown, or upward movement while hidden, counts. Three
        // 4-pixel downward scrolls reach 12, which is over 10, so the next call hides.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
