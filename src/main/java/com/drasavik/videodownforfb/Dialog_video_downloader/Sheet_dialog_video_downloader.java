/*
 * Drives a two-stage sheet for Vimeo-style downloads. createListSheet builds a loading sheet and
 * keeps its views in static fields. showListSheet_vimeo later either turns that loading sheet into
 * a retry message or swaps it for a new sheet listing the qualities. The static fields hold state
 * shared between the two calls. This means createListSheet must run first: otherwise progressBar,
 * progressText, bottomSheetPreLoad and sheetDialog are null when showListSheet_vimeo uses them.
 */
package com.drasavik.videodownforfb.Dialog_video_downloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drasavik.videodownforfb.Adapter_video_downloader.Quality_adapter_video_downloader;
import com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.entity_video_downloader.VideoEntityJson_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.List;

public class Sheet_dialog_video_downloader {
    /**
     * Static fields hold only the latest sheet. Calling createListSheet again replaces them, and
     * the earlier sheet can no longer be reached from here.
     */
    public static BottomSheetDialog sheetDialog;
    public static LinearLayout bottomSheetList, bottomSheetPreLoad;
    public static ProgressBar progressBar;
    public static TextView progressText;
    public static RecyclerView recyclerDownloadSheetList;
    public static TextView tvDurationDownloadSheetList, tvTitleLayoutDownloadSheetList;

    /**
     * Starts with the loading part visible and the list part hidden. It returns the dialog without
     * showing it, so the caller decides when to show it.
     */
    public static Dialog createListSheet(Context context) {
        sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(R.layout.layout_download_sheet_list2);
        bottomSheetList = sheetDialog.findViewById(R.id.bottom_sheet_list);
        bottomSheetPreLoad = sheetDialog.findViewById(R.id.bottom_sheet_preLoad);
        progressBar = sheetDialog.findViewById(R.id.progressBar);
        progressText = sheetDialog.findViewById(R.id.progressText);
        recyclerDownloadSheetList = sheetDialog.findViewById(R.id.recyclerDownloadSheetList);
        tvDurationDownloadSheetList = sheetDialog.findViewById(R.id.tvDurationDownloadSheetList);
        tvTitleLayoutDownloadSheetList = sheetDialog.findViewById(R.id.tvTitleLayoutDownloadSheetList);
        bottomSheetPreLoad.setVisibility(View.VISIBLE);
        bottomSheetList.setVisibility(View.GONE);
        return sheetDialog;
    }

    /**
     * Needs context to be an Activity because of the cast for getLayoutInflater. It builds a
     * second, separate sheet from layout_download_sheet_list. That sheet is shown only when at
     * least one quality exists.
     */
    public static void showListSheet_vimeo(Context context, final String imageurl, final String title,
                                           ArrayList<String> qualities_vimeo,
                                           List<VideoEntityJson_video_downloader> entities, String defaultValue, final BSCallBack bsCallBack) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        @SuppressLint("InflateParams") View sheetView = ((Activity) context).getLayoutInflater().
                inflate(R.layout.layout_download_sheet_list, null, false);
        mBottomSheetDialog.setContentView(sheetView);


        TextView tvTitle = sheetView.findViewById(R.id.tvTitleLayoutDownloadSheetList);
        TextView tvDuration = sheetView.findViewById(R.id.tvDurationDownloadSheetList);
        ImageView imageView =  sheetView.findViewById(R.id.imagethumb);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerDownloadSheetList);

        Log.e("kkkkkkkkkkk","str......11...:::"+imageurl);
        Glide.with(context)
                .load(imageurl)

                .into(imageView);
        // With a null or empty list, the new sheet is never shown. The loading sheet stays open,
        // its spinner is hidden and its text reads "Try Again!".
        if (qualities_vimeo == null || qualities_vimeo.size() <= 0) {

            progressBar.setVisibility(View.GONE);
            progressText.setText("Try Again!");
        } else {
            // bottomsheet qualities show
            bottomSheetPreLoad.setVisibility(View.GONE);
            // Closes the loading sheet, so only the newly built quality sheet stays on screen.
            sheetDialog.dismiss();
            tvTitle.setText(title);
            // This adapter is given the list of entities, while Bottom_dialog_video_downloader
            // builds it from a map of sizes.
            Quality_adapter_video_downloader qualities_adapter_video_downloader = new Quality_adapter_video_downloader(context, qualities_vimeo, entities, defaultValue, new Quality_adapter_video_downloader.RecyclerCallBack() {
                @Override
                public void onItemClicked(String link) {
                    // The sheet is closed before the link is passed on; this dismissal also
                    // triggers onBsHidden through the listener below.
                    mBottomSheetDialog.dismiss();
                    bsCallBack.onDownloadClicked(link);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(qualities_adapter_video_downloader);
            // The listener sits only on the quality sheet. Closing the loading sheet, including
            // the dismiss call above, never calls onBsHidden.
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bsCallBack.onBsHidden();
                }
            });
            mBottomSheetDialog.show();
        }
    }


    /**
     * Has the same methods as Bottom_dialog_video_downloader.BSCallBack, but it is a separate
     * type, so an object implementing one cannot be passed where the other is expected.
     */
    public interface BSCallBack {
        void onDownloadClicked(String link);

        void onBsHidden();
    }
}
