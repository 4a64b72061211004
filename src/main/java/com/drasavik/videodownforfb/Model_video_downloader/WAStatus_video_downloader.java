/*
 * Wraps one media file by its name and path and derives its save destination, size text and
 * image-or-video label from the file on disk. Nothing is cached: each getter reads the file again,
 * so the size and type reflect the file as it is when asked.
 */
package com.drasavik.videodownforfb.Model_video_downloader;

import com.drasavik.videodownforfb.Activity_video_downloader.Whasapp_status_video_downloader;
import com.drasavik.videodownforfb.Dialog_video_downloader.download_file_util_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;

import java.io.File;

/**
 * A WhatsApp status or a saved media file. Name and path are public because a rename updates
 * them in place.
 */
public class WAStatus_video_downloader {
    public String mFileName;
    public String mFilePath;

    public WAStatus_video_downloader(File file) {
        mFileName = file.getName();
        mFilePath = file.getPath();
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Where saving the status copies it (see download_file_util_video_downloader.downloadFile).
     */
    public String getDestPath() {
        // The destination keeps the source's file name, so two files with the same name map to one
        // destination path.
        return Whasapp_status_video_downloader.SAVED_MEDIA_PATH2 + File.separator + mFileName;
    }

    /**
     * The file's length as text, e.g. "300 B", "1.5 KB".
     */
    public String getFileSize() {
        return FileUtils_video_downloader.formatSize(new File(mFilePath).length(), false);
    }

    public String getStatusType() {
        String mime = download_file_util_video_downloader.getMimeType(new File(mFilePath));
        // A file whose MIME type is unknown (null) or does not start with "image" is labelled
        // "Video".
        return mime != null && mime.startsWith("image") ? "Image" : "Video";
    }
}
