/*
 * Builds the rows for one page of the downloads list from Aria's task list and binds them to view
 * holders. The constructor loads everything once: tasks are split into complete and unfinished,
 * and the list for the activity's pageindex gets a title header row followed by its tasks.
 * getItemViewType picks a header or item type from the page and the entity's str value,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and syncs the
 * delete checkbox from that same str value. New data needs a new adapter; refreshItem only redraws
 * one row already in the list.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter_video_downloader extends RecyclerView.Adapter<DownloadAdapter_video_downloader.ViewHolder> {
    /**
     * Values of activity.pageindex, although the code compares pageindex with the literals 0 and 1
     * directly.
     */
    public static final int PAGE_DOWNLOADED = 1;
    public static final int PAGE_DOWNLOADING = 0;
    /**
     * The row types that getItemViewType returns and onCreateViewHolder builds.
     */
    private static final int TYPE_DOWNLOADED_GROUP = 2;
    private static final int TYPE_DOWNLOADED_ITEM = 1;
    private static final int TYPE_DOWNLOADING_GROUP = 4;
    private static final int TYPE_DOWNLOADING_ITEM = 3;
    private DownloadActivity activity;
    private List<AbsEntity> entities;
    private final List<AbsEntity> finishedEntities = new ArrayList();
    private SparseArray<List<AbsEntity>> entityGroups;
    ImageView detail_delet;
    private final List<AbsEntity> unfinishedEntities = new ArrayList();

    /**
     * Base holder for all four row types. Each helper looks its view up by id and does nothing
     * when the inflated layout lacks that view, so one set of helpers serves layouts with
     * different views.
     */
    abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;


        public abstract void bind(AbsEntity absEntity);

        /**
         * Does nothing by default; holders that need the adapter override it. onBindViewHolder
         * calls it after bind on every full bind.
         */
        public void bindAdapter(DownloadAdapter_video_downloader downloadAdapter) {
        }

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public Context getContext() {
            return this.context;
        }

        public void setTextResource(int resourceId, int stringId) {
            setText(resourceId, this.context.getResources().getString(stringId));
        }

        /**
         * The args fill the format placeholders of the string resource, as with
         * Resources.getString(id, args).
         */
        public void setFormattedText(int resourceId, int stringId, Object... args) {
            setText(resourceId, this.context.getResources().getString(stringId, args));
        }

        public void setText(int resourceId, CharSequence text) {
            TextView view = this.itemView.findViewById(resourceId);
            if (view != null) {
                view.setText(text);
            }
        }

        /**
         * Always targets R.id.item_progress, and the value goes to ProgressBar.setProgress as
         * given.
         */
        public void setProgress(int progress){
            ProgressBar progressBar = this.itemView.findViewById(R.id.item_progress);
            Log.e("uuuuuuuuuuuuu","progressBar::::progressBar::::::000::"+progressBar);
            if (progressBar != null) {
                Log.e("uuuuuuuuuuuuu","progressBar::::progressBar::::::::"+progress);
                progressBar.setProgress(progress);
            }
        }

        public void setBackgroundResource(int resourceId, int color) {
            ImageView view = this.itemView.findViewById(resourceId);
            if (view != null) {
                view.setBackgroundResource(color);
            }
        }

        public void setClickListener(int resourceId, View.OnClickListener clickListener) {
            View view = this.itemView.findViewById(resourceId);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }

        public void setTag(int resourceId, Object tag) {
            View view = this.itemView.findViewById(resourceId);
            if (view != null) {
                view.setTag(tag);
            }
        }
    }

    public DownloadAdapter_video_downloader(DownloadActivity activity) {
        this.activity = activity;
        loadEntities();
    }

    /**
     * Reads the task list once per adapter. finishedEntities and unfinishedEntities are fields
     * that are only appended to, so a second call would duplicate rows. Example with tasks A
     * complete, B running and C paused on page 0: unfinished is [B, C], and entities becomes
     * [header, B, C], which is three rows.
     */
    private void loadEntities() {
        this.entityGroups = new SparseArray<>();
        this.entities = Aria.download(this).getTotalTaskList();
        for (AbsEntity entity : entities) {
            // Clears any selection marker left from an earlier adapter, so onBindViewHolder shows
            // every row unchecked until it is selected again.
            entity.setStr("");
            // Only STATE_COMPLETE counts as finished; any other state goes to the unfinished list.
            switch (entity.getState()) {

                case IEntity.STATE_COMPLETE:
                    this.finishedEntities.add(entity);
                    break;
                default:
                    this.unfinishedEntities.add(entity);
                    break;
            }
        }
        // The list returned by getTotalTaskList is emptied and refilled for the chosen page. With
        // a pageindex other than 0 or 1 it stays the full task list with no header.
        if (this.activity.pageindex == 0) {
            entities.clear();
            // No header is added when the page has no tasks, so an empty page has zero rows.
            if (!this.unfinishedEntities.isEmpty()) {
                // Header row marked by its title string
                DownloadEntity download = new DownloadEntity();
                download.setStr(this.activity.getString(R.string.downloading));
                this.entities.add(download);
            }
            this.entities.addAll(this.unfinishedEntities);
        }
        if (this.activity.pageindex == 1) {
            entities.clear();
            if (!this.finishedEntities.isEmpty()) {
                DownloadEntity download = new DownloadEntity();
                download.setStr(this.activity.getString(R.string.downloaded));
                this.entities.add(download);
            }
            this.entities.addAll(this.finishedEntities);
        }
    }

    /**
     * The delete checkbox is shown only while activity.selectionMode is set. The mode is read when the
     * holder is created, so the adapter must be rebuilt when the mode changes. An unknown view
     * type returns null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("uuuuuuuuuuuuu", "oncreaviewholde:::::::" + viewType);

        switch (viewType) {
            case TYPE_DOWNLOADED_ITEM:

                View downloadedView = LayoutInflater.from(this.activity).inflate(R.layout.item_downloaded, parent, false);
                if (this.activity.selectionMode) {
                    downloadedView.findViewById(R.id.ck_del).setVisibility(View.VISIBLE);
                }
                return new DownloadedItemHolder_video_downloader(this.activity, downloadedView);
            case TYPE_DOWNLOADED_GROUP:
                return new DownloadGroupHolder_video_downloader(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.item_group_downloaded, parent, false));
            case TYPE_DOWNLOADING_ITEM: {
                View downloadingView = LayoutInflater.from(this.activity).inflate(R.layout.item_downloading, parent, false);
                if (this.activity.selectionMode) {
                    downloadingView.findViewById(R.id.ck_del).setVisibility(View.VISIBLE);
                }
                return new DownloadingItemHolder_video_downloader(this.activity, downloadingView);
            }
            case TYPE_DOWNLOADING_GROUP:
                return new DownloadingGroupHolder_video_downloader(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.item_group_downloading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        AbsEntity entity = this.entities.get(position);
        Log.e("uuuuuuuuuuuuu", "d.pageindex ::::i1:::" + this.activity.pageindex);
        Log.e("uuuuuuuuuuuuu", "d.pageindex :iiiiii:::i1:::" + position);
        // A header row is recognised only by a str equal to the localized page title, and this is
        // checked before anything else. Any pageindex other than 0 and 1 gives the downloading
        // item type for every row.
        if (this.activity.pageindex == 0) {
            if (this.activity.getString(R.string.downloading).equals(entity.getStr())) {
                return TYPE_DOWNLOADING_GROUP;
            }
            switch (entity.getState()) {
            }
            return TYPE_DOWNLOADING_ITEM;
        } else if (this.activity.pageindex != 1) {
            switch (entity.getState()) {
            }
            return TYPE_DOWNLOADING_ITEM;
        } else if (this.activity.getString(R.string.downloaded).equals(entity.getStr())) {
            return TYPE_DOWNLOADED_GROUP;
        } else {
            switch (entity.getState()) {
            }
            return TYPE_DOWNLOADED_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // bind runs first, then bindAdapter, then the checkbox sync.
        AbsEntity absEntity = this.entities.get(position);
        holder.bind(absEntity);
        Log.e("uuuuuuuuuuu","absEntity.absEntity:::cc:::::"+absEntity);


        holder.bindAdapter(this);

        // The checkbox mirrors str: an empty value or "no_select" leaves it unchecked, and any
        // other value, such as "select", checks it. Rows whose layout has no ck_del stop here.
        String isSelect = absEntity.getStr();
        CheckBox view = holder.itemView.findViewById(R.id.ck_del);
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(isSelect) || isSelect.equals("no_select")) {
            view.setChecked(false);
        } else {
            view.setChecked(true);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list means a full bind. Otherwise only bind runs, with the first
        // payload, which refreshItem sets to the updated entity, so the checkbox and bindAdapter
        // stay as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind((AbsEntity) payloads.get(0));
        }
    }

    @Override
    public int getItemCount() {
        Log.e("uuuuuuuuuuuuu", "getitemcount........."+entities.size());
        return this.entities.size();
    }

    /**
     * Position -1 means the task is not on this page, for example a complete task while the
     * downloading page is shown, so nothing is redrawn. The entity goes in as the payload so that
     * the partial bind path is used.
     */
    public void refreshItem(AbsEntity entity) {
        int position = indexOfKey(entity.getKey());
        Log.e("uuuuuuuuuuuuu", "AbsEntity.aaaaa....AbsEntity..."+position);
        if (position != -1) {
            Log.e("uuuuuuuuuuuuu", "AbsEntity......AbsEntity..."+(this.entities.size()));
            notifyItemChanged(position, entity);
        }
    }


    // Returns 0 when there is nothing to search, -1 when the key is not found
    private synchronized int indexOfKey(String key) {
        int i = 0;
        if (this.entities == null || this.entities.isEmpty() || TextUtils.isEmpty(key)) {
            return 0;
        }
        // A linear scan by key, in which the first match wins.
        while (i < this.entities.size()) {
            if (key.equals(this.entities.get(i).getKey())) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
