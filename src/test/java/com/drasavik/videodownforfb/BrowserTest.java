/*
 * Drives the browser screen as a user and the WebView engine would: shortcuts and the search bar
 * load pages, loadPage replays the engine's callbacks so the screen records history and sees each
 * page's resources, and the download button then offers what those resources held. Robolectric's
 * WebView loads nothing itself, so every page event here is sent by hand. After a tap, each check
 * first idles the main looper or waits, because the app posts its work there. Downloads are
 * checked through Aria's entity for the video URL. That URL is served by a LocalServer that can
 * hold its bytes back, which keeps a download running while the screens are inspected.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Databases.history_model;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.FileUtils_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.drasavik.videodownforfb.Fragments_video_downloader.Browser_fragment_video_downloader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The browser: opening pages, history, and downloading the video of the page shown. Conscrypt is
 * off: with Robolectric's Conscrypt provider installed, the JDK's TLS (the HTTPS LocalServer)
 * fails to initialise ("unhandled field class java.security.spec.ECFieldF2m").
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrowserTest {

    @Test
    public void shortcutAndSearchBarOpenPagesAndFinishedPageGoesToHistory() throws Exception {
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        // The shortcut loads the bare site address, with no trailing slash or path.
        activity.findViewById(R.id.facebook_lay).performClick();
        assertEquals("https://www.facebook.com", shownUrl(activity));
        // menu_insert becomes visible only once a page is open in place of the home screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_insert).getVisibility());

        // A host with a path gets the https scheme put in front. Text with a space is taken as a
        // search, so "funny cats" becomes a Google query with the space written as %20.
        assertEquals("https://example.org/news", type(activity, "example.org/news"));
        assertEquals("https://www.google.com/search?q=funny%20cats", type(activity, "funny cats"));

        // The results page finishes loading, and a link on it leads to a second page.
        WebView webView = Browser_fragment_video_downloader.webView1;
        // The results page and then the linked page each push a history entry; with two entries
        // the WebView has a page to go back to, which is what enables left_press.
        loadPage(webView, "https://www.google.com/search?q=funny%20cats");
        String next = "https://example.org/next";
        loadPage(webView, next);
        assertTrue(activity.findViewById(R.id.left_press).isEnabled());
        boolean inHistory = false;
        // Earlier visits may also be stored, so the flag is OR-ed over every row and stays true
        // once any row's link matches.
        for (history_model h : new histoey_databse(activity).getAllVisitedPages()) inHistory |= next.equals(h.link);
        assertTrue(inHistory);
        // Going back must return to the results page, the entry pushed before the linked one.
        activity.findViewById(R.id.left_press).performClick();
        assertEquals("https://www.google.com/search?q=funny%20cats", webView.getUrl());
    }

    @Test
    public void videoOfPageIsOfferedAndDownloadedThroughAria() throws Exception {
        // Casting i to byte repeats the values 0 to 255 across the array, so the body is 300000
        // bytes that are not all zero.
        byte[] video = new byte[300_000];
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        LocalServer held = new LocalServer();
        // With slow set, the server holds the file back, so the download is still running while
        // the downloads screen is checked.
        held.slow = true;
        String videoUrl = held.put("/clip.mp4", video);

        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        String page = type(activity, "https://example.org/watch");
        // The video URL reaches the browser only as a resource the page loaded, through
        // onLoadResource; the page's HTML never contains it.
        loadPage(Browser_fragment_video_downloader.webView1, page, videoUrl);

        activity.findViewById(R.id.cvDownloadBrowser).performClick();
        // Aria creates the entity for the URL on its own thread, so the test waits for it before
        // reading the file name the app chose.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSheetSimple).performClick();
        AppTestSupport.waitFor(() -> entity(videoUrl) != null);
        String fileName = entity(videoUrl).getFileName();

        // While the file is held back, the user opens the downloads screen from the menu.
        activity.findViewById(R.id.more_press).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.managedownload).performClick();
        // Robolectric records started activities without launching them, so the intent is taken
        // and the downloads screen is built from it by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        ViewGroup pager = downloads.findViewById(R.id.pager_view);
        // While the bytes are held back, the download's row is on the pager's first page.
        assertTrue(shows(pager.getChildAt(0), fileName));

        held.slow = false;
        // Once the server is released, the test waits both for Aria to finish and for the row to
        // leave the first page, because the list updates after the entity is already complete.
        AppTestSupport.waitFor(() -> entity(videoUrl).isComplete() && !shows(pager.getChildAt(0), fileName));
        File file = new File(entity(videoUrl).getFilePath());
        // The file lands straight in the app's download directory at its full length of 300000
        // bytes.
        assertEquals(new File(FileUtils_video_downloader.getDownloadDirectory()), file.getParentFile());
        assertEquals(video.length, file.length());

        // video_txt switches the pager to its second page, where finished videos are listed;
        // idling the looper applies the switch before the check.
        downloads.findViewById(R.id.video_txt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(pager.getChildAt(1), fileName));

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = null;
        // Several notifications may be posted for this download, so every match on channel and
        // title is checked and the last one is kept.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("10001".equals(n.getChannelId()) && fileName.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) done = n;
        }
        assertNotNull(done);
        assertEquals("Downloaded", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void pageWithoutVideoShowsNoVideoFound() throws Exception {
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        activity.findViewById(R.id.twitter_lay).performClick();
        // The idle lets the page load that the shortcut posts run before any page events are
        // replayed.
        ShadowLooper.idleMainLooper();
        // A video seen on an earlier page is not offered on the next one.
        loadPage(Browser_fragment_video_downloader.webView1, "https://twitter.com/a", "https://video.twimg.com/a.mp4");
        // The second page loads no resources, so the video seen on the first page must be dropped
        // when the new page starts.
        loadPage(Browser_fragment_video_downloader.webView1, "https://twitter.com/b");

        activity.findViewById(R.id.cvDownloadBrowser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Even with nothing to offer, the button opens a dialog; its title tells the user that no
        // video was found.
        assertEquals("No video found", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void vimeoPageLeadsToQualitySheetAndDownloadOfChosenQuality() throws Exception {
        LocalServer files = new LocalServer();
        String low = files.put("/v360.mp4", new byte[1000]);
        String high = files.put("/v720.mp4", new byte[250_000]);
        // The page is served over HTTPS at the clip's id path. The app reads the quality labels,
        // the stream URLs and the title "Local clip" out of the JSON in its script.
        LocalServer.https().put("/76979871", "<html><body><script>var c = {\"request\":{\"files\":{\"progressive\":["
                + "{\"quality\":\"360p\",\"url\":\"" + low + "\",\"width\":640,\"height\":360},"
                + "{\"quality\":\"720p\",\"url\":\"" + high + "\",\"width\":1280,\"height\":720}]},\"lang\":\"en\"},"
                + "\"video\":{\"title\":\"Local clip\",\"base\":\"x\"}};</script></body></html>");

        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        String page = type(activity, "vimeo.com/76979871");
        loadPage(Browser_fragment_video_downloader.webView1, page);

        activity.findViewById(R.id.cvDownloadBrowser).performClick();
        // The sheet is filled only after the page has been fetched off the main thread, so the
        // test waits until the sheet shows the clip's title.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && shows(
                ShadowDialog.getLatestDialog().findViewById(R.id.tvTitleLayoutDownloadSheetList), "Local clip"));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerDownloadSheetList);
        // A RecyclerView creates no rows until it is measured and laid out, so it is laid out
        // before the 720p row is searched for.
        layOut(list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), "720p")) row = list.getChildAt(i);
        row.performClick();

        AppTestSupport.waitFor(() -> entity(high) != null && entity(high).isComplete());
        assertEquals(250_000, new File(entity(high).getFilePath()).length());
        // Only the chosen quality is downloaded; the 360p URL never gets an Aria entity.
        assertNull(entity(low));
    }

    @Test
    public void vimeoPageThatCannotBeReadOffersTryAgain() throws Exception {
        // The HTTPS server is started with nothing at /404404, so fetching the clip's page fails.
        LocalServer.https();
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        String page = type(activity, "vimeo.com/404404");
        loadPage(Browser_fragment_video_downloader.webView1, page);

        activity.findViewById(R.id.cvDownloadBrowser).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // On failure the sheet stays open and shows a Try Again! text in place of the quality
        // list.
        AppTestSupport.waitFor(() -> shows(sheet.getWindow().getDecorView(), "Try Again!"));
        assertTrue(sheet.isShowing());
    }

    /**
     * Types text into the search bar and presses the keyboard's Go key; returns the URL the new page
     * loads. The key goes to the bar's listener as the keyboard sends it: TextView's own fallback
     * afterwards moves focus to the new WebView, which Robolectric's WebView refuses.
     */
    private static String type(BrowserActivity_video_downloader_video_downloader activity, String text) {
        EditText search = activity.findViewById(R.id.edittext_search1);
        search.setText(text);
        // The listener is called directly with a null KeyEvent, as it is for a soft keyboard's
        // action key.
        shadowOf(search).getOnEditorActionListener().onEditorAction(search, EditorInfo.IME_ACTION_GO, null);
        return shownUrl(activity);
    }

    private static String shownUrl(BrowserActivity_video_downloader_video_downloader activity) {
        // Idling runs the posted fragment work and loadUrl call before the URL is read.
        ShadowLooper.idleMainLooper();
        // The fragment is looked up by its tag, so the URL is read from the WebView that is
        // actually inside the fragment's view.
        Browser_fragment_video_downloader f = (Browser_fragment_video_downloader)
                activity.getSupportFragmentManager().findFragmentByTag("Browser_fragment");
        return shadowOf((WebView) f.getView().findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /** Plays the WebView engine's part in loading a page: start, history entry, resources, finish. */
    private static void loadPage(WebView webView, String url, String... resources) {
        // The calls keep the engine's order: a page starts, gets its history entry, loads its
        // resources, then finishes. The screen relies on that order to reset and then collect what
        // a page offers.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        shadowOf(webView).pushEntryToHistory(url);
        for (String r : resources) client.onLoadResource(webView, r);
        client.onPageFinished(webView, url);
    }

    private static DownloadEntity entity(String url) {
        // This returns null while Aria has no record for the URL, which is how the test checks
        // that a stream was never downloaded.
        return Aria.download(RuntimeEnvironment.getApplication()).getFirstDownloadEntity(url);
    }

    private static void layOut(View v) {
        // The width is exactly 1080 and the height at most 1920; the view is then placed at its
        // measured height, so a RecyclerView binds as many rows as fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Whether the view (laid out first) shows the text somewhere in its tree. */
    private static boolean shows(View v, String text) {
        // A RecyclerView is laid out first so that its rows exist. isShown() is true only if the
        // view and all its ancestors are visible, so hidden text does not count.
        if (v instanceof RecyclerView) layOut(v);
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
