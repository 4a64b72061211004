/*
 * Serves fake Dailymotion API answers from the HTTPS LocalServer, and thumbnails and streams from
 * a plain one, then drives the home screen's top-video list and the channels screen as a user
 * would. video and list build the JSON the app parses. row scrolls a RecyclerView until a given
 * title is bound. serveQualities and chooseInSheetAndAwaitDownload cover the download path, from
 * the quality sheet to a finished Aria file. The media server is static and shared by the whole
 * class, while the app's cached lists are cleared before every test, so each test reads its own
 * API answers.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.FullScreenVideoActivity_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.VideosActivity_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.TopVideosFragment_video_downloader;
import com.drasavik.videodownforfb.app_video_downloader.AVD_video_downloader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Dailymotion lists (top videos on the home screen, channels): rows, play, full screen, share, download. */
@RunWith(RobolectricTestRunner.class)
// Conscrypt as first provider breaks the JDK's TLS that the local HTTPS server uses
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailymotionListsTest {
    /**
     * This server is created on first use and then shared by every test; the URLs it returns are
     * written into the API JSON.
     */
    private static LocalServer media;

    @Before
    public void clearListCaches() throws Exception {
        // The lists are cached for the process; every test starts from the API.
        AVD_video_downloader.getINSTANCE().setTrendingList(null);
        AVD_video_downloader.getINSTANCE().getChannelVideosMap().clear();
        // Created here rather than at the field, because the LocalServer constructor can throw.
        if (media == null) media = new LocalServer();
    }

    private static String video(String id, String title, long likes, long views) throws Exception {
        // likes and views are raw counts that the rows show shortened: 1500 becomes "1.5k",
        // 2300000 becomes "2.3m", 3400 becomes "3.4k", and 12 stays "12". Titles are pasted in
        // without escaping, so they must contain no quote marks.
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"likes_total\":" + likes + ",\"views_total\":" + views
                + ",\"thumbnail_480_url\":\"" + media.put("/" + id + ".jpg", jpeg()) + "\"}";
    }

    private static String list(String... videos) {
        return "{\"page\":1,\"limit\":100,\"list\":[" + String.join(",", videos) + "]}";
    }

    private static byte[] jpeg() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // AWT encodes a real 48 by 27 JPEG, so the app's image loader has something it can decode
        // into a drawable.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 27, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Waits until the list holds a row with this title, scrolling it into view as a user would, and returns that row. */
    private static View row(RecyclerView list, String title) throws Exception {
        AtomicReference<View> found = new AtomicReference<>();
        // The counter lives in an array so the lambda can advance it between polls.
        int[] next = {0};
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tvVideoTitleItemVideo);
                // contentEquals compares with the CharSequence directly, and if the title appears
                // twice the last bound row is kept.
                if (title.contentEquals(t.getText())) found.set(list.getChildAt(i));
            }
            // The adapter is null until the list has loaded, and then a poll only waits. After
            // that, each failed poll scrolls one position further, wrapping to the start past the
            // last item.
            if (found.get() == null && list.getAdapter() != null) list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            return found.get() != null;
        });
        return found.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTopVideosAndARowPlaysGoesFullScreenAndShares() throws Exception {
        LocalServer.https().put("/videos", list(video("x8top01", "Top one", 1500, 2300000), video("x8top02", "Top two", 7, 999)));
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_video) instanceof TopVideosFragment_video_downloader);
        RecyclerView list = activity.findViewById(R.id.home_video).findViewById(R.id.recyclerView);
        // Both rows must bind before the first row is taken for the checks below.
        row(list, "Top two");
        View row = row(list, "Top one");
        assertEquals("1.5k", text(row, R.id.tvTotalLikesItemVideo));
        assertEquals("2.3m", text(row, R.id.tvTotalViewsItemVideo));
        ImageView thumb = row.findViewById(R.id.imgIcThumbnailItemVideo);
        // The thumbnail arrives asynchronously from the media server.
        AppTestSupport.waitFor(() -> thumb.getDrawable() != null);

        // Tapping play hides the thumbnail and shows the row's player, loaded with the embed URL
        // built from the video's id.
        row.findViewById(R.id.imgIcPlayItemVideo).performClick();
        PlayerWebView player = row.findViewById(R.id.playerViewItemVideo);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, thumb.getVisibility());
        assertEquals("https://www.dailymotion.com/embed/video/x8top01", shadowOf(player).getLastLoadedUrl());

        player.getChildAt(0).performClick(); // the player's fullscreen control
        // The started intent is taken and the full-screen activity is built from it; it must load
        // the same embed URL.
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        FullScreenVideoActivity_video_downloader full =
                Robolectric.buildActivity(FullScreenVideoActivity_video_downloader.class, fullScreen).setup().get();
        assertEquals("https://www.dailymotion.com/embed/video/x8top01",
                shadowOf((PlayerWebView) full.findViewById(R.id.playerViewFullScreenActivity)).getLastLoadedUrl());

        row.findViewById(R.id.imgIcShareItemVideo).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.dailymotion.com/video/x8top01", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Top one", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // playing a second row stops the first row's video
        row(list, "Top two").findViewById(R.id.imgIcPlayItemVideo).performClick();
        // String.valueOf keeps the check from throwing if no JavaScript has been run.
        assertTrue(String.valueOf(shadowOf(player).getLastEvaluatedJavascript()).contains("pause()"));
    }

    @Test
    public void linkResolvedAfterTheScreenIsGoneShowsNoSheet() throws Exception {
        LocalServer.https().put("/videos", list(video("x8gone", "Gone", 1, 2)));
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        View row = row(activity.findViewById(R.id.home_video).findViewById(R.id.recyclerView), "Gone");
        // a slow answer, so the user turns the device while the link resolves
        LocalServer.https().put("/json//video/x8gone", "{\"title\":\"Gone\",\"stream_h264_sd_url\":\"" + media.put("/x8gone.mp4", new byte[9])
                + "\"}" + " ".repeat(40 << 10));
        LocalServer.https().slow = true;
        row.findViewById(R.id.imgIcDownloadItemVideo).performClick();
        android.app.Dialog fetching = ShadowDialog.getLatestDialog();
        // Recreating destroys the screen that opened the fetching dialog. Once that dialog has
        // closed, the latest dialog must not be a quality sheet raised for the screen that is
        // gone.
        activity.recreate();
        AppTestSupport.waitFor(() -> !fetching.isShowing());
        LocalServer.https().slow = false;
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void topVideoDownloadShowsQualitiesAndAriaDownloadsTheChosenOne() throws Exception {
        LocalServer.https().put("/videos", list(video("x8dl01", "Download me", 1, 2)));
        // The qualities are served before the app starts, so the download tap can resolve at once.
        String hq = serveQualities("x8dl01", "Download me");
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        View row = row(activity.findViewById(R.id.home_video).findViewById(R.id.recyclerView), "Download me");
        row.findViewById(R.id.imgIcDownloadItemVideo).performClick();
        chooseInSheetAndAwaitDownload("Download me", hq);
    }

    @Test
    public void channelsScreenShowsATabAChannelWithItsVideosSharedAndDownloaded() throws Exception {
        LocalServer.https().put("/videos", list(video("x8top03", "Top", 1, 1)));
        LocalServer.https().put("/channel/news/videos", list(video("x8news1", "News one", 12, 3400)));
        LocalServer.https().put("/channel/sport/videos", list(video("x8sport", "Sport one", 5, 6)));
        String hq = serveQualities("x8news1", "News one");
        VideosActivity_video_downloader channels = openChannels(AppTestSupport.startApp());
        TabLayout tabs = channels.findViewById(R.id.tabsVideos);
        // There are six channel tabs; only news and sport, the first two, have lists served here.
        assertEquals(6, tabs.getTabCount());
        assertEquals(channels.getString(R.string.channel_news), tabs.getTabAt(0).getText().toString());
        assertEquals(channels.getString(R.string.channel_sport), tabs.getTabAt(1).getText().toString());
        View row = row(channelList(channels, 0), "News one");
        assertEquals("12", text(row, R.id.tvTotalLikesItemVideo));
        assertEquals("3.4k", text(row, R.id.tvTotalViewsItemVideo));
        // Selecting the second tab makes the pager create the sport page, whose list is then
        // loaded.
        tabs.getTabAt(1).select();
        row(channelList(channels, 1), "Sport one");

        // row is still the news row, so the share and the download both act on the news video.
        row.findViewById(R.id.imgIcShareItemVideo).performClick();
        Intent share = shadowOf(channels).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.dailymotion.com/video/x8news1", share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.imgIcDownloadItemVideo).performClick();
        chooseInSheetAndAwaitDownload("News one", hq);
    }

    @Test
    public void failedListLoadsShowTheirToasts() throws Exception {
        // An HTML body is not the JSON the app expects, so both list loads fail.
        LocalServer.https().put("/videos", "<html>busy</html>");
        LocalServer.https().put("/channel/news/videos", "<html>busy</html>");
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        // The home list's failure toast is "Failed! " with a trailing space, and its progress bar
        // must not stay visible.
        AppTestSupport.waitFor(() -> "Failed! ".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.home_video).findViewById(R.id.progressBar).getVisibility());
        VideosActivity_video_downloader channels = openChannels(home);
        AppTestSupport.waitFor(() -> "Error! Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The list's parent's parent is the page's root view, which holds that page's progress
        // bar.
        assertNotEquals(View.VISIBLE, ((View) channelList(channels, 0).getParent().getParent()).findViewById(R.id.progressBarFragment_videos).getVisibility());
    }

    @Test
    public void listsReopenedFromTheCacheKeepTheirRows() throws Exception {
        String[] six = new String[6];
        for (int i = 0; i < 6; i++) six[i] = video("x8c0" + i, "Cached " + i, i, i);
        LocalServer.https().put("/videos", list(six));
        LocalServer.https().put("/channel/news/videos", list(six));
        // @Before clears the caches only before each test, so the lists loaded on the first visit
        // are reused on the second. Both visits must show the same number of rows.
        for (int visit = 0; visit < 2; visit++) { // the second visit is served from the cache
            BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
            RecyclerView top = home.findViewById(R.id.home_video).findViewById(R.id.recyclerView);
            RecyclerView news = channelList(openChannels(home), 0);
            AppTestSupport.waitFor(() -> top.getAdapter() != null && news.getAdapter() != null);
            // six videos and one empty slot after the fifth
            assertEquals(7, top.getAdapter().getItemCount());
            assertEquals(7, news.getAdapter().getItemCount());
        }
    }

    private static VideosActivity_video_downloader openChannels(BrowserActivity_video_downloader_video_downloader home) {
        home.findViewById(R.id.bottomMenuItemVideos).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // This confirms the tap targets the channels activity before it is built from the intent.
        assertEquals(VideosActivity_video_downloader.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(VideosActivity_video_downloader.class, open).setup().get();
    }

    private static RecyclerView channelList(VideosActivity_video_downloader channels, int page) {
        // ViewPager's fragment adapter tags each page "android:switcher:" followed by the pager id
        // and the position, so a page's fragment can be found without going through the adapter.
        return channels.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerVideos + ":" + page)
                .getView().findViewById(R.id.recyclerVideoFragment);
    }

    /** Serves the watch page's JSON (at the path Video_service_video_downloader asks for) with two streams; returns the 480p one. */
    private static String serveQualities(String id, String title) throws Exception {
        // The hq stream is 300 * 1024 = 307200 bytes and the sd stream 1000 bytes, so a finished
        // file's size shows which one was downloaded.
        String hq = media.put("/" + id + "-hq.mp4", new byte[300 * 1024]);
        LocalServer.https().put("/json//video/" + id, "{\"title\":\"" + title + "\",\"stream_h264_hq_url\":\"" + hq
                + "\",\"stream_h264_sd_url\":\"" + media.put("/" + id + "-sd.mp4", new byte[1000]) + "\"}");
        return hq;
    }

    /** Waits for the quality sheet, checks it, taps 480p and waits until Aria has downloaded that stream. */
    private static void chooseInSheetAndAwaitDownload(String title, String hq) throws Exception {
        // The sheet opens only after the watch-page JSON has been fetched, so the test waits until
        // the latest dialog is a BottomSheetDialog.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText().toString());
        RecyclerView qualities = sheet.findViewById(R.id.recyclerDownloadSheetList);
        List<String> shown = new ArrayList<>();
        View hqRow = null;
        for (int i = 0; i < qualities.getChildCount(); i++) {
            shown.add(text(qualities.getChildAt(i), R.id.tvQualityItem));
            if (shown.get(i).equals("480p")) hqRow = qualities.getChildAt(i);
        }
        // Sorting makes the check independent of row order. Exactly two rows are expected: the
        // 480p stream and a row labelled Download.
        Collections.sort(shown);
        assertEquals(Arrays.asList("480p", "Download"), shown);
        hqRow.performClick();
        // Tapping a quality closes the sheet at once, before the download has finished.
        assertFalse(sheet.isShowing());
        AppTestSupport.waitFor(() -> {
            DownloadEntity e = Aria.download(RuntimeEnvironment.getApplication()).getFirstDownloadEntity(hq);
            return e != null && e.isComplete();
        });
        File file = new File(Aria.download(RuntimeEnvironment.getApplication()).getFirstDownloadEntity(hq).getFilePath());
        assertEquals(300 * 1024, file.length());
        // The file goes into a directory whose path ends in Browser_download.
        assertTrue(file.getParent().endsWith("Browser_download"));
    }
}
