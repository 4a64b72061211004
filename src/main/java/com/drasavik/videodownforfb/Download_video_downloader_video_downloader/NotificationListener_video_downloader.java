/*
 * Declares the notification calls made for a download task: showNotification sets up the task's
 * notification and returns its id, and progress, finished and cancel calls follow for that task.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import com.arialyy.aria.core.task.DownloadTask;

public interface NotificationListener_video_downloader {
    /**
     * The channel that DownloadNotificationHelper_video_downloader posts its notifications on.
     */
    String CHANNEL_ID = "10001";
    int showNotification(final DownloadTask downloadTask);

    void updateProgress(DownloadTask task);

    void showDownloaded(DownloadTask task);

    void cancelNotification(DownloadTask task);
}
