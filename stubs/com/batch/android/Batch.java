// Stand-in for the Batch SDK, an unlock (purchase-like) service that can't be had here. It answers
// unpaid: it logs what it is told and never redeems an offer by itself.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Batch {

    private static final String TAG = "Batch";

    public static void setConfig(Config config) {
        Log.i(TAG, "setConfig");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + activity + " " + intent);
    }

    public static class Unlock {
        /**
         * The listener is not kept, so here it is never called.
         */
        public static void setUnlockListener(BatchUnlockListener listener) {
            Log.i(TAG, "setUnlockListener " + listener);
        }
    }
}
