/*
 * Shows one page of the downloads screen: it inflates the page layout into itself, lists the tasks
 * in a one-column RecyclerView, and runs the select-and-delete mode started from the activity's
 * delLayout. It shares selectionMode, downloadEntities and pageindex with DownloadActivity. The
 * adapter reads the page, the holders read the mode and add or remove selected tasks, and the
 * confirm step here cancels them. Data is refreshed by building and setting a new adapter, since
 * the adapter reads tasks only in its constructor. The subscription made in the constructor lasts
 * until unregisterNotification is called.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.common.AbsEntity;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.DownloadNotificationHelper_video_downloader;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.interfaces_video_downloader.TopicSubscriber_video_downloader;
import com.drasavik.videodownforfb.notification_video_downloader.NotificationCenter_video_downloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadView_video_downloader extends RelativeLayout {
    private DownloadActivity activity;
    DownloadAdapter_video_downloader adapter;
    private TextView cancelView;

    LinearLayout deleteBar;

    private TextView deleteView;
    private View rootView;
    private RecyclerView recyclerView;

    public static final String SELECT_STATE = "select";
    public static final String NO_SELECT_STATE = "no_select";
    public static final String DOWNLOAD_COUNT_KEY = "downloadm_files_count";


    /**
     * Only sets up the layout base: activity and the views stay null, so updateEntity and
     * refreshAdapter need the other constructor.
     */
    public DownloadView_video_downloader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadView_video_downloader(DownloadActivity activity) {
        super(activity);
        this.activity = activity;
        prepare();
        initViews(activity);
        // Subscribing after initViews means adapter and recyclerView already exist when an event
        // arrives.
        NotificationCenter_video_downloader.getInstance().subscribe(DownloadNotificationHelper_video_downloader.NOTIFICATION_ACTION, notificationSubscriber);
    }


    public void prepare() {

    }

    private void initViews(DownloadActivity activity) {
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // rootView is the view itself.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.view_page_download, this);

        recyclerView = rootView.findViewById(R.id.rv_download);
        // One column, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadAdapter_video_downloader(activity);
        recyclerView.setAdapter(adapter);

        cancelView = rootView.findViewById(R.id.tv_cancel);
        deleteView = rootView.findViewById(R.id.tv_del);
        deleteBar = rootView.findViewById(R.id.ll_del);


        // A second read of the task list, used for the empty check and the count.
        List<AbsEntity> downloadEntities = Aria.download(this).getTotalTaskList();
        // With no tasks at all, the empty-state view is shown until a rebuilt list has tasks.
        if (downloadEntities == null || downloadEntities.isEmpty()) {
            rootView.findViewById(R.id.rl_no_download).setVisibility(View.VISIBLE);
        }
        Map<String, String> map = new HashMap<>();
        map.put(DOWNLOAD_COUNT_KEY, String.valueOf(downloadEntities.size()));


        // Each tap enters delete mode and sets the cancel and delete listeners anew, replacing any
        // set on earlier taps.
        activity.delLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection mode starts with an empty selection. selectionMode must be set before the
                // adapter is rebuilt, because holders read it when they are created and bound.
                activity.downloadEntities.clear();
                activity.selectionMode = true;

                if (activity.downloadEntities.isEmpty()) {

                    deleteView.setClickable(true);
                    deleteView.setTextColor(Color.parseColor("#FF333333"));


                } else {

                    deleteView.setClickable(true);
                    deleteView.setTextColor(Color.parseColor("#FF333333"));
                }


                deleteBar.setVisibility(View.VISIBLE);
                // A new adapter creates fresh holders, which now show ck_del because selectionMode
                // is true.
                adapter = new DownloadAdapter_video_downloader(activity);
                recyclerView.setAdapter(adapter);

                cancelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // downloadEntities is left as it is; it is emptied the next time delete
                        // mode starts. The rebuild creates holders without the checkbox.
                        activity.selectionMode = false;
                        deleteBar.setVisibility(View.GONE);

                        adapter = new DownloadAdapter_video_downloader(activity);
                        recyclerView.setAdapter(adapter);
                    }
                });

                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownDelDialog_video_downloader dialog = new DownDelDialog_video_downloader(activity);
                        dialog.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only DownloadEntity items are cancelled.
                                for (AbsEntity entity : activity.downloadEntities) {
                                    if (entity instanceof DownloadEntity) {
                                        Aria.download(this).load(entity.getId()).cancel(true);
                                    }
                                }
                                // The dialog closes and delete mode ends before the rebuild, so
                                // the new holders are created without checkboxes.
                                dialog.dismiss();
                                activity.selectionMode = false;
                                deleteBar.setVisibility(View.GONE);


                                // The rebuild waits 500 ms instead of running at once, so the task
                                // list is reread after the cancel calls have had that time to
                                // apply. The Handler is created on the click's thread and posts
                                // back to it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new DownloadAdapter_video_downloader(activity);
                                        recyclerView.setAdapter(adapter);
                                    }

                                }, 500);


                            }
                        });
                        dialog.show();
                    }

                });
            }

        });
    }


    /**
     * Redraws only the row whose key matches, and does nothing when the task is not on the current
     * page.
     */
    public void updateEntity(AbsEntity entity) {
        adapter.refreshItem(entity);
    }


    /**
     * A full reload: the new adapter rereads the tasks and clears old selection markers.
     */
    public void refreshAdapter() {
        adapter = new DownloadAdapter_video_downloader(activity);
        recyclerView.setAdapter(adapter);
        hideEmptyView();
    }

    /**
     * Only hides the empty-state view; it is made visible only in initViews.
     */
    private void hideEmptyView() {
        if (!Aria.download(this).getTotalTaskList().isEmpty()) {
            rootView.findViewById(R.id.rl_no_download).setVisibility(View.GONE);
        }
    }
    public void unregisterNotification() {
        NotificationCenter_video_downloader.getInstance().unsubscribe(DownloadNotificationHelper_video_downloader.NOTIFICATION_ACTION, notificationSubscriber);
    }
    /**
     * Every event on the topic triggers a full rebuild; the Integer message is not read.
     */
    private TopicSubscriber_video_downloader<Integer> notificationSubscriber = new TopicSubscriber_video_downloader<Integer>() {
        @Override
        public void onEvent(String topic, Integer msg) {

            adapter = new DownloadAdapter_video_downloader(activity);
            recyclerView.setAdapter(adapter);
            hideEmptyView();

        }
    };

}
