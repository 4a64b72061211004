/*
 * End-to-end Robolectric tests of the bookmarks-and-history screen, the settings page and the
 * guide dialog, each starting the app afresh. The static helpers drive the UI as a user would:
 * they visit a home shortcut, bookmark through the menu, open the screen from the captured intent
 * and read the links of a page's list. They rely on HomeTabsMenuTest for idling, the menu,
 * confirmation dialogs and the browser's URL. Each test first runs HomeTabsMenuTest's freshState.
 */
package com.drasavik.videodownforfb;

import static com.drasavik.videodownforfb.HomeTabsMenuTest.browserUrl;
import static com.drasavik.videodownforfb.HomeTabsMenuTest.confirm;
import static com.drasavik.videodownforfb.HomeTabsMenuTest.idle;
import static com.drasavik.videodownforfb.HomeTabsMenuTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Activity_video_downloader.Book_History_activity_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Fragments_video_downloader.Bookmark_fragment_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.Browser_fragment_video_downloader;
import com.drasavik.videodownforfb.Fragments_video_downloader.History_fragment_video_downloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks and history, the settings screen and the "how to download" guide, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    static final String FACEBOOK = "https://www.facebook.com";
    static final String TWITTER = "http://twitter.com";

    @Before
    public void freshState() throws Exception {
        // The other test class's reset is reused by calling it on a throwaway instance.
        new HomeTabsMenuTest().freshState();
    }

    /** Taps a home shortcut and plays the web engine's part: the page finishes loading. */
    static void visit(BrowserActivity_video_downloader_video_downloader a, int shortcut) {
        a.findViewById(R.id.home_press).performClick();
        idle();
        a.findViewById(shortcut).performClick();
        idle();
        // webView1 is a static field of the browser fragment, so this reads the web view that was
        // assigned last.
        WebView w = Browser_fragment_video_downloader.webView1;
        // Robolectric's WebView never finishes a load on its own, so the client's onPageFinished
        // is called by hand with the URL the view was given.
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
    }

    /** Bookmarks the page shown through the menu dialog's add-bookmark and save. */
    static void bookmark(BrowserActivity_video_downloader_video_downloader a, String url) {
        menu(a, R.id.add_bookmark);
        Dialog add = ShadowDialog.getLatestDialog();
        // The dialog must already hold the current page's URL before it is saved.
        assertEquals(url, ((TextView) add.findViewById(R.id._url)).getText().toString());
        add.findViewById(R.id.save).performClick();
        idle();
        // The toast is compared character for character with the app's own text.
        assertEquals("Add Bookmark Sucessfully", ShadowToast.getTextOfLatestToast());
    }

    static ActivityController<Book_History_activity_video_downloader> openScreen(BrowserActivity_video_downloader_video_downloader a) {
        // Tapping the menu entry only records the started intent. The screen is then built from
        // getNextStartedActivity and taken through setup() here.
        menu(a, R.id.bookmark_history);
        ActivityController<Book_History_activity_video_downloader> c =
                Robolectric.buildActivity(Book_History_activity_video_downloader.class, shadowOf(a).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** The list of the bookmarks (0) or history (1) page. */
    static RecyclerView list(Book_History_activity_video_downloader h, int page) {
        // Pages are found by fragment class. History extends Bookmark, so page 0 also matches the
        // history fragment and depends on the bookmarks fragment coming first in getFragments().
        Class<?> type = page == 0 ? Bookmark_fragment_video_downloader.class : History_fragment_video_downloader.class;
        for (Fragment f : h.getSupportFragmentManager().getFragments()) {
            // Both pages use the history_list id for their list.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.history_list);
        }
        throw new AssertionError("page not shown");
    }

    /** The links a page shows. */
    static List<String> shown(Book_History_activity_video_downloader h, int page) {
        RecyclerView rv = list(h, page);
        List<String> out = new ArrayList<>();
        // Only attached child views are read, that is, the rows laid out on screen, in display
        // order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.history_link)).getText().toString());
        }
        return out;
    }

    /**
     * Selects a page through its toolbar label, taps select-all delete and accepts the
     * confirmation dialog.
     */
    static void clearAllFromToolbar(Book_History_activity_video_downloader h, int label) {
        h.findViewById(label).performClick();
        idle();
        h.findViewById(R.id.selectall_delete).performClick();
        idle();
        confirm();
    }

    @Test
    public void bookmarkedAndVisitedPagesAreListedOpenedDeletedAndCleared() {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        // Facebook is visited and bookmarked, then Twitter is visited. History therefore lists
        // Twitter then Facebook, newest first, and bookmarks hold only Facebook.
        visit(a, R.id.facebook_lay);
        bookmark(a, FACEBOOK);
        visit(a, R.id.twitter_lay);

        ActivityController<Book_History_activity_video_downloader> screen = openScreen(a);
        assertEquals(Arrays.asList(FACEBOOK), shown(screen.get(), 0));
        assertEquals(Arrays.asList(TWITTER, FACEBOOK), shown(screen.get(), 1));

        // Tapping an entry opens it in the browser and closes the screen.
        screen.get().findViewById(R.id.hisicon_wp).performClick();
        idle();
        // After the hisicon_wp tap switched to the history page, row 1 there is Facebook, the
        // older visit.
        list(screen.get(), 1).getChildAt(1).performClick();
        idle();
        // isFinishing shows that the screen closed itself after handing the link to the browser.
        assertTrue(screen.get().isFinishing());
        assertEquals(FACEBOOK, browserUrl(a));

        // Delete one entry, then clear each page from the toolbar.
        screen = openScreen(a);
        // A fresh screen was opened because the previous one finished. Deleting history row 1
        // removes Facebook from history only.
        list(screen.get(), 1).getChildAt(1).findViewById(R.id.history_delete).performClick();
        idle();
        assertEquals(Arrays.asList(TWITTER), shown(screen.get(), 1));
        // Clearing the bookmarks page leaves history untouched, and the last step clears history
        // separately.
        clearAllFromToolbar(screen.get(), R.id.bookmark_wp);
        assertEquals(Arrays.asList(), shown(screen.get(), 0));
        assertEquals(Arrays.asList(TWITTER), shown(screen.get(), 1));
        clearAllFromToolbar(screen.get(), R.id.hisicon_wp);
        assertEquals(Arrays.asList(), shown(screen.get(), 1));
    }

    @Test
    public void settingsScreenClearsHistoryAndBookmarks() {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        visit(a, R.id.facebook_lay);
        bookmark(a, FACEBOOK);
        // A separate database helper on the same application reads the stored rows directly,
        // without going through the UI.
        histoey_databse db = new histoey_databse(RuntimeEnvironment.getApplication());
        // Only the one visit is in history; the bookmark is counted separately by
        // getAllBookmarkPages.
        assertEquals(1, db.getAllVisitedPages().size());

        menu(a, R.id.setting_history);
        // The settings page is a fragment in the browser activity's container_frame, not a new
        // activity.
        View settings = a.getSupportFragmentManager().findFragmentById(R.id.container_frame).getView();
        settings.findViewById(R.id.settings_clear_history).performClick();
        // The click handlers run synchronously, so the toast and the cleared rows can be checked
        // without idling.
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllVisitedPages().size());
        assertEquals(1, db.getAllBookmarkPages().size());
        settings.findViewById(R.id.settings_clear_bookmarks).performClick();
        assertEquals("Bookmarks cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllBookmarkPages().size());
    }

    @Test
    public void howToDownloadShowsTheGuide() {
        BrowserActivity_video_downloader_video_downloader a = AppTestSupport.startApp();
        a.findViewById(R.id.how_to_down).performClick();
        idle();
        // The guide is looked up by the tag "guide", under which the app shows it.
        DialogFragment guide = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("guide");
        assertTrue(guide.getDialog().isShowing());
        // The guide's title is expected as the first child of its root view.
        assertEquals("How to download", ((TextView) ((ViewGroup) guide.getView()).getChildAt(0)).getText().toString());
        guide.getView().findViewById(R.id.help_close).performClick();
        idle();
        // After close and idle, the fragment is gone from the manager, not just hidden.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("guide"));
    }
}
