/*
 * A plain holder for one tab's id, title, URL and thumbnail bytes. Only id is a public field, and
 * the rest are reached through getters and setters.
 */
package com.drasavik.videodownforfb.Model_video_downloader;

/**
 * One browser tab, a row of the TabModel table (see TabDao_Impl). An empty URL marks a home
 * screen tab; the bitmap is the PNG thumbnail shown in the tab switcher.
 */
public class TabModel_video_downloader_video_downloader {
    public int id;
    private String title;
    private String url;
    /**
     * setbitmap stores, and getbitmap returns, the very array it was given.
     */
    private byte[] bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getbitmap() {
        return bitmap;
    }

    public void setbitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }
}
