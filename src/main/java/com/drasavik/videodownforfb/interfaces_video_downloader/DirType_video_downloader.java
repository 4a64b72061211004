/*
 * value() is ordinal()+1, so log is 1 and news is 6, and reordering the constants changes every
 * id.
 */
package com.drasavik.videodownforfb.interfaces_video_downloader;

/**
 * The app's working directories; the name is the folder name and value() its id (0 is the root).
 */
public enum DirType_video_downloader {
    log, image, crash, cache, video, news;

    public int value() {
        return ordinal() + 1;
    }
}
