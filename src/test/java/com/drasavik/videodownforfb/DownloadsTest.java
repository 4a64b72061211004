/*
 * Drives the downloads feature end to end under Robolectric. Each test starts the app through
 * AppTestSupport, serves files from a LocalServer and starts an Aria download as the browser
 * fragment does. It then taps through the downloads screen, its notification or the player, and
 * checks both the views and the Aria task list. The helpers share one pattern: idle the main
 * looper, then read views, because rows and bars are only drawn after queued work runs. Task state
 * is read back by URL through task(), which await conditions poll until a step's state is reached.
 * Two tests check directory setup and size counting without a download.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.ServiceContext_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.drasavik.videodownforfb.interfaces_video_downloader.DirType_video_downloader;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Downloads screen, download notifications and the video player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** Waits for background work; advances the clock too, which Aria's progress reports go by. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Each poll advances the main looper by 100 ms before checking, so posted row and bar
        // updates have run by then; a condition that reads views would otherwise keep seeing them
        // unchanged.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Taps the home screen's downloads shortcut and starts the screen it asks for. */
    static DownloadActivity openDownloads(BrowserActivity_video_downloader_video_downloader home) {
        home.findViewById(R.id.download_lay).performClick();
        // The click only records the next started intent; building the activity from that same
        // intent gives the screen whatever extras the home screen put in it.
        return Robolectric.buildActivity(DownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Finds the Aria task whose key equals the download URL by checking every task in the total
     * list; null when no task has that key, which is how tests see a task removed after deletion.
     */
    static AbsEntity task(Object any, String url) {
        for (AbsEntity e : Aria.download(any).getTotalTaskList())
            if (url.equals(e.getKey())) return e;
        return null;
    }

    /** The list of one page of the downloads screen: 0 in progress, 1 downloaded. */
    static RecyclerView page(DownloadActivity screen, int index) {
        // Idles first so the pager has laid out its pages; the page is taken by child position in
        // the ViewPager, so this relies on both pages being attached in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ViewPager) screen.findViewById(R.id.pager_view)).getChildAt(index).findViewById(R.id.rv_download);
    }

    /**
     * Matches the exact item_title text and scans only attached children, so a row not yet bound
     * or scrolled away reads as null, the same as a removed row; callers poll when a row may still
     * be appearing.
     */
    static View row(RecyclerView list, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns the resource id the image view's current drawable was made from, so icon changes can
     * be compared with R.drawable ids; the view must be an ImageView holding a drawable.
     */
    static int art(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Starts a download as the browser fragment does. */
    static String download(Activity activity, String url, String name) {
        // The directory string is joined straight to the name, and the directory is made before
        // create() so Aria can write there; a create() result of -1 fails the test at once.
        String path = FileUtils_video_downloader.getDownloadDirectory() + name;
        new File(FileUtils_video_downloader.getDownloadDirectory()).mkdirs();
        assertNotEquals(-1, Aria.download(activity).load(url).setFilePath(path).create());
        return path;
    }

    /**
     * Covers the whole life of one download on the screen. The server is slowed so the 2 MiB file
     * (1 << 21 = 2,097,152 bytes) stays in progress long enough to pause and resume, and is only
     * let through once those steps are checked.
     */
    @Test
    public void downloadShowsInProgressPausesResumesCompletesPlaysAndIsDeleted() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        LocalServer server = new LocalServer();
        server.slow = true;
        String url = server.put("/clip_a.mp4", new byte[1 << 21]), path = download(home, url, "clip_a.mp4");
        DownloadActivity screen = openDownloads(home);
        RecyclerView inProgress = page(screen, 0);
        // Waits for the in-progress row, task state 4 and a moved bar together, so the action
        // button checked next already shows the downloading icon.
        await(() -> row(inProgress, "clip_a.mp4") != null && task(home, url).getState() == 4
                && ((ProgressBar) row(inProgress, "clip_a.mp4").findViewById(R.id.item_progress)).getProgress() > 0);
        View action = row(inProgress, "clip_a.mp4").findViewById(R.id.item_action);
        assertEquals(R.drawable.ic_downloading, art(action));
        // One tap on the row's action brings the task to state 2 and the row to the pause text and
        // icon; the second tap returns it to state 4.
        action.performClick();
        await(() -> task(home, url).getState() == 2);
        assertEquals("Download Pause", ((TextView) row(inProgress, "clip_a.mp4").findViewById(R.id.item_speed)).getText().toString());
        assertEquals(R.drawable.ic_pause, art(action));
        action.performClick();
        await(() -> task(home, url).getState() == 4);
        assertEquals(R.drawable.ic_downloading, art(action));

        server.slow = false;
        // Once the server stops holding data, the task reaches state 1 and its row must leave the
        // in-progress list.
        await(() -> task(home, url).getState() == 1 && row(inProgress, "clip_a.mp4") == null);
        // The video_txt tab switches the pager to page 1, where the finished file now has a row.
        screen.findViewById(R.id.video_txt).performClick();
        RecyclerView downloaded = page(screen, 1);
        row(downloaded, "clip_a.mp4").performClick();
        // The started intent must name the player activity; the player is then built from that
        // intent so it receives the same extras.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Download_VideoPlay_Activity_video_downloader.class.getName(), play.getComponent().getClassName());
        Download_VideoPlay_Activity_video_downloader player = Robolectric.buildActivity(Download_VideoPlay_Activity_video_downloader.class, play).setup().get();
        assertEquals("clip_a.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.videoPlayer)).getVideoPath());
        // The player must take its title from the file name, play the same path the download wrote
        // to, and hide the next button.
        assertEquals(View.GONE, player.findViewById(R.id.iv_action_next).getVisibility());

        // rl_del turns on selection mode, the row tap selects it, and tv_del on page 1 opens the
        // confirm dialog; confirming must remove both the Aria task and the file.
        screen.findViewById(R.id.rl_del).performClick();
        row(downloaded, "clip_a.mp4").performClick();
        ((ViewPager) screen.findViewById(R.id.pager_view)).getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> task(home, url) == null && !new File(path).exists());
        // The extra 600 ms lets the downloaded list refresh after the delete before the row is
        // checked gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(row(downloaded, "clip_a.mp4"));
    }

    /**
     * Inflates a notification's RemoteViews into real views under a throwaway parent, so their
     * text, progress and click handlers can be read and fired as on a device.
     */
    static View shown(RemoteViews views) {
        return views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * The same slow download, followed through its notification. The custom content view must show
     * progress, its action button must pause and resume the task, and once finished its layout and
     * tap intent switch to opening the file.
     */
    @Test
    public void notificationFollowsDownloadAndItsActionPausesAndResumes() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        LocalServer server = new LocalServer();
        server.slow = true;
        String url = server.put("/clip_b.mp4", new byte[1 << 21]), path = download(home, url, "clip_b.mp4");
        DownloadActivity screen = openDownloads(home);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification list can be empty until the first progress report, so both its presence
        // and a non-zero bar are polled.
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty() && ((ProgressBar) shown(
                shadowOf(manager).getAllNotifications().get(0).contentView).findViewById(R.id.pb_progress)).getProgress() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("10001", notification.getChannelId());
        assertEquals("clip_b.mp4", ((TextView) shown(notification.contentView).findViewById(R.id.tv_title)).getText().toString());

        RecyclerView inProgress = page(screen, 0);
        // Keeping the adapter shown before the tap lets the test check that a pause from the
        // notification replaces the downloading page's adapter rather than just updating a row.
        RecyclerView.Adapter<?> before = inProgress.getAdapter();
        tapAction(shadowOf(manager).getAllNotifications().get(0));
        await(() -> task(home, url).getState() == 2);
        assertNotSame(before, inProgress.getAdapter());
        tapAction(shadowOf(manager).getAllNotifications().get(0));
        await(() -> task(home, url).getState() == 4);

        server.slow = false;
        // Completion must show both in Aria's state and in the notification's layout switching to
        // notification_downloaded.
        await(() -> task(home, url).getState() == 1 && shadowOf(manager).getAllNotifications().get(0)
                .contentView.getLayoutId() == R.layout.notification_downloaded);
        notification = shadowOf(manager).getAllNotifications().get(0);
        // The tap intent stored in the PendingIntent must view the file through the app's
        // FileProvider authority.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.drasavik.videodownforfb.fileProvider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/clip_b.mp4"));
    }

    /**
     * Three empty files in the app-named folder of external storage get modified times of
     * 3,000,000, 2,000,000 and 1,000,000 ms for saved0, saved1 and saved2, so saved0 is newest and
     * the first row of the saved list opens it.
     */
    @Test
    public void playerFromSavedVideosPausesMutesRotatesSharesAndWrapsAround() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        File saved = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        saved.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(saved, "saved" + i + ".mp4");
            new FileOutputStream(file).close();
            file.setLastModified(1_000_000L * (3 - i));
        }
        DownloadActivity screen = openDownloads(home);
        screen.findViewById(R.id.video_wp_txt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) screen.findViewById(R.id.whatsapp_list)).getChildAt(0).performClick();
        // The controller is kept, not just the activity, so the test can later drive pause, stop,
        // restart and destroy.
        ActivityController<Download_VideoPlay_Activity_video_downloader> shown = Robolectric.buildActivity(
                Download_VideoPlay_Activity_video_downloader.class, shadowOf(screen).getNextStartedActivity()).setup();
        Download_VideoPlay_Activity_video_downloader player = shown.get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoPlayer));
        TextView title = player.findViewById(R.id.tv_title);
        assertEquals(new File(saved, "saved0.mp4").getPath(), video.getVideoPath());
        assertEquals("saved0.mp4", title.getText().toString());

        View playPause = player.findViewById(R.id.iv_start_pause), sound = player.findViewById(R.id.iv_sound);
        // The first tap pauses and shows the play icon; the seek puts playback at 65,000 ms, and
        // the second tap resumes, so after 200 ms the label reads 65 s as minutes and seconds,
        // 01:05.
        playPause.performClick();
        assertEquals(R.drawable.play_but, art(playPause));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        ((VideoView) player.findViewById(R.id.videoPlayer)).seekTo(65_000); // where playback had got to
        playPause.performClick();
        assertEquals(R.drawable.pause_but, art(playPause));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("01:05", ((TextView) player.findViewById(R.id.tv_curr_time)).getText().toString());
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The sound button mutes the music stream, then unmutes it, swapping its icon each time.
        sound.performClick();
        assertEquals(R.drawable.ic_volume_off_black_24dp, art(sound));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        sound.performClick();
        assertEquals(R.drawable.ic_volume_up_black_24dp, art(sound));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Full size requests landscape and small size requests portrait.
        player.findViewById(R.id.iv_full_size).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.iv_small_size).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        player.findViewById(R.id.share).performClick();
        // Share starts a chooser; the wrapped intent's stream must be a FileProvider URI for the
        // file playing.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.drasavik.videodownforfb.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/saved0.mp4"));

        // Previous from the first file wraps to the last, saved2, and next from there wraps back
        // to saved0, so stepping is circular over the three files.
        player.findViewById(R.id.iv_action_pre).performClick();
        assertEquals("saved2.mp4", title.getText().toString());
        assertEquals(new File(saved, "saved2.mp4").getPath(), video.getVideoPath());
        player.findViewById(R.id.iv_action_next).performClick();
        assertEquals("saved0.mp4", title.getText().toString());

        // Muted, the player gives the device its sound back when left, and takes it again on return.
        sound.performClick();
        // While muted, stopping must give the stream its sound back, restart and resume must mute
        // it again, and destroy must leave it unmuted.
        shown.pause().stop();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        shown.restart().resume();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        shown.pause().stop().destroy();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    /**
     * A finished download whose file was deleted behind Aria still shows a row; tapping it must
     * open nothing and cancel the task. Once no task remains, a freshly opened downloads screen
     * must show the empty view.
     */
    @Test
    public void downloadedRowWhoseFileIsGoneIsCancelledAndNoTaskShowsEmptyView() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        // Clears earlier tasks so the final empty view depends only on this test's task; the list
        // is accepted as null or empty.
        Aria.download(home).removeAllTask(false);
        await(() -> Aria.download(home).getTotalTaskList() == null || Aria.download(home).getTotalTaskList().isEmpty());
        LocalServer server = new LocalServer();
        // The 64 KiB file (1 << 16 = 65,536 bytes) comes from a server that is not slowed, so it
        // completes without help.
        String url = server.put("/clip_c.mp4", new byte[1 << 16]), path = download(home, url, "clip_c.mp4");
        await(() -> task(home, url).getState() == 1);
        assertTrue(new File(path).delete());
        DownloadActivity screen = openDownloads(home);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_no_download).getVisibility());
        screen.findViewById(R.id.video_txt).performClick();
        row(page(screen, 1), "clip_c.mp4").performClick();
        // No player may start for the missing file, and the wait that follows must see the task
        // removed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> task(home, url) == null);

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2_download);
        // Opened through the bottom navigation's downloads item, as a new screen that must read
        // the now empty task list.
        screen = Robolectric.buildActivity(DownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_download).getVisibility());
    }

    @Test
    public void appDirectoriesAreMadeAndRegisteredAtFirstAndLaterStarts() throws Exception {
        // Starts the app twice, so both the first start, which makes the directories, and a later
        // one, which finds them present, must register each DirType at
        // externalFilesDir/browser/<type name> and leave it a directory.
        for (int start = 0; start < 2; start++) {
            File root = new File(AppTestSupport.startApp().getExternalFilesDir(null), "browser");
            for (DirType_video_downloader type : DirType_video_downloader.values()) {
                String path = ServiceContext_video_downloader.getInstance().getDirectoryManager().getDirectoryPath(type.value());
                assertEquals(new File(root, type.name()).getAbsolutePath(), path);
                assertTrue(new File(path).isDirectory());
            }
        }
    }

    /**
     * 300 files of 10 bytes each must sum to 3000 bytes.
     */
    @Test
    public void directorySizeClosesEveryFileItMeasures() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizes");
        dir.mkdirs();
        for (int i = 0; i < 300; i++) Files.write(new File(dir, i + ".bin").toPath(), new byte[10]);
        // The process's open descriptors do not grow with the files measured.
        int open = new File("/proc/self/fd").list().length;
        // /proc/self/fd lists this process's open descriptors on Linux; growth under 100 across
        // 300 files means the files are not left open after measuring.
        assertEquals(3000, FileUtils_video_downloader.getDirectorySize(dir));
        assertTrue(new File("/proc/self/fd").list().length < open + 100);
    }

    /**
     * Fires the notification's action button through views inflated from its content view.
     */
    static void tapAction(Notification notification) {
        shown(notification.contentView).findViewById(R.id.iv_action).performClick();
    }

    /**
     * A slow d.mp4 stays downloading while a fast e.mp4 completes; that completion rebuilds the
     * downloading list with selection mode on, which must give d.mp4's row a visible box that
     * selects it. After selection mode ends, a later progress rebind must leave the row and box
     * unable to change the selection.
     */
    @Test
    public void downloadingRowsInSelectionModeAreSelectedByTheirBoxAndOnlyInThatMode() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        LocalServer held = new LocalServer(), fast = new LocalServer();
        held.slow = true;
        String url = held.put("/d.mp4", new byte[1 << 21]);
        download(home, url, "d.mp4");
        DownloadActivity screen = openDownloads(home);
        await(() -> task(home, url).getState() == 4);
        // Selection mode is entered on the downloaded page; back on the first page, another
        // download completes and rebuilds its list in that mode.
        screen.findViewById(R.id.video_txt).performClick();
        // rl_del turns selection mode on from page 1, then the progress tab returns to page 0.
        screen.findViewById(R.id.rl_del).performClick();
        screen.findViewById(R.id.progress).performClick();
        download(home, fast.put("/e.mp4", new byte[1 << 16]), "e.mp4");
        await(() -> row(page(screen, 0), "d.mp4").findViewById(R.id.ck_del).getVisibility() == View.VISIBLE);
        View row = row(page(screen, 0), "d.mp4");
        CheckBox box = row.findViewById(R.id.ck_del);
        box.performClick();
        assertTrue(box.isChecked());
        // downloadEntities holds the selected entities; one tick adds exactly one.
        assertEquals(1, screen.downloadEntities.size());

        // Selection mode ends; the row, rebound by progress, no longer selects.
        screen.findViewById(R.id.video_txt).performClick();
        ((ViewPager) screen.findViewById(R.id.pager_view)).getChildAt(1).findViewById(R.id.tv_cancel).performClick();
        // tv_cancel on page 1 ends selection mode, then the test returns to page 0.
        screen.findViewById(R.id.progress).performClick();
        CharSequence size = ((TextView) row.findViewById(R.id.item_percent)).getText();
        // Waits for the percent text to change, which shows a progress report rebound the row
        // after selection mode ended.
        await(() -> !size.equals(((TextView) row.findViewById(R.id.item_percent)).getText()));
        row.performClick();
        assertEquals(1, screen.downloadEntities.size());
        box.performClick();
        assertEquals(1, screen.downloadEntities.size());
        // Lets the held download finish so no task is left running.
        held.slow = false;
        await(() -> task(home, url).getState() == 1);
    }

    /**
     * A download that finishes while the screen shows an empty downloaded page must hide that
     * page's empty view, and selection mode must then show its delete bar.
     */
    @Test
    public void downloadAddedWhileScreenShowsNoneHidesEmptyViewAndCanBeSelected() throws Exception {
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        Aria.download(home).removeAllTask(false);
        // Starts from no tasks so the downloaded page opens with its empty view visible.
        await(() -> Aria.download(home).getTotalTaskList().isEmpty());
        DownloadActivity screen = openDownloads(home);
        View downloaded = ((ViewPager) screen.findViewById(R.id.pager_view)).getChildAt(1);
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.rl_no_download).getVisibility());
        String url = new LocalServer().put("/f.mp4", new byte[1 << 16]);
        download(home, url, "f.mp4");
        await(() -> task(home, url).getState() == 1);
        screen.findViewById(R.id.video_txt).performClick();
        assertNotNull(row(page(screen, 1), "f.mp4"));
        assertEquals(View.GONE, downloaded.findViewById(R.id.rl_no_download).getVisibility());
        screen.findViewById(R.id.rl_del).performClick();
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.ll_del).getVisibility());
    }
}
