package com.dalvomex.utils;

import androidx.lifecycle.LifecycleObserver;

public class AppOpenManager implements LifecycleObserver {

    public void onStart() {
    }
}
