/*
 * Shows and updates a custom-layout notification for each Aria download task, keyed by the task
 * key. showNotification sets up a key: it assigns the notification id and stores the builder,
 * RemoteViews and a broadcast receiver for the action button. updateProgress calls
 * showNotification for a key it has not seen, then redraws the progress layout from the stored
 * pieces. showDownloaded swaps in the finished layout with an open-file tap, and
 * cancelNotification removes the notification; both unregister the key's receiver. A tap on the
 * action button reaches handleAction, which stops a waiting or running download and resumes a
 * failed or stopped one.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.drasavik.videodownforfb.R;
import com.drasavik.videodownforfb.notification_video_downloader.NotificationCenter_video_downloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts one notification per download task key. showNotification builds a builder, RemoteViews and
 * action receiver for each key; updateProgress and showDownloaded take that task's own back into
 * the builder and remoteViews fields before changing them.
 */
public class DownloadNotificationHelper_video_downloader implements NotificationListener_video_downloader {

    RemoteViews remoteViews;

    /**
     * Name under which handleAction posts each tapped task's state to
     * NotificationCenter_video_downloader.
     */
    public static final String NOTIFICATION_ACTION = "notification_action";

    private Context context;
    private Notification.Builder builder;
    /**
     * Fetched on the first showNotification; updateProgress, showDownloaded and cancelNotification
     * skip posting or cancelling while it is still null.
     */
    private NotificationManager notificationManager;
    /**
     * Task key to notification id. Looking up a missing key returns null, and unboxing that into
     * an int throws a NullPointerException; the try blocks around these lookups rely on that.
     */
    private Map<String, Integer> notifyIds = new HashMap<>();
    /**
     * Per-key builder and layout, written at the end of showNotification and read back by
     * updateProgress and showDownloaded.
     */
    private Map<String, Notification.Builder> builders = new HashMap<>();
    private Map<String, RemoteViews> views = new HashMap<>();
    /**
     * Per-key click receiver, held so it can be unregistered through the same application context
     * it was registered on.
     */
    private Map<String, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Counter for new ids; showNotification also sets it to a reused id, so it holds the id of the
     * latest post rather than the highest id given out.
     */
    private int lastNotifyId = 0;

    public DownloadNotificationHelper_video_downloader(Context context) {
        this.context = context;
    }

    /**
     * Builds and posts the progress notification for a task and returns its id, reusing the id
     * already held for the key.
     */
    @Override
    public int showNotification(final DownloadTask downloadTask) {
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A new builder replaces the shared field; it is stored under the key only at the end,
        // after the post.
        builder = new Notification.Builder(this.context);
        // Sound, vibration and repeated alerts are suppressed so that each progress repost stays
        // silent.
        builder.setContentTitle(downloadTask.getTaskName())
                .setSmallIcon(R.drawable.download_icon1)
                .setContentText(context.getString(R.string.downloading))
                .setAutoCancel(true)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVibrate(new long[]{0});
        builder.setSound(null)
                .setOnlyAlertOnce(true);
        Notification notification = null;

        // From API 26 a notification needs a channel to appear. The channel is CHANNEL_ID,
        // and re-creating an existing channel keeps its earlier settings.
        if (Build.VERSION.SDK_INT>=26) {

            Log.e("uuuuuuuuuuuuuu","NotificationListener:::::::");

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"NOTIFICATION_CHANNEL_NAME",NotificationManager.IMPORTANCE_DEFAULT );
            builder.setChannelId(CHANNEL_ID);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            // A single zero entry gives a vibration pattern that never vibrates.
            long[] pattern =new long[1];
            pattern[0]=0;
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.setSound(null,null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // notification_download is the in-progress layout; showDownloaded replaces it with
        // notification_downloaded.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        remoteViews.setOnClickFillInIntent(R.id.iv_action, new Intent());
        remoteViews.setTextViewText(R.id.tv_title, downloadTask.getTaskName());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("click" + downloadTask.getKey());
        // One receiver per task key, bound to this task's entity: it replaces the one of an earlier
        // call for the key, and showDownloaded or cancelNotification unregisters it.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                handleAction(downloadTask.getEntity());
            }
        };
        unregisterReceiver(downloadTask);
        receivers.put(downloadTask.getKey(), receiver);
        context.getApplicationContext().registerReceiver(receiver, intentFilter);

