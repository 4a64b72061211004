/*
 * Tests the home screen of the browser activity from app start: the tab strip backed by a Room tab
 * table, the more-menu dialog, permission prompts, Rate us and Share app. Tab checks compare three
 * views of the same data: rows read from the database off the main thread, their URLs joined by
 * ';', and the cards the strip shows, so a test can wait until the strip matches what was stored.
 * Since the database client and the browser fragment's selected tab and web view are statics,
 * freshState resets them before every test. Dialog helpers always act on the latest dialog
 * Robolectric recorded.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Activity_video_downloader.Book_History_activity_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Databases.DatabaseClient.DatabaseClient;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.drasavik.videodownforfb.Fragments_video_downloader.Browser_fragment_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.Settings_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen, tabs, the menu dialog, Rate us and Share app, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsMenuTest {

    /**
     * The web store link; the rate tests expect it when no store app is installed or the market
     * link cannot be opened.
     */
    static final String PLAY_WEB = "https://play.google.com/store/apps/details?id=com.drasavik.videodownforfb";
    static final String FACEBOOK = "https://www.facebook.com";
    /**
     * One shared thread for Room reads, so database calls from the helpers run one at a time in
     * submission order.
     */
    static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    @Before
    public void freshState() throws Exception {
        // The tab database client and the browser's selection are statics, which outlive a test here.
        Field f = DatabaseClient.class.getDeclaredField("mInstance");
        // Closing the old database before clearing the singleton lets the next getInstance build a
        // new client for this test's application.
        f.setAccessible(true);
        if (f.get(null) != null) ((DatabaseClient) f.get(null)).getAppDatabase().close();
        f.set(null, null);
        Browser_fragment_video_downloader.selectedTab = 0;
        Browser_fragment_video_downloader.webView1 = null;
    }

    /** The stored tabs, newest first, read off the main thread as Room requires. */
    static List<TabModel_video_downloader_video_downloader> rows() throws Exception {
        // Blocks the test thread until the read finishes on BACKGROUND, so callers get the rows as
        // stored at that moment.
        return BACKGROUND.submit(() -> DatabaseClient.getInstance(RuntimeEnvironment.getApplication())
                .getAppDatabase().tabDao().getAllByLastAdded()).get();
    }

    /** What the strip should show for the stored tabs: title, and whether a thumbnail was stored. */
    static List<String> stored() throws Exception {
        List<String> out = new ArrayList<>();
        // Each title gets " [thumbnail]" when a bitmap was stored, the same marker strip() adds,
        // so the two lists compare directly.
        for (TabModel_video_downloader_video_downloader t : rows()) out.add(t.getTitle() + (t.getbitmap() != null ? " [thumbnail]" : ""));
        return out;
    }

    /** What the tab strip shows: each card's title, and whether it shows a thumbnail (else the home icon). */
    static List<String> strip() {
        // Only cards attached to the RecyclerView are read, so this equals stored() only once
        // every card is laid out.
        RecyclerView rv = BrowserActivity_video_downloader_video_downloader.recyclerViewTabs;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            // A stored thumbnail shows as a BitmapDrawable; any other drawable is taken as the
            // home icon.
            boolean thumb = ((ImageView) card.findViewById(R.id.imagecover)).getDrawable() instanceof BitmapDrawable;
            out.add(((TextView) card.findViewById(R.id.textViewTabFromDrawerName)).getText() + (thumb ? " [thumbnail]" : ""));
        }
        return out;
    }

    static String urls() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (TabModel_video_downloader_video_downloader t : rows()) sb.append(t.getUrl()).append(';');
        return sb.toString();
    }

    static String count() {
        return BrowserActivity_video_downloader_video_downloader.textViewTabCount.getText().toString();
    }

    /**
     * Taps the bottom navigation's tab item and waits for the strip it reloads: the reload replaces
     * the adapter, and a card closing on the old one never ends its animation.
     */
    static void showStrip(BrowserActivity_video_downloader_video_downloader a) throws Exception {
        RecyclerView rv = BrowserActivity_video_downloader_video_downloader.recyclerViewTabs;
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        a.findViewById(R.id.action_item2_tab).performClick();
        // Waits both for the adapter to be replaced and for every item of the new one to have an
        // attached card.
        AppTestSupport.waitFor(() -> rv.getAdapter() != shown && rv.getChildCount() == rv.getAdapter().getItemCount());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Opens the menu dialog with the more button (bottom navigation on the home screen, bar on a page) and taps an entry. */
    static void menu(BrowserActivity_video_downloader_video_downloader a, int id) {
        // Which more button exists depends on whether the bottom navigation is showing.
        View more = a.findViewById(R.id.navigation).getVisibility() == View.VISIBLE
                ? a.findViewById(R.id.action_item3_more) : a.findViewById(R.id.more_press);
        more.performClick();
        // This idle lets the dialog show before its entry is looked up; the later one runs the
        // entry's click.
        idle();
        dialogView(id).performClick();
        idle();
    }

    /** Taps a button of an alert dialog (AndroidX or framework) and lets its click run. */
    static void press(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        // Works for either dialog class; any other dialog fails the cast.
        idle();
    }

    static void confirm() {
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The home screen has no fragment tagged Browser_fragment, which reads as null; only with that
     * fragment present is the static web view's URL read.
     */
    static String browserUrl(BrowserActivity_video_downloader_video_downloader a) {
        return a.getSupportFragmentManager().findFragmentByTag("Browser_fragment") == null ? null
                : Browser_fragment_video_downloader.webView1.getUrl();
    }

    /**
     * Opening with a VIEW intent must load its URL and request both storage permissions. A denial
     * Android will ask about again shows a dialog whose Yes requests write only; a denial without
     * rationale leads, after confirming, to the app's settings page.
     */
    @Test
    public void viewIntentOpensThePageAndRefusedStorageIsAskedAgainThenSentToSettings() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/shared-page"));
        BrowserActivity_video_downloader_video_downloader a =
                Robolectric.buildActivity(BrowserActivity_video_downloader_video_downloader.class, view).setup().get();
        // The four-second advance lets the page opening after start run before its URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("http://127.0.0.1/shared-page", browserUrl(a));
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(both, shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // Refused, and Android may ask again: "Please allow permission", Yes asks again.
        for (String p : both) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // The denial of both permissions is fed straight into the result callback with request
        // code 1, after the rationale was set to show.
        a.onRequestPermissionsResult(1, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow permission", ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // Refused for good: the settings dialog sends the user to the app's settings page.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // With the rationale now off, the same denial must show the settings dialog that confirm()
        // accepts.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        confirm();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.drasavik.videodownforfb", settings.getDataString());
    }

    /**
     * Walks the tab lifecycle: the start tab, capturing a page into it, adding a tab, switching
     * both ways, closing one card and clearing all.
     */
    @Test
    public void tabsAreStoredCapturedAddedSwitchedClosedAndCleared() throws Exception {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        // On start one home screen tab is stored, with an empty URL.
        AppTestSupport.waitFor(() -> "1".equals(count()));
        assertEquals(";", urls());
        assertEquals("Home screen", rows().get(0).getTitle());

        // The tab button captures the page shown into the selected tab and shows the strip
        // (a page's title is its URL here, as the web view loads nothing).
        a.findViewById(R.id.facebook_lay).performClick();
        // The idle lets the Facebook page open before the tab button captures it, which gives the
        // tab both URL and thumbnail.
        idle();
        a.findViewById(R.id.tab_press).performClick();
        AppTestSupport.waitFor(() -> urls().equals(FACEBOOK + ";") && strip().equals(stored()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabview).getVisibility());
        assertEquals(Arrays.asList(FACEBOOK + " [thumbnail]"), strip());

        // Add tab stores a new home screen tab and returns to the home screen.
        a.findViewById(R.id.addtab).performClick();
        AppTestSupport.waitFor(() -> "2".equals(count()));
        // The new home screen tab comes first, since rows are newest first.
        assertEquals(";" + FACEBOOK + ";", urls());
        assertNull(browserUrl(a));

        // The bottom navigation's tab item shows the strip as stored; tapping the page's tab opens it.
        a.findViewById(R.id.action_item2_tab).performClick();
        // In stored order, card 0 is the home screen tab and card 1 the Facebook tab.
        AppTestSupport.waitFor(() -> strip().equals(stored()));
        assertEquals(Arrays.asList("Home screen [thumbnail]", FACEBOOK + " [thumbnail]"), strip());
        RecyclerView rv = BrowserActivity_video_downloader_video_downloader.recyclerViewTabs;
        rv.getChildAt(1).performClick();
        idle();
        assertEquals(FACEBOOK, browserUrl(a));
        assertEquals(View.GONE, a.findViewById(R.id.tabview).getVisibility());
        // The home screen tab (empty URL) returns to the home screen.
        a.findViewById(R.id.tab_press).performClick();
        idle();
        rv.getChildAt(0).performClick();
        idle();
        assertNull(browserUrl(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigation).getVisibility());

        // A card's close button closes that tab.
        showStrip(a);
        // Closes card 0, the home screen tab; the one-second advance lets its close animation end
        // before the count and strip are compared.
        rv.getChildAt(0).findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> "1".equals(count()) && strip().equals(stored()));
        assertEquals(FACEBOOK + ";", urls());
        // The remaining Facebook tab stays open in the browser.
        assertEquals(FACEBOOK, browserUrl(a));

        // Delete asks, then clears every tab; a fresh home screen tab takes their place.
        a.findViewById(R.id.delete).performClick();
        // Tabs are cleared only after the delete dialog is confirmed; afterwards one fresh home
        // tab is stored and the strip is hidden.
        confirm();
        AppTestSupport.waitFor(() -> urls().equals(";"));
        assertEquals("Home screen", rows().get(0).getTitle());
        assertEquals("1", count());
        assertEquals(View.GONE, a.findViewById(R.id.tabview).getVisibility());
    }

    /**
     * Swipes are driven by calling the ItemTouchHelper callback's onSwiped directly, reached
     * through reflection on the activity's private helper and the helper's callback field.
     */
    @Test
    public void swipeUpClosesTheSwipedTabButNeverTheLast() throws Exception {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        AppTestSupport.waitFor(() -> "1".equals(count()));
        Field helper = BrowserActivity_video_downloader_video_downloader.class.getDeclaredField("itemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView rv = BrowserActivity_video_downloader_video_downloader.recyclerViewTabs;

        // The only tab: a swipe up hides the strip and keeps the tab.
        a.findViewById(R.id.action_item2_tab).performClick();
        // Waits for the single card so a view holder exists at position 0.
        AppTestSupport.waitFor(() -> rv.getChildCount() == 1);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(helper.get(a));
        swipe.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.findViewById(R.id.tabview).getVisibility());
        assertEquals(";", urls());

        // Two tabs, the new home screen tab first: down keeps both, up closes the swiped first one.
        a.findViewById(R.id.facebook_lay).performClick();
        // Makes a second tab: the Facebook page is captured into the first tab, then Add tab
        // stores a new home tab ahead of it.
        idle();
        a.findViewById(R.id.tab_press).performClick();
        AppTestSupport.waitFor(() -> urls().equals(FACEBOOK + ";"));
        a.findViewById(R.id.addtab).performClick();
        AppTestSupport.waitFor(() -> "2".equals(count()));
        showStrip(a);
        // Read again after showStrip, so the call goes to whatever callback the helper holds after
        // the reload.
        swipe = (ItemTouchHelper.Callback) callback.get(helper.get(a));
        // A down swipe must leave both tabs stored; the up swipe that follows on position 0 must
        // close the home tab and keep the Facebook one.
        swipe.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(";" + FACEBOOK + ";", urls());
        swipe.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> "1".equals(count()));
        assertEquals(FACEBOOK + ";", urls());
    }

    /**
     * Walks the menu entries: share and bookmark are refused with a toast when no page is shown,
     * on the home screen and on a settings page opened first; downloads and bookmarks open their
     * activities; share on a page sends its URL; exit asks first.
     */
    @Test
    public void menuDialogOpensDownloadsBookmarksSettingsSharesAndExits() {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();

        // On the home screen there is no page to share or bookmark.
        menu(a, R.id.share);
        assertEquals("Not found url", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(a, R.id.add_bookmark);
        assertEquals("Not found url", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Nor on the settings page, opened before any page; back returns home.
        menu(a, R.id.setting_history);
        ShadowToast.reset();
        menu(a, R.id.share);
        assertEquals("Not found url", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(a, R.id.add_bookmark);
        assertEquals("Not found url", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        idle();
        // Back pops the settings fragment, leaving container_frame empty.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.container_frame));

        menu(a, R.id.managedownload);
        assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.bookmark_history);
        assertEquals(Book_History_activity_video_downloader.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // On a page, share sends its URL.
        a.findViewById(R.id.facebook_lay).performClick();
        idle();
        // On a page, share starts a chooser wrapping a SEND of the page's URL.
        menu(a, R.id.share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FACEBOOK, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(FACEBOOK, send.getStringExtra(Intent.EXTRA_SUBJECT)); // the page's title is its URL here

        menu(a, R.id.setting_history);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_frame) instanceof Settings_video_downloader);

        menu(a, R.id.exit);
        // The exit entry only shows a dialog; the activity finishes after its positive button.
        assertFalse(a.isFinishing());
        confirm();
        assertTrue(a.isFinishing());
    }

    /**
     * With no store app installed, Rate us opens the web store link and Share app sends a fixed
     * text carrying that link.
     */
    @Test
    public void rateUsAndShareAppSendTheirIntentsAndTheRateDialogFollowsADownload() throws Exception {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        a.findViewById(R.id.rate_lay).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY_WEB, rate.getDataString());

        a.findViewById(R.id.share).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Install this App \n " + PLAY_WEB, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Best Video Downloader", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Video Downloader", send.getStringExtra(Intent.EXTRA_TITLE));

        // A download from a page: the rate dialog or the interstitial follows, by chance; try until the dialog shows.
        LocalServer server = new LocalServer();
        // A 20,000-byte file is served, and its URL is reported to the page's web client as a
        // loaded resource, giving the download button a file to save.
        String video = server.put("/rate-dialog.mp4", new byte[20000]);
        a.findViewById(R.id.facebook_lay).performClick();
        idle();
        WebView web = Browser_fragment_video_downloader.webView1;
        shadowOf(web).getWebViewClient().onLoadResource(web, video);
        android.app.AlertDialog rateDialog = null;
        // At most 20 tries, with 19 sleeps of 1.1 s, about 20.9 s; a try counts only if the latest
        // dialog is a framework AlertDialog still showing, since the interstitial may come
        // instead.
        for (int i = 0; i < 20 && rateDialog == null; i++) {
            if (i > 0) Thread.sleep(1100); // the file name changes each second
            a.findViewById(R.id.cvDownloadBrowser).performClick();
            idle();
            dialogView(R.id.btnDownloadSheetSimple).performClick();
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof android.app.AlertDialog && d.isShowing()) rateDialog = (android.app.AlertDialog) d;
        }
        assertNotNull(rateDialog);
        assertEquals("Enjoy this Application?", shadowOf(rateDialog).getTitle().toString());
        assertFalse(MyApplicationclass.isRateAccepted());
        // The positive button must set the accepted flag and open the market link.
        press(rateDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(MyApplicationclass.isRateAccepted());
        assertEquals("market://details?id=com.drasavik.videodownforfb", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateLinksFollowTheStoreAndASecondOkSetsTheSecondFlag() {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        // With the store app installed, Rate us opens the market link.
        PackageInfo store = new PackageInfo();
        // Installing the store package is what switches Rate us from the web link to the market
        // link.
        store.packageName = "com.android.vending";
        shadowOf(a.getPackageManager()).installPackage(store);
        a.findViewById(R.id.rate_lay).performClick();
        assertEquals("market://details?id=com.drasavik.videodownforfb", shadowOf(a).getNextStartedActivity().getDataString());

        // The rate dialog with nothing to take the market link falls back to the web link;
        // the first OK sets the first flag only, the second OK the second too.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric refuse starts that no activity resolves; only
        // the web link gets a resolver here, so the market link fails and the dialog falls back to
        // the web one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_WEB)), browser);
        // The first pass must set only the first flag, the second pass both, and each pass must
        // open the web link.
        for (int ok = 1; ok <= 2; ok++) {
            AppAds.showrateUsdialog(a);
            confirm();
            assertTrue(MyApplicationclass.isRateAccepted());
            assertEquals(ok == 2, MyApplicationclass.isRateAcceptedAgain());
            assertEquals(PLAY_WEB, shadowOf(a).getNextStartedActivity().getDataString());
        }
    }
}
