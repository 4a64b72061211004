/*
 * Creates the single application-wide service context and, with it, the directory manager for the
 * browser directory and its six typed subdirectories. init must run before getInstance or
 * buildViewIntent are used, and it returns early once an earlier call succeeded. The instance is
 * published before the directories are checked, so a failed check leaves it set with initialized
 * false and a null directory manager, and the next init builds a fresh one.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.content.Context;

import com.drasavik.videodownforfb.interfaces_video_downloader.DirType_video_downloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GlobalContext_video_downloader extends ServiceContext_video_downloader {
    public static final String BROWSER_DIR_NAME = "browser";

    private DirectoryManager_video_downloader directoryManager = null;
    /**
     * True only after initDirectories succeeded; init keeps rebuilding the context while it is
     * false.
     */
    public static boolean initialized = false;

    public static boolean init(Context context) {
        // Jest juz utworzony i poprawnie zainicjowany kontekst, zakoncz.
        if (GlobalContext_video_downloader.initialized && GlobalContext_video_downloader.instance != null)
            return true;

        GlobalContext_video_downloader ctx = new GlobalContext_video_downloader(context);
        GlobalContext_video_downloader.instance = ctx;
        return initialized = ctx.initDirectories();
    }

    private GlobalContext_video_downloader(Context context) {
        super(context);
    }

    @Override
    public DirectoryManager_video_downloader getDirectoryManager() {
        return directoryManager;
    }

    /**
     * The manager is kept only if isAvailable reports its directories usable; otherwise
     * getDirectoryManager keeps returning null.
     */
    private boolean initDirectories() {
        DirectoryManager_video_downloader dmanager
                = new DirectoryManager_video_downloader(new ApplicationDirectoryContext(getContext(), BROWSER_DIR_NAME));

        if (!dmanager.isAvailable())
            return false;

        this.directoryManager = dmanager;
        return true;
    }

    public class ApplicationDirectoryContext
            extends DirectoryContext_video_downloader
    {
        ApplicationDirectoryContext(Context context, String appName) {
            super(context, appName);
        }

        @Override
        public Collection<Directory_video_downloader> getDirectories() {
            List<Directory_video_downloader> list = new ArrayList<Directory_video_downloader>();

            list.add(createDirectory(DirType_video_downloader.log));
            list.add(createDirectory(DirType_video_downloader.image));
            list.add(createDirectory(DirType_video_downloader.crash));
            list.add(createDirectory(DirType_video_downloader.cache));
            list.add(createDirectory(DirType_video_downloader.video));
            list.add(createDirectory(DirType_video_downloader.news));

            return list;
        }

        private Directory_video_downloader createDirectory(DirType_video_downloader type) {
            // Each directory takes its name from the enum's text and its id from value().
            Directory_video_downloader dir = new Directory_video_downloader(type.toString(), null);
            dir.setId(type.value());

            if (type.equals(DirType_video_downloader.cache)) {
                dir.setHasMaxAge(true);
                // 24 * 3600 * 1000 is 86,400,000, the number of milliseconds in a day; only the
                // cache directory gets this age limit.
                dir.setMaxAge(24 * 3600 * 1000);
            }

            return dir;
        }
    }

}
