/*
 * Declares the tab table operations: insert, delete and update of one model, wiping the database,
 * and reading all tabs unordered or highest id first.
 */
package com.drasavik.videodownforfb.Daos_video_downloader;

import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;

import java.util.List;

public interface TabDao_video_downloader_video_downloader {
    void insert(TabModel_video_downloader_video_downloader tabModel);

    void delete(TabModel_video_downloader_video_downloader tabModel);

    void update(TabModel_video_downloader_video_downloader tabModel);

    void clearAllTab();

    List<TabModel_video_downloader_video_downloader> getAll();

    List<TabModel_video_downloader_video_downloader> getAllByLastAdded();

}
