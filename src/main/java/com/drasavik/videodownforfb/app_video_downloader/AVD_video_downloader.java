/*
 * An eager singleton that holds the trending list and a map of each channel's videos.
 * setTrendingList replaces the trending list wholesale, while callers edit the map directly
 * through getChannelVideosMap. Neither kind of access is synchronized.
 */
package com.drasavik.videodownforfb.app_video_downloader;

import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmVideo_video_downloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Process-wide cache of the Dailymotion lists: the top videos and each channel's videos by
 * channel id.
 */
public class AVD_video_downloader {
    private static final AVD_video_downloader INSTANCE = new AVD_video_downloader();
    private ArrayList<DmVideo_video_downloader> trendingList;
    /**
     * The map itself is final and never replaced; only its entries change.
     */
    private final Map<String, LinkedList<DmVideo_video_downloader>> channelVideosMap = new HashMap<>();

    public static AVD_video_downloader getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Null until setTrendingList is first called.
     */
    public ArrayList<DmVideo_video_downloader> getTrendingList() {
        return trendingList;
    }

    public void setTrendingList(ArrayList<DmVideo_video_downloader> trendingList) {
        this.trendingList = trendingList;
    }

    public Map<String, LinkedList<DmVideo_video_downloader>> getChannelVideosMap() {
        return channelVideosMap;
    }
}
