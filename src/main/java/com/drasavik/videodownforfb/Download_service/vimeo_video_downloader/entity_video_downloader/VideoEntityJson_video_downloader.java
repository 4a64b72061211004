/*
 * There are no setters or constructor arguments, so the strings stay null and the sizes 0 unless
 * the private fields are set directly. A size of 0 would show as "0 x 0" in the quality list.
 */
package com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.entity_video_downloader;

/**
 * One entry of Vimeo's "progressive" array: a quality label (e.g. "720p"), the file's URL and
 * its frame size.
 */
public class VideoEntityJson_video_downloader {
    private String quality;
    private String url;
    private int width;
    private int height;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
