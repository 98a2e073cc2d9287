// Stand-in for the Batch SDK's unlock listener, which can't be had here.
package com.batch.android;

public interface BatchUnlockListener {
    void onRedeemAutomaticOffer(Offer offer);
}
