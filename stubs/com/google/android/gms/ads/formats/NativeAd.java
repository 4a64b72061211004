// Plain stand-in for the Google Mobile Ads SDK, which is not served here: the image type of a
// native ad (no ad is ever delivered).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
