/*
 * An immutable pair of a channel id and a display name. Because it is Serializable, it can be put
 * in a Bundle or an Intent extra.
 */
package com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader;

import java.io.Serializable;

/**
 * A Dailymotion channel: its API id (e.g. "news") and the name shown on its tab.
 */
public class DmChannel_video_downloader implements Serializable {
    private final String id;
    private final String name;

    public DmChannel_video_downloader(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
