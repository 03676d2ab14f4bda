/*
 * Callback that receives the position of a selected item.
 */
package com.dalvomex.utils;

public interface ClickListener {
    void onItemSelected(int position);
}
