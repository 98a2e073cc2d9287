// Stand-in for AdMob's AdView, which can't be had here: a plain strip in the layout that logs what
// it is asked to do and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A plain View, where AdMob's AdView is a ViewGroup.
 */
public class AdView extends View {

    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + request.getExtras());
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
