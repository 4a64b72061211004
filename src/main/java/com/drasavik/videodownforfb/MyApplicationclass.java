/*
 * On app start this class initialises the activity stack helper and opens a private preferences
 * file. Static accessors then read and write two boolean flags, "check" and "checked", which
 * record whether the rate prompt was accepted. The static fields stay null until onCreate runs, so
 * the accessors depend on that order.
 */
package com.drasavik.videodownforfb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ActivityStackHelper_video_downloader;

public class MyApplicationclass extends Application {

    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStackHelper_video_downloader.init(this);

        sharedpreferences = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

    }

    public static void setRateAccepted(boolean accepted){
        // commit() writes to disk synchronously before returning, so the flag is saved once this
        // call finishes.
        editor.putBoolean("check",accepted).commit();
    }

    public static boolean isRateAccepted(){
        return sharedpreferences.getBoolean("check",false);
    }


    public static void setRateAcceptedAgain(boolean accepted){
        editor.putBoolean("checked",accepted).commit();
    }

    public static boolean isRateAcceptedAgain(){
        return sharedpreferences.getBoolean("checked",false);
    }
}
