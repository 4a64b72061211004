/*
 * Feeds a RecyclerView of quality labels. The label list sets the row count and order, an optional
 * label-to-size map adds a second line, and each bind attaches a listener that routes a tap
 * through selectQuality to the RecyclerCallBack. The first constructor leaves the size map empty,
 * so every size line is hidden; the Vimeo constructor fills the map from the stream entries.
 */
package com.drasavik.videodownforfb.Adapter_video_downloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Download_service.vimeo_video_downloader.entity_video_downloader.VideoEntityJson_video_downloader;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The quality list of the download sheets: one row a quality label, with its frame size when
 * known. A click reports the label; the caller looks its link up by that label.
 */
public class Quality_adapter_video_downloader extends RecyclerView.Adapter<Quality_adapter_video_downloader.QualityHolder> {
    private final ArrayList<String> qualities;
    /**
     * Maps a label to its "width x height" text; a label with no entry shows no size line.
     */
    private final HashMap<String, String> sizes = new HashMap<>();
    private final RecyclerCallBack callBack;

    /**
     * Qualities of a page; the map's values are the links, so no size is shown.
     */
    public Quality_adapter_video_downloader(Context context, HashMap<String, String> links, ArrayList<String> qualities, String defaultValue, RecyclerCallBack callBack) {
        this.qualities = qualities;
        this.callBack = callBack;
    }

    /**
     * Vimeo qualities; each row shows the width x height of the stream with that label.
     */
    public Quality_adapter_video_downloader(Context context, ArrayList<String> qualities, List<VideoEntityJson_video_downloader> entities, String defaultValue, RecyclerCallBack callBack) {
        // The cast picks the first constructor, which a bare null would make ambiguous; that
        // constructor never reads the map.
        this(context, (HashMap<String, String>) null, qualities, defaultValue, callBack);
        for (VideoEntityJson_video_downloader entity : entities) {
            // An entry of 1280 by 720 stores "1280 x 720"; a later entry with the same label
            // replaces the earlier one.
            sizes.put(entity.getQuality(), entity.getWidth() + " x " + entity.getHeight());
        }
    }

    @Override
    public QualityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality, parent, false));
    }

    @Override
    public void onBindViewHolder(QualityHolder holder, int position) {
        String quality = qualities.get(position);
        String size = sizes.get(quality);
        holder.tvQuality.setText(quality);
        holder.tvSize.setText(size);
        // Visibility is set on every bind, because a recycled holder may still show the previous
        // row's size.
        holder.tvSize.setVisibility(size == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new QualityClickListener_video_downloader(this, position, quality));
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    void selectQuality(int position, String quality, View view) {
        callBack.onItemClicked(quality);
    }

    public static class QualityHolder extends RecyclerView.ViewHolder {
        final TextView tvQuality, tvSize;

        QualityHolder(View itemView) {
            super(itemView);
            tvQuality = itemView.findViewById(R.id.tvQualityItem);
            tvSize = itemView.findViewById(R.id.tvSizeItem);
        }
    }

    public interface RecyclerCallBack {
        /**
         * Receives the label that selectQuality passes, not a URL.
         */
        void onItemClicked(String link);
    }
}
