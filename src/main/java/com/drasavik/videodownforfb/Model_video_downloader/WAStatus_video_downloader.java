package com.drasavik.videodownforfb.Model_video_downloader;

import com.drasavik.videodownforfb.Activity_video_downloader.Whasapp_status_video_downloader;
import com.drasavik.videodownforfb.Dialog_video_downloader.download_file_util_video_downloader;

import java.io.File;
import java.util.Locale;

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
        return Whasapp_status_video_downloader.SAVED_MEDIA_PATH2 + File.separator + mFileName;
    }

    /**
     * The file's length as text, e.g. "512 B", "1.5 KB", "2.3 MB".
     */
    public String getFileSize() {
        long bytes = new File(mFilePath).length();
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    public String getStatusType() {
        String mime = download_file_util_video_downloader.getMimeType(new File(mFilePath));
        return mime != null && mime.startsWith("image") ? "Image" : "Video";
    }
}
