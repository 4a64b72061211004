/*
 * Gson fills the fields from the API's JSON by field name, and @SerializedName maps the snake_case
 * keys onto the camel-case fields. There are no setters, so an instance keeps what the parse gave
 * it.
 */
package com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the Dailymotion API's list, with the fields the rows show.
 */
public class DmVideo_video_downloader implements Serializable {
    private String id;
    private String title;
    /**
     * A count missing from the JSON leaves its long at 0.
     */
    @SerializedName("likes_total")
    private long likesTotal;
    @SerializedName("views_total")
    private long viewsTotal;
    @SerializedName("thumbnail_480_url")
    private String thumbnail480Url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getLikesTotal() {
        return likesTotal;
    }

    public long getViewsTotal() {
        return viewsTotal;
    }

    public String getThumbnail_480_url() {
        return thumbnail480Url;
    }
}
