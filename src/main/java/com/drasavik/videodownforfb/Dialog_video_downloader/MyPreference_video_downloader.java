/*
 * Wraps Android SharedPreferences for the app's small stored values. Some live in a private file
 * named "welcome", and others in the app's default preference file. The instance methods read and
 * write a launch flag through an editor made once in the constructor. The static methods open the
 * matching preference file on every call, so they need no instance.
 */
package com.drasavik.videodownforfb.Dialog_video_downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreference_video_downloader {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * PREF_NAME is used two ways: as the name of the private preference file, and as a key inside
     * the default preference file in setVideoData and getVideoData.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "welcome";
    /**
     * Both setFirstTimeLaunch and setsign write under this one key, so each overwrites the other's
     * value.
     */
    private static final String ISLOGIN = "IsFirstTimeLaunch";


    /**
     * Opens the "welcome" file and keeps a single editor that every instance setter reuses.
     */
    public MyPreference_video_downloader(Context context) {
        this._context = context;
        pref = _context.
                getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(ISLOGIN, isFirstTime);
        // commit writes to disk synchronously before returning, so a read straight afterwards sees
        // the new value.
        editor.commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(ISLOGIN, false);
    }

    public void setsign(boolean f) {
        editor.putBoolean(ISLOGIN, f);
        editor.commit();
    }


    /**
     * Goes to the default preference file, not "welcome", so getname and the other "welcome"
     * getters never see this value.
     */
    public static void setVideoData(Context ctx, String lang) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());

        SharedPreferences.Editor e = pfs.edit();

        e.putString(PREF_NAME, lang);

        e.commit();
    }

    /**
     * Returns "" when nothing has been stored.
     */
    public static String getVideoData(Context ctx) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        return pfs.getString(PREF_NAME, "");
    }


    /**
     * Writes four strings into the "welcome" file under "name", "email", "password" and "pic".
     * These are the keys the matching getters read.
     */
    public static void setTagAns(Context context, String taagAns, String tagAns1, String tagAns2, String tagAns3) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", taagAns);
        // Saving
        editor.putString("email", tagAns1);
        // Saving
        editor.putString("password", tagAns2);
        // Saving
        editor.putString("pic", tagAns3);
        // Saving
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the id in the default preference file and returns the argument unchanged, so callers
     * can store and use it in one expression.
     */
    public static String setDeviceId(Context ctx, String deviceID) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());

        SharedPreferences.Editor e = pfs.edit();

        e.putString("devicid", deviceID);

        e.commit();

        return deviceID;
    }

    public static String getDeviceId(Context ctx) {
        SharedPreferences pfs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        // Unlike the other string getters, this returns null, not "", when no id has been stored.
        return pfs.getString("devicid", null);
    }


    /**
     * The four getters each read one key from the "welcome" file and return "" when that key is
     * missing.
     */
    public static String getname(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString("name", "");
    }

    public static String getemail(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString("email", "");
    }

    public static String getpassword(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString("password", "");
    }

    public static String getpic(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString("pic", "");
    }

    public static void setfb(Context context, boolean taagAns) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fb", taagAns);
        // Saving
        editor.apply();
        editor.commit();

    }

    /**
     * Defaults to false until setfb has stored a value.
     */
    public static boolean getfb(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("fb", false);


    }
}
