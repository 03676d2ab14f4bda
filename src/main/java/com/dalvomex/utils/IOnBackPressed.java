package com.dalvomex.utils;

/**
 * Implemented by components that can take a back press before the host handles it.
 */
public interface IOnBackPressed {
    /**
     * If you return true the back press will not be taken into account, otherwise the activity will act naturally
     *
     * @return true if your processing has priority if not false
     */
    boolean onBackPressed();
}
