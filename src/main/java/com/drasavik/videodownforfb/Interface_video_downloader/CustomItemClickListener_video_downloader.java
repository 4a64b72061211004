/*
 * Callbacks an adapter row uses to report, by adapter position, a tap on the row or on its share
 * control.
 */
package com.drasavik.videodownforfb.Interface_video_downloader;

import android.view.View;

/**
 * Row actions of the Dailymotion lists; the adapter passes a null view for the download action.
 */
public interface CustomItemClickListener_video_downloader {
    void onItemClick(View v, int position);

    void onShareClick(View v, int position);
}
