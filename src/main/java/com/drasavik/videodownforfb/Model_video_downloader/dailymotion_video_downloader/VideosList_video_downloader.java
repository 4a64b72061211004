/*
 * Gson fills list from the response's "list" array, and it stays null when the response has no
 * such key.
 */
package com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader;

import java.util.List;

/**
 * The body of a Dailymotion "videos" response; the videos are in its "list" array.
 */
public class VideosList_video_downloader {
    private List<DmVideo_video_downloader> list;

    public List<DmVideo_video_downloader> getVideosList() {
        return list;
    }
}
