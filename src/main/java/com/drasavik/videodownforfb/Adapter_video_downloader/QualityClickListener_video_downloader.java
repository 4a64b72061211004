/*
 * Built on every bind by Quality_adapter_video_downloader, so a row's click reports the label
 * bound at that moment even after the holder is reused for another row.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import android.view.View;

/**
 * Click listener for one quality row. It fixes the position and quality when created and forwards
 * them, with the clicked view, to the adapter.
 */
final class QualityClickListener_video_downloader implements View.OnClickListener {
    private final int position;
    private final String quality;
    private final Quality_adapter_video_downloader adapter;

    QualityClickListener_video_downloader(Quality_adapter_video_downloader adapter, int position, String quality) {
        this.adapter = adapter;
        this.position = position;
        this.quality = quality;
    }

    @Override
    public void onClick(final View view) {
        // selectQuality passes only the label on to the callback.
        this.adapter.selectQuality(this.position, this.quality,view);
    }
}
