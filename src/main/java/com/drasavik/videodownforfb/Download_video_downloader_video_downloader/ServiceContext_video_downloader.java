/*
 * Holds one shared application context and a string-keyed attribute map behind a static instance
 * that a subclass sets; getInstance returns null until then. Subclasses supply the directory
 * manager.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.content.Context;

import java.util.HashMap;

public abstract class ServiceContext_video_downloader {
    private final Context appContext;
    protected static ServiceContext_video_downloader instance = null;
    private HashMap<String, Object> attributes = new HashMap<String, Object>();

    public static ServiceContext_video_downloader getInstance() {
        return instance;
    }

    protected ServiceContext_video_downloader(Context context) {
        // Keeping only the application context lets the static instance outlive any Activity
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    public Context getContext(){
        return appContext;
    }

    public abstract DirectoryManager_video_downloader getDirectoryManager();

    /**
     * A null value removes the key; either way the key's previous value, or null, is returned.
     */
    public Object setAttribute(String key, Object value) {
        if (value == null)
            return attributes.remove(key);

        return attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }
}
