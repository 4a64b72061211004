/*
 * Subclasses list the directories. isAvailable wraps them under a root named appName inside
 * external app storage, or internal files when there is none, and passes the tree to the creator
 * set through setDirectoryCreator. It then makes the root and each child folder on disk and
 * reports whether the root ended up writable.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.content.Context;

import com.drasavik.videodownforfb.interfaces_video_downloader.IDirectoryCreator_video_downloader;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Describes the app's directory tree: a root named appName in the app's storage, with the
 * directories of getDirectories() under it. The creator (DirectoryManager) registers them.
 */
public abstract class DirectoryContext_video_downloader {
    private final Context context;
    private final String appName;
    /**
     * Must be set before isAvailable, which calls it with no null check.
     */
    private IDirectoryCreator_video_downloader directoryCreator;

    protected DirectoryContext_video_downloader(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    public void setDirectoryCreator(IDirectoryCreator_video_downloader directoryCreator) {
        this.directoryCreator = directoryCreator;
    }

    public abstract Collection<Directory_video_downloader> getDirectories();

    /**
     * Hands the tree to the creator, then makes the folders on disk. False when the storage
     * cannot be written.
     */
    public boolean isAvailable() {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files directory is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File rootDir = new File(base, appName);
        Directory_video_downloader root = new Directory_video_downloader(rootDir.getAbsolutePath(), null);
        root.setId(0);
        Collection<Directory_video_downloader> dirs = getDirectories();
        root.addChildren(dirs);
        try {
            directoryCreator.createDirectory(root, true);
        } catch (IOException e) {
            e.printStackTrace();
            // A creator failure returns before any folder is made on disk.
            return false;
        }
        rootDir.mkdirs();
        for (Directory_video_downloader dir : dirs) {
            // Only one level is created here, from each child's name directly under the root.
            new File(rootDir, dir.getName()).mkdirs();
        }
        return rootDir.isDirectory() && rootDir.canWrite();
    }
}