        // Tapping iv_action sends "click" followed by the task key, which only this task's receiver
        // takes and handleAction turns into stop or resume.
        remoteViews.setOnClickPendingIntent(R.id.iv_action, PendingIntent.getBroadcast(context.getApplicationContext(), 0, new Intent("click" + downloadTask.getKey()), 0));
        // From API 24 the layout is set as both the normal and the expanded content; earlier
        // versions take it through setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(remoteViews).setCustomBigContentView(remoteViews);
        }else{
            builder.setContent(remoteViews);
        }
        // Tapping the notification body opens DownloadActivity; showDownloaded later points it at
        // the finished file.
        builder.setContentIntent(PendingIntent.getActivity(this.context, 1, new Intent(this.context, DownloadActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setSortKey(downloadTask.getKey());
        }

        // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag on the built notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // A key with no id makes the unboxing throw, leaving id at 0. Example: with lastNotifyId
        // at 2, a new key gets 3 and stores it; a key already mapped to 1 sets lastNotifyId to 1
        // and reposts under 1.
        int id = 0;
        try {
            id = notifyIds.get(downloadTask.getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id == 0) {
            lastNotifyId++;
            notifyIds.put(downloadTask.getKey(), lastNotifyId);
        } else {
            lastNotifyId = id;
        }
        Log.e("uuuuuuuuuuuuu","notify:..............");

        // Stored so that updateProgress and showDownloaded edit this builder and layout rather
        // than a newer task's.
        builders.put(downloadTask.getKey(), builder);
        views.put(downloadTask.getKey(), remoteViews);
        notificationManager.notify(lastNotifyId, notification);

        return lastNotifyId;
    }

    /**
     * Redraws speed, sizes, percent and the action icon on the key's stored layout and reposts it
     * under the key's id.
     */
    @Override
    public void updateProgress(DownloadTask task) {
        // For an unknown key the unboxing throws and showNotification creates the entry and id.
        int id = lastNotifyId;
        try {
            id = notifyIds.get(task.getKey());
        } catch (Exception e) {
            id = showNotification(task);
            e.printStackTrace();
        }
        // These lookups need showNotification to have run for the key, which the catch above makes
        // happen for a new key.
        builder = builders.get(task.getKey());
        remoteViews = views.get(task.getKey());
        int state = task.getState();
        Log.e("uuuuuuuuuuuuuu","state::::::::::"+state);
        switch (state) {
            case IEntity.STATE_WAIT:
            case IEntity.STATE_RUNNING:
                remoteViews.setTextViewText(R.id.tv_speed, FileUtils_video_downloader.formatSpeed(task.getSpeed()));
                remoteViews.setTextViewText(R.id.tv_title, task.getTaskName());
                remoteViews.setTextViewText(R.id.tv_percent, FileUtils_video_downloader.formatSize(task.getCurrentProgress(),false)+"/"+FileUtils_video_downloader.formatSize(task.getFileSize(),false));
                // The bar runs from 0 to 100, so getPercent fills it directly; false keeps it
                // determinate.
                remoteViews.setProgressBar(R.id.pb_progress, 100, task.getPercent(), false);
                remoteViews.setImageViewResource(R.id.iv_action, R.drawable.ic_downloading);
                break;
        }

        // These lines run for every state; outside STATE_WAIT and STATE_RUNNING, tv_speed shows the
        // downloading text in place of a speed.
        remoteViews.setTextViewText(R.id.tv_title, task.getTaskName());
        if (state != IEntity.STATE_WAIT && state != IEntity.STATE_RUNNING)
            remoteViews.setTextViewText(R.id.tv_speed, context.getString(R.string.downloading));
        remoteViews.setTextViewText(R.id.tv_percent, FileUtils_video_downloader.formatSize(task.getCurrentProgress(),false)+"/"+FileUtils_video_downloader.formatSize(task.getFileSize(),false));
        remoteViews.setProgressBar(R.id.pb_progress, 100, task.getPercent(), false);
        remoteViews.setImageViewResource(R.id.iv_action, R.drawable.ic_downloading);

        if (notificationManager != null && id != 0) {
            // Ongoing keeps the notification from being swiped away while the download is tracked;
            // showDownloaded turns this off.
            builder.setOngoing(true);
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    notificationManager.notify(id, builder.build());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces the key's notification with the finished layout, showing name and converted size,
     * and points the tap at the downloaded file.
     */
    @Override
    public void showDownloaded(DownloadTask task) {
        // The key needs an entry from showNotification, as this lookup has no catch around it.
        int id = notifyIds.get(task.getKey());
        builder = builders.get(task.getKey());
        // The finished layout has no stop or resume action, so the key's receiver is dropped here.
        unregisterReceiver(task);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_downloaded);
        remoteViews.setOnClickFillInIntent(R.id.iv_action, new Intent());
        remoteViews.setTextViewText(R.id.tv_title, task.getTaskName());
        remoteViews.setTextViewText(R.id.tv_size, task.getConvertFileSize());
        // getOpenFileIntent returns null for a missing file; whatever this throws is printed, and
        // the builder keeps the DownloadActivity tap set in showNotification.
        try
        {
            builder.setContentIntent(PendingIntent.getActivity(
                    this.context, 1, getOpenFileIntent(task.getFilePath()), PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(remoteViews).setCustomBigContentView(remoteViews);
        }else{
            builder.setContent(remoteViews);
        }
        if (notificationManager != null) {
            builder.setContentText(context.getString(R.string.downloaded));
            builder.setContentTitle(task.getTaskName());
            builder.setOngoing(false);
            // setProgress(0, 0, false) clears any progress bar on the standard layout.
            builder.setProgress(0, 0, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(id, builder.build());
            }
        }
    }
    public static Intent buildViewIntent(String filePath){
        Context context = ServiceContext_video_downloader.getInstance().getContext();
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From API 24 a file Uri can't be handed to other apps, so a FileProvider content Uri with
        // read permission is used; the authority is the package name plus ".fileProvider", and if
        // getUriForFile throws, the plain file Uri is used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "*/*");
            } catch (Exception e) {
                intent.setDataAndType(Uri.fromFile(file), "*/*");
            }
        } else{
            intent.setDataAndType(Uri.fromFile(file), "*/*");
        }
        return intent;
    }
    /**
     * Returns null when no file exists at the path, otherwise the view intent.
     */
    public static Intent getOpenFileIntent(String filePath){
        File file = new File(filePath);
        if(!file.exists())
            return null;
        return buildViewIntent(filePath);
    }

    /**
     * Removes the key's notification and its receiver; a null key does nothing.
     */
    @Override
    public void cancelNotification(DownloadTask task) {
        if (task.getKey() != null) {
            int id = 0;
            try {
                // A missing key leaves id at 0, which is then passed to cancel.
                id = notifyIds.get(task.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
            unregisterReceiver(task);
        }
    }

    /**
     * Removing from the map first means a second call for the same key finds nothing to
     * unregister.
     */
    private void unregisterReceiver(DownloadTask task) {
        BroadcastReceiver receiver = receivers.remove(task.getKey());
        // A receiver the context no longer knows throws, and is printed like the other failures.
        try {
            if (receiver != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The state is posted before acting on it. States other than wait, running, fail and stop are
     * only posted.
     */
    private void handleAction(final DownloadEntity entity) {
        int state = entity.getState();
        NotificationCenter_video_downloader.getInstance().postNotification(NOTIFICATION_ACTION, state);
        // Acting on the state read when the click arrives makes the one button toggle: a running
        // or waiting download stops, a stopped or failed one resumes.
        switch (state) {
            case IEntity.STATE_WAIT:
            case IEntity.STATE_RUNNING:
                Aria.download(context).load(entity.getId()).stop();
                break;
            case IEntity.STATE_FAIL:
            case IEntity.STATE_STOP:
                Aria.download(context).load(entity.getId()).resume();
                break;
        }
    }

}
