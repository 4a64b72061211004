/*
 * Builds the download dialogs and a native-ad panel for an Activity. showSimpleSheet and
 * showListSheet open a bottom sheet with a thumbnail and title, and report the user's choice
 * through BSCallBack. showNoVideoFound shows a plain dialog and reports through DialogCallBack.
 * defineScreenSize records the display size in fields that populateUnifiedNativeAdView later uses
 * to size the ad media. showAdmobNativeAd loads an ad and calls populateUnifiedNativeAdView for
 * it. The static helpers format relative times and byte sizes.
 */
package com.drasavik.videodownforfb.Dialog_video_downloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drasavik.videodownforfb.Adapter_video_downloader.Quality_adapter_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bottom_dialog_video_downloader {

    FrameLayout frameLayout;
    private Activity mContext;
    private int screenwidth = 0;
    private int deviceHeight = 0;

    Activity activity;

    /**
     * Ad height against a 1280-pixel reference height: on a 1920-pixel-tall display the ad frame
     * gets 1920 * 350 / 1280 = 525 pixels.
     */
    final int adFrameLayoutSize = 350;

    /**
     * Used by showNoVideoFound, which only ever calls onPosButtonClicked, and always with an empty
     * Bundle.
     */
    public interface DialogCallBack {
        void onPosButtonClicked(Bundle data);

        void onNegButtonClicked(Bundle data);
    }

    /**
     * onDownloadClicked carries the chosen value to the caller. onBsHidden runs from the sheet's
     * dismiss listener, so it fires however the sheet closes.
     */
    public interface BSCallBack {
        void onDownloadClicked(String link);

        void onBsHidden();
    }

    public Bottom_dialog_video_downloader(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Formats time against the current clock, rounded to whole minutes at the finest, as localized
     * text such as a number of minutes or hours ago.
     */
    public static String getTimeAgo(long time) {
        return DateUtils.getRelativeTimeSpanString(
                time,
                System.currentTimeMillis(),
                1 * DateUtils.MINUTE_IN_MILLIS).toString();
    }


    /**
     * Single-choice sheet: the download button passes dataSize, not imageurl, to
     * onDownloadClicked, and then closes the sheet.
     */
    public void showSimpleSheet(final String title,String imageurl, String dataSize, final BSCallBack bsCallBack) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);

        @SuppressLint("InflateParams") View sheetView = mContext.getLayoutInflater().
                inflate(R.layout.layout_download_sheet_simple, null, false);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout btnDownload = sheetView.findViewById(R.id.btnDownloadSheetSimple);
        ImageView cancle =  sheetView.findViewById(R.id.cancle);
        ImageView imageView =  sheetView.findViewById(R.id.imagethumb);


        TextView tvTitle = sheetView.findViewById(R.id.tvTitleLayoutDownloadSheetSimple);
        TextView tvDataSize = sheetView.findViewById(R.id.tvSizeDownloadSheetSimple);
        tvTitle.setText(title);
        // When the size is null or empty, the label keeps whatever text the layout gives it.
        if (dataSize != null && !TextUtils.isEmpty(dataSize)) {
            tvDataSize.setText(dataSize);

        }

        Glide.with(mContext)
                            .load(imageurl)

                            .into(imageView);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "" instead of null, so the callback never receives a null size.
                bsCallBack.onDownloadClicked(dataSize == null || dataSize.isEmpty() ? "" : dataSize);
                // Dismissing here also triggers the dismiss listener, so onBsHidden is called as
                // well.
                mBottomSheetDialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only dismisses, so the caller hears about it solely through onBsHidden.
                mBottomSheetDialog.dismiss();
            }
        });


        // Covers every way the sheet closes: download, cancel, back press or swipe down.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bsCallBack.onBsHidden();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Must run before populateUnifiedNativeAdView, because that method sizes the ad media from
     * deviceHeight. Until this runs, deviceHeight is 0.
     */
    private void defineScreenSize(View view) {
        activity = mContext;

        if (activity == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        frameLayout = view.findViewById(R.id.hybridads);
        // The height is written into the frame's existing LayoutParams object; it is not replaced
        // with a new one.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // Integer math: multiply first, then divide, so 1920 * 350 / 1280 gives 525 with no early
        // truncation.
        params.height = deviceHeight * adFrameLayoutSize / 1280;

    }

    /**
     * Loads one native ad using the unit id from string resources. When it arrives, it clears the
     * hybridads background, shows the placeholder, inflates the ad layout, fills it and puts it
     * into the placeholder. A failure is only logged.
     */
    private void showAdmobNativeAd(final View view) {
        Log.d(">>>>>------", "load admob ads!");
        activity = mContext;
        if (activity == null) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.ad_native_admob_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");

                view.findViewById(R.id.hybridads).setBackgroundColor(Color.TRANSPARENT);
                FrameLayout fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_native_admob, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);

                // Clears earlier children, so a second loaded ad replaces the first instead of
                // stacking under it.
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);
            }
        });


        // Video creatives start with sound off.
        VideoOptions videoOptions = new VideoOptions.Builder().
                setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds the ad's assets to the views of the inflated ad layout. The media view and the image
     * view are both set to deviceHeight * 140 / 1280, which is 210 pixels on a 1920-pixel display
     * and 0 if defineScreenSize has not run.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        VideoController mediaController = nativeAd.getVideoController();

        mediaController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        int viewSize = deviceHeight * 140 / 1280;
        Log.d(">>>>>media view size  = " + viewSize, "   >>>>size ");
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        p.height = viewSize;
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        p1.height = viewSize;
        // Set other ad assets.

        if (mediaController.hasVideoContent()) {

            // Video ads go through the MediaView, and the static image view is hidden so only one
            // of the two takes space.
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
            float aspectRatio = mediaController.getAspectRatio();

        } else {

            // Without video, the first supplied image is used and the MediaView is hidden.
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An empty image list leaves the image view blank, but it stays visible.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // The views must be registered with the ad view before setNativeAd, so the SDK knows which
        // views make up the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((Button) adView.getCallToActionView()).setText(
                nativeAd.getCallToAction());

        // Icon and advertiser are optional assets; each view is hidden when its asset is null and
        // shown again otherwise. Showing it again matters when an ad view is reused.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Multi-choice sheet: Quality_adapter_video_downloader lists the choices from sizesList and
     * the map. A tapped row closes the sheet and forwards the row's link to onDownloadClicked. The
     * dismiss listener reports onBsHidden as in showSimpleSheet.
     */
    public void showListSheet(final String title, String imageurl, final ArrayList<String> sizesList, HashMap<String,
            String> sizesListActualWithSize, String defaultValue, final BSCallBack bsCallBack) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);

        @SuppressLint("InflateParams") View sheetView = mContext.getLayoutInflater().
                inflate(R.layout.layout_download_sheet_list, null, false);
        mBottomSheetDialog.setContentView(sheetView);


        TextView tvTitle = sheetView.findViewById(R.id.tvTitleLayoutDownloadSheetList);
        ImageView imageView =  sheetView.findViewById(R.id.imagethumb);
        TextView tvDuration = sheetView.findViewById(R.id.tvDurationDownloadSheetList);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerDownloadSheetList);

        Log.e("kkkkkkkkkkk","str......11...:::"+title);
        Glide.with(mContext)
                .load(imageurl)

                .into(imageView);


        tvTitle.setText(title);
        // bottomsheet qualities show
        Quality_adapter_video_downloader qualities_adapter_video_downloader = new Quality_adapter_video_downloader(mContext, sizesListActualWithSize, sizesList, defaultValue, new Quality_adapter_video_downloader.RecyclerCallBack() {
            @Override
            public void onItemClicked(String link) {
                // Closing the sheet here also runs the dismiss listener, so the caller gets both
                // onDownloadClicked and onBsHidden.
                mBottomSheetDialog.dismiss();
                bsCallBack.onDownloadClicked(link);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(qualities_adapter_video_downloader);
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bsCallBack.onBsHidden();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Picks the largest unit that keeps the value at least 1, using powers of 1024, and formats a
     * double with the matching string resource. For example, 1536 bytes falls in the KiB branch as
     * 1.5, and 5242880 bytes falls in the MiB branch as 5.0. A null context returns "".
     */
    public static String getHumanReadableSize(long sizeBytes, Context context) {
        if (context == null) {
            return "";
        }
        if (sizeBytes < 1024) {
            return String.format(context.getString(R.string.app_size_b), ((double) sizeBytes));//Byte
        } else if (sizeBytes < Math.pow(1024, 2)) {
            return String.format(context.getString(R.string.app_size_kib), ((double) sizeBytes) / 1024); //KiB
        } else if (sizeBytes < Math.pow(1024, 3)) {
            ///MiB
            return String.format(context.getString(R.string.app_size_mib), ((double) sizeBytes) / Math.pow(1024, 2));
        } else {
            //GiB
            return String.format(context.getString(R.string.app_size_gib), ((double) sizeBytes) / Math.pow(1024, 3));
        }
    }


    /**
     * Plain title-less dialog, not a bottom sheet. emptyInstagram hides the secondary title. OK
     * closes the dialog first, then calls onPosButtonClicked.
     */
    public void showNoVideoFound(boolean emptyInstagram, final DialogCallBack dialogCallBack) {
        final Dialog mBottomSheetDialog = new Dialog(mContext);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.dialog_no_video_found);
        TextView tT = mBottomSheetDialog.findViewById(R.id.title);
        TextView title1 = mBottomSheetDialog.findViewById(R.id.title1);
        if (emptyInstagram) {

            title1.setVisibility(View.GONE);
        }
        Button btnOk = mBottomSheetDialog.findViewById(R.id.btnOkDialogNoVideoFound);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                dialogCallBack.onPosButtonClicked(new Bundle());
            }
        });
        mBottomSheetDialog.show();


    }


}
