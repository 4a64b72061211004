/*
 * A single-method contract that creates a Directory_video_downloader, with an expire flag. It
 * reports success as a boolean or fails with IOException.
 */
package com.drasavik.videodownforfb.interfaces_video_downloader;

import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.Directory_video_downloader;

import java.io.IOException;

public interface IDirectoryCreator_video_downloader {
    boolean createDirectory(Directory_video_downloader dir, boolean expire) throws IOException;
}
