/*
 * Callbacks for drawer tab rows: clickTab reports a tapped tab with its position, and deleteTab
 * also passes the row's view holder.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;

public interface DrawerTabInterface_video_downloader {

    void clickTab(TabModel_video_downloader_video_downloader tabModel,int position);

    void deleteTab(TabModel_video_downloader_video_downloader tabModel,int position,Tabs_adapter_video_downloader.ViewHolder holder);
}
