/*
 * Database base type; its one abstract method hands out the tab DAO.
 */
package com.drasavik.videodownforfb.Databases;

import androidx.room.RoomDatabase;

import com.drasavik.videodownforfb.Daos_video_downloader.TabDao_video_downloader_video_downloader;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TabDao_video_downloader_video_downloader tabDao();
}
