/*
 * Keeps one process-wide holder for the Room database named "VideoDatabase", so every caller
 * shares one database object instead of opening its own. getInstance builds the holder on first
 * use, and getAppDatabase hands out the database it made.
 */
package com.drasavik.videodownforfb.Databases.DatabaseClient;

import android.content.Context;

import androidx.room.Room;

import com.drasavik.videodownforfb.Databases.AppDatabase;

public class DatabaseClient {

    private Context mCtx;
    private AppDatabase appDatabase;
    private static DatabaseClient mInstance;

    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        //creating the app database with Room database builder
        //VideoDatabase is the name of the database
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "VideoDatabase").build();
    }


    /**
     * Synchronized, so two threads calling at once cannot both build a database. Only the first
     * caller's Context is stored; later arguments are ignored.
     */
    public static synchronized DatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
