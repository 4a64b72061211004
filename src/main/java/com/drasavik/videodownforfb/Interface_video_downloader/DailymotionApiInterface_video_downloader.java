/*
 * A Retrofit service with one GET whose JSON body is parsed into VideosList_video_downloader. The
 * base URL of the Retrofit instance decides which list is fetched.
 */
package com.drasavik.videodownforfb.Interface_video_downloader;

import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.VideosList_video_downloader;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The path is relative, so the same call lists https://api.dailymotion.com/videos and
 * https://api.dailymotion.com/channel/&lt;id&gt;/videos. The query carries the fields, sort,
 * page and limit the rows need.
 */
public interface DailymotionApiInterface_video_downloader {
    /**
     * Only page 1 is requested, so at most 100 videos come back per call.
     */
    @GET("videos?fields=channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total&sort=visited&page=1&limit=100")
    Call<VideosList_video_downloader> getVideos();
}
