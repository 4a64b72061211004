/*
 * Starts three 2 MiB downloads from a slowed LocalServer and checks that each keeps its own
 * notification, action and receiver while they run side by side. posted reads a notification by id
 * from the shadow NotificationManager. text reads a TextView from that notification's custom
 * content view. clickReceiverLeft scans the receivers the application still has registered.
 * Downloading, waiting and tapping come from DownloadsTest's static helpers. Notification ids
 * follow the order in which the downloads first post, starting at 1.
 */
package com.drasavik.videodownforfb;

import static com.drasavik.videodownforfb.DownloadsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Notifications of downloads that run at the same time. A class of its own, so that it runs in a
 * JVM of its own: the browser screens of earlier tests stay registered with Aria and would post
 * and act on the same downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationsTest {

    static Notification posted(NotificationManager manager, int id) {
        return shadowOf(manager).getNotification(id);
    }

    static String text(Notification notification, int view) {
        // The content view is passed through DownloadsTest's shown before its TextView can be
        // looked up.
        return ((TextView) shown(notification.contentView).findViewById(view)).getText().toString();
    }

    @Test
    public void concurrentDownloadsKeepTheirOwnNotificationsActionsAndReceivers() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalServer server = new LocalServer();
        server.slow = true;
        // 1 << 21 is 2097152 bytes per file, large enough that a slowed server keeps each download
        // running.
        String a = server.put("/a.mp4", new byte[1 << 21]), b = server.put("/b.mp4", new byte[1 << 21]);
        String c = server.put("/c.mp4", new byte[1 << 21]);
        download(home, a, "a.mp4");
        await(() -> posted(manager, 1) != null);
        download(home, b, "b.mp4");
        await(() -> posted(manager, 2) != null);
        String size = text(posted(manager, 1), R.id.tv_percent);
        // The percent text is captured and then must change, which shows that notification 1 is
        // reposted with progress.
        await(() -> !size.equals(text(posted(manager, 1), R.id.tv_percent)));
        // The sort key holds the download's URL, which ties each notification to its download.
        assertEquals(a, posted(manager, 1).getSortKey());
        assertEquals("a.mp4", posted(manager, 1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // A third download waits for a free slot; pausing it on the downloads screen gives it a
        // notification of its own. The clock stands still, so no progress reposts the others.
        download(home, c, "c.mp4");
        await(() -> task(home, c).getState() == 3);
        DownloadActivity screen = openDownloads(home);
        // Pausing c from its row on the downloads screen makes it post the next free id, 3.
        row(page(screen, 0), "c.mp4").findViewById(R.id.item_action).performClick();
        AppTestSupport.waitFor(() -> posted(manager, 3) != null);
        // Notification 2 still carries b's title, so c's notification did not take over b's id.
        assertEquals("b.mp4", posted(manager, 2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Tapping the action of a's notification changes only a: b keeps state 4 and c keeps state
        // 2.
        tapAction(posted(manager, 1));
        await(() -> task(home, a).getState() == 2);
        assertEquals(4, task(home, b).getState());
        assertEquals(2, task(home, c).getState());

        server.slow = false;
        // With the server released, a and c are resumed through their own notifications' actions,
        // and all three then reach state 1.
        tapAction(posted(manager, 1));
        tapAction(posted(manager, 3));
        await(() -> task(home, a).getState() == 1 && task(home, b).getState() == 1 && task(home, c).getState() == 1);
        // A task's state turns complete on Aria's thread before its done callback reaches the main
        // thread, which unregisters the task's receiver; so this waits for that too.
        await(() -> !clickReceiverLeft());
    }

    static boolean clickReceiverLeft() {
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (receiver.getIntentFilter().getAction(0).startsWith("click")) return true;
        return false;
    }
}
