// Plain stand-in for the Google Mobile Ads SDK, which is not served here: the ad callbacks, all no-ops.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {}
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdClosed() {}
    public void onAdClicked() {}
}
