// Plain stand-in for the Google Mobile Ads SDK, which is not served here: a controller of no video.
package com.google.android.gms.ads;

public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {}

    /**
     * Always false here, unlike the real SDK's per-ad answer.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
