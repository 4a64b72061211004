/*
 * Holds one shared interstitial ad in a static field. intinter creates it and starts a load; its
 * listener stores a failed load's error code in a static field of the browser activity and loads
 * again once an ad is closed. showinter skips one call in four at random, shows the ad if it is
 * loaded, and otherwise reloads only after a no-fill failure was recorded, clearing that code.
 * showrateUsdialog records rating acceptance in preferences and opens the app's store page.
 */
package com.drasavik.videodownforfb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;

import java.util.Random;

public class AppAds {

    static InterstitialAd admobINter;

    /**
     * Replaces any earlier ad object. The listener keeps the context so it can start a fresh load
     * after each close, because a shown interstitial cannot be shown again.
     */
    public static void intinter(final Context context){
        Log.d("r---","init");

        admobINter = new InterstitialAd(context);
        admobINter.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        admobINter.loadAd(new AdRequest.Builder().build());

        admobINter.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opening an overlay that
                // covers the screen.
                super.onAdOpened();
            }
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Recording the code lets showinter retry later, but only for no-fill failures.
                BrowserActivity_video_downloader_video_downloader.ad_error = errorCode;
                Log.d("r---","onAdFailedToLoad---"+errorCode);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                intinter(context);

            }
        });
    }
    public static void showinter(final Context context){

        Log.d("r---","req");
        int min = 0;
        int max = 3;
        // nextInt((3 - 0) + 1) returns 0 to 3 and adding 0 keeps that range; only rand == 2
        // returns early, so on average one call in four shows nothing.
        final int rand = new Random().nextInt((max - min) + 1) + min;
        Log.d("r---","return---"+rand);

        if (rand==2)
        {
            return;
        }

        if (AppAds.admobINter != null) {
            if (AppAds.admobINter.isLoaded()) {
                Log.d("r---","show");

                AppAds.admobINter.show();

            } else {
                // The error code is reset to 0 before reloading, so a single no-fill failure
                // triggers only one retry until a new failure is recorded.
                if (BrowserActivity_video_downloader_video_downloader.ad_error==AdRequest.ERROR_CODE_NO_FILL) {
                    BrowserActivity_video_downloader_video_downloader.ad_error=0;
                    intinter(context);
                }
            }
        }
        else {
            // While admobINter is still null, a load starts here only after a no-fill code has
            // been recorded.
            if (BrowserActivity_video_downloader_video_downloader.ad_error==AdRequest.ERROR_CODE_NO_FILL) {
                BrowserActivity_video_downloader_video_downloader.ad_error=0;
                intinter(context);
            }
        }
    }

    public static void showrateUsdialog(final Context context) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle("Enjoy this Application?");
        alertDialogBuilder.setMessage("Give us some stars!!!");
        alertDialogBuilder.setPositiveButton("OK,Lets go", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The first acceptance sets only "check"; any later acceptance also sets
                // "checked", because "check" is already true by then.
                if (MyApplicationclass.isRateAccepted()){
                    MyApplicationclass.setRateAcceptedAgain(true);
                }
                MyApplicationclass.setRateAccepted(true);

                String appPackageName = context.getPackageName() + "";
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        alertDialogBuilder.setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                int min = 0;
                int max = 1;
                // nextInt(2) gives 0 or 1, so half of the "later" taps call showinter, and its own
                // one-in-four skip leaves a 3/8 chance of trying to show an ad.
                final int rand = new Random().nextInt((max - min) + 1) + min;
                Log.d(">>>>>>rr--",rand+"");
                if (rand==1){
                    showinter(context);
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

}
