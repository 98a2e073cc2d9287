// Stand-in for AdMob's AdRequest, which can't be had here: it only carries the network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class AdRequest {

    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtras(AdMobExtras networkExtras) {
            extras.putAll(networkExtras.getExtras());
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
