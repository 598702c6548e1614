// Stand-in for play-services-ads (com.google.android.gms.ads), which is not served: a banner slot
// that stays empty, and so takes no room, because no ad network is reachable here. It reads its
// ads:adSize and ads:adUnitId attributes and logs each load it is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import zev.bodybuilding_log.R;

public class AdView extends FrameLayout {
    private final String adSize;
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adSize = a.getString(R.styleable.AdView_adSize);
        adUnitId = a.getString(R.styleable.AdView_adUnitId);
        a.recycle();
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "No " + adSize + " ad loaded for " + adUnitId + ": no ad network here");
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
