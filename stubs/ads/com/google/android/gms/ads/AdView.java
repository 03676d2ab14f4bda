package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// Stand-in for the Google Mobile Ads SDK's banner (the SDK is not served here): shows a test label, calls no network
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Test banner ad");
    }
}
