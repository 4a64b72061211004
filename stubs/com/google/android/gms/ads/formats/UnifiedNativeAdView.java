// Plain stand-in for the Google Mobile Ads SDK, which is not served here: an inflatable
// FrameLayout that keeps the asset views it is given; setNativeAd does nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, callToActionView, iconView, advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {}

    public void setImageView(View view) {}

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    /**
     * Does nothing here, where the real view binds the ad to its registered asset views, media
     * view included.
     */
    public void setNativeAd(UnifiedNativeAd ad) {}
}
