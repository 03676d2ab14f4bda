/*
 * Callback that RecyclerViewLoadMoreScroll invokes when more items should be fetched.
 */
package com.dalvomex.loadmore;

public interface OnLoadMoreListener {

    void onLoadMore();

}
