/*
 * Runs the app under Robolectric from its home activity through the WhatsApp status screen to the
 * downloads screen, checking saving, playing, sharing, properties, renaming and deleting. Each
 * test first writes files of chosen sizes and ages into emulated external storage, then clicks
 * views and asserts on toasts, files and list rows. The helpers share one pattern: every action is
 * followed by idling the main looper, so posted work such as activity starts, fragment creation,
 * toasts and dialog callbacks has run before anything is read. open consumes the last started
 * intent and builds that activity, list finds a fragment's RecyclerView by tag, row forces a
 * layout so view holders exist, and choose and rename drive the row menu and rename dialog.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Image_Screen_video_downloader;
import com.drasavik.videodownforfb.Activity_video_downloader.Whasapp_status_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader.DownloadActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Issue #8: the status saver, and the saved images and videos on the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    @Test
    public void statusesAreSavedThenManagedOnTheDownloadsScreen() throws Exception {
        // The test checks below that the app's status-folder constant points at exactly this
        // directory.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // Ages are in seconds: clip1 (1000 s) is newer than clip2 (2000 s), which fixes their
        // order on the Videos page, and note.txt is there to show that other files are left out of
        // both pages.
        write(new File(statuses, "pic.jpg"), 100, 3000);
        write(new File(statuses, "clip1.mp4"), 2048, 1000);
        write(new File(statuses, "clip2.mp4"), 300, 2000);
        write(new File(statuses, "note.txt"), 10, 4000);

        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        home.findViewById(R.id.whastapp_lay).performClick();
        Whasapp_status_video_downloader wa = open(home, Whasapp_status_video_downloader.class);
        assertEquals(statuses.getPath(), Whasapp_status_video_downloader.WHATSAPP_STATUSES_LOCATION);
        TabLayout tabs = wa.findViewById(R.id.whatsapp_tabs);
        assertEquals("WhatsApp status", wa.getSupportActionBar().getTitle());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());

        // Images page: the one image, saved once, then refused; its thumbnail opens it full screen.
        RecyclerView images = list(wa, "android:switcher:" + R.id.whatsapp_pager + ":0");
        assertEquals(1, images.getAdapter().getItemCount());
        View pic = row(images, 0);
        assertEquals("pic.jpg", text(pic, R.id.tvStatusTitleItemWAStatusList));
        // Status rows have no menu; the "more" control is used only on the downloads screen.
        assertEquals(View.GONE, pic.findViewById(R.id.more).getVisibility());
        pic.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saved copies go to a folder named after the app under external storage; the 100-byte
        // length shows the whole file was copied.
        File savedDir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        assertEquals(100, new File(savedDir, "pic.jpg").length());
        // The same row clicked again must not copy a second time.
        pic.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        pic.performClick();
        assertEquals("pic.jpg", text(open(wa, Image_Screen_video_downloader.class).getWindow().getDecorView(), R.id.image_screen_name));

        // Videos page: both videos, newest first; save both, a row plays its video.
        tabs.getTabAt(1).select();
        RecyclerView videos = list(wa, "android:switcher:" + R.id.whatsapp_pager + ":1");
        assertEquals(2, videos.getAdapter().getItemCount());
        // clip1 comes first because it is 1000 s old against 2000 s for clip2.
        assertEquals("clip1.mp4", text(row(videos, 0), R.id.tvStatusTitleItemWAStatusList));
        row(videos, 0).findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        row(videos, 1).findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        // Row 1 is clip2; the "videoplay" extra carries the status file's own path, not the saved
        // copy.
        row(videos, 1).performClick();
        Intent play = shadowOf(wa).getNextStartedActivity();
        assertEquals(Download_VideoPlay_Activity_video_downloader.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(statuses, "clip2.mp4").getPath(), play.getStringExtra("videoplay"));

        // Downloads screen, saved videos: play, next and previous through the list.
        home.findViewById(R.id.action_item2_download).performClick();
        DownloadActivity downloads = open(home, DownloadActivity.class);
        downloads.findViewById(R.id.video_wp_txt).performClick();
        // Both saved lists use the tag "Whatsapp_fragment", so after switching to images the list
        // is looked up again below.
        RecyclerView saved = list(downloads, "Whatsapp_fragment");
        assertEquals(2, saved.getAdapter().getItemCount());
        // The order of saved rows is not fixed by the test, so names are read from the rows and
        // the size check below allows for either order.
        String first = text(row(saved, 0), R.id.tvStatusTitleItemWAStatusList);
        String second = text(row(saved, 1), R.id.tvStatusTitleItemWAStatusList);
        // Saved rows hide the save icon that status rows show.
        assertEquals(View.GONE, row(saved, 0).findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).getVisibility());
        choose(downloads, row(saved, 0), R.id.plaay);
        Download_VideoPlay_Activity_video_downloader player = open(downloads, Download_VideoPlay_Activity_video_downloader.class);
        assertEquals(first, text(player.getWindow().getDecorView(), R.id.tv_title));
        // With two videos, next goes from first to second, next again wraps back to first, and
        // previous from first wraps to second.
        player.findViewById(R.id.iv_action_next).performClick();
        assertEquals(second, text(player.getWindow().getDecorView(), R.id.tv_title));
        player.findViewById(R.id.iv_action_next).performClick();
        assertEquals(first, text(player.getWindow().getDecorView(), R.id.tv_title));
        player.findViewById(R.id.iv_action_pre).performClick();
        assertEquals(second, text(player.getWindow().getDecorView(), R.id.tv_title));

        // Share and properties of the first saved video.
        choose(downloads, row(saved, 0), R.id.share);
        // The share goes out wrapped in a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT, and its stream must be a content URI.
        Intent share = shadowOf(downloads).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        choose(downloads, row(saved, 0), R.id.property);
        View props = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(first, text(props, R.id.filename));
        assertEquals(new File(savedDir, first).getPath(), text(props, R.id.path));
        assertEquals("Video", text(props, R.id.time));
        // clip1 is 2048 bytes, shown as "2 KB", and clip2 is 300 bytes, shown as "300 B".
        assertEquals(first.equals("clip1.mp4") ? "2 KB" : "300 B", text(props, R.id.size));

        // Rename: a blank name is refused, a new one renames the file and the row.
        choose(downloads, row(saved, 0), R.id.rename);
        // A blank name must leave the file where it was.
        rename("");
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(savedDir, first).exists());
        choose(downloads, row(saved, 0), R.id.rename);
        // Only the base name is typed; the old ".mp4" extension is kept.
        rename("holiday");
        assertFalse(new File(savedDir, first).exists());
        assertTrue(new File(savedDir, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(row(saved, 0), R.id.tvStatusTitleItemWAStatusList));

        // Delete after confirmation.
        choose(downloads, row(saved, 0), R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the delete and list refresh posted by the dialog button, taking the count
        // from 2 to 1.
        idle();
        assertFalse(new File(savedDir, "holiday.mp4").exists());
        assertEquals(1, saved.getAdapter().getItemCount());

        // Saved images: the saved picture, opened full screen from its menu.
        downloads.findViewById(R.id.image_txt).performClick();
        RecyclerView savedImages = list(downloads, "Whatsapp_fragment");
        assertEquals(1, savedImages.getAdapter().getItemCount());
        // On an image row the play item opens the full-screen image viewer instead of the player.
        choose(downloads, row(savedImages, 0), R.id.plaay);
        assertEquals("pic.jpg", text(open(downloads, Image_Screen_video_downloader.class).getWindow().getDecorView(), R.id.image_screen_name));
    }

    @Test
    public void noStatusesShowsNoticeAndRenameOrDeleteNeverLosesAFile() throws Exception {
        // No statuses folder at all: both pages say so.
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        // This test creates no statuses folder, so the status pages start empty.
        home.findViewById(R.id.whastapp_lay).performClick();
        Whasapp_status_video_downloader wa = open(home, Whasapp_status_video_downloader.class);
        View empty = wa.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.whatsapp_pager + ":0").getView().findViewById(R.id.whatsapp_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nothing here", ((TextView) empty).getText().toString());

        // Saved images: a rename onto an existing name and a cancelled delete keep both files.
        File savedDir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        savedDir.mkdirs();
        // The different sizes, 10 and 20 bytes, let the test prove after a failed rename that
        // neither file overwrote the other.
        write(new File(savedDir, "a.jpg"), 10, 1000);
        write(new File(savedDir, "b.jpg"), 20, 2000);
        home.findViewById(R.id.action_item2_download).performClick();
        DownloadActivity downloads = open(home, DownloadActivity.class);
        downloads.findViewById(R.id.image_txt).performClick();
        RecyclerView saved = list(downloads, "Whatsapp_fragment");
        choose(downloads, row(saved, 0), R.id.rename);
        // "b" plus the kept ".jpg" would collide with an existing file, whichever of the two is
        // row 0.
        rename("b");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(10, new File(savedDir, "a.jpg").length());
        assertEquals(20, new File(savedDir, "b.jpg").length());
        choose(downloads, row(saved, 0), R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels; idling runs anything the dialog posted before both files
        // and both rows are checked.
        idle();
        assertTrue(new File(savedDir, "a.jpg").exists());
        assertEquals(2, saved.getAdapter().getItemCount());
    }

    @Test
    public void failedSaveSaysSoAndAnUnreadableNamePlaysAndRenames() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        write(new File(statuses, "gone.jpg"), 10, 1000);
        BrowserActivity_video_downloader_video_downloader home = AppTestSupport.startApp();
        home.findViewById(R.id.whastapp_lay).performClick();
        Whasapp_status_video_downloader wa = open(home, Whasapp_status_video_downloader.class);
        // The row is built while the file still exists; deleting it next mimics a status expiring
        // before it is saved.
        View gone = row(list(wa, "android:switcher:" + R.id.whatsapp_pager + ":0"), 0);

        // The status expires before it is saved: the save says so, and nothing is marked saved.
        assertTrue(new File(statuses, "gone.jpg").delete());
        ImageView save = gone.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
        save.performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId names the drawable resource the icon came from; it is still the
        // download icon, so the row was not marked as saved.
        assertEquals(R.drawable.download_icon1, shadowOf(save.getDrawable()).getCreatedFromResId());
        File savedDir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        assertFalse(new File(savedDir, "gone.jpg").exists());

        // A saved video whose name has an apostrophe, which the MIME lookup cannot read: it plays and renames.
        savedDir.mkdirs();
        // The apostrophe in the name must not stop playing or renaming.
        write(new File(savedDir, "it's.mp4"), 20, 1000);
        home.findViewById(R.id.action_item2_download).performClick();
        DownloadActivity downloads = open(home, DownloadActivity.class);
        downloads.findViewById(R.id.video_wp_txt).performClick();
        RecyclerView saved = list(downloads, "Whatsapp_fragment");
        row(saved, 0).performClick();
        // A plain row click on a saved video starts the player with the saved file's path.
        assertEquals(new File(savedDir, "it's.mp4").getPath(), shadowOf(downloads).getNextStartedActivity().getStringExtra("videoplay"));
        choose(downloads, row(saved, 0), R.id.rename);
        rename("party");
        assertTrue(new File(savedDir, "party.mp4").exists());
        assertEquals("party.mp4", text(row(saved, 0), R.id.tvStatusTitleItemWAStatusList));
    }

    /**
     * Writes size zero bytes, then backdates the modified time by age seconds; the screens order
     * files by this time.
     */
    private static void write(File file, int size, long age) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - age * 1000);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks that running tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the given one started last, as the system would. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Idling first lets the click that posted startActivity finish; the intent is then
        // consumed, and setup() takes the new activity through create, start and resume.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(FragmentActivity activity, String tag) {
        idle();
        // Idling first lets pending fragment transactions attach the fragment; a wrong tag fails
        // with a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.whatsapp_list);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // given a fixed 1080x1920 layout first; a row below that area returns null and fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the row's more menu and taps the item, through the popup list the menu shows. */
    private static void choose(Activity activity, View row, int itemId) {
        row.findViewById(R.id.more).performClick();
        idle();
        // The popup menu is a new window, so the last view added to the window manager is taken as
        // the popup and its ListView is searched.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            // Items are matched by menu id, so the test does not depend on item order or titles.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // Reached when the popup does not offer the item on this row.
        fail("menu item not shown");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking the view itself first, and returns the first match or null.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Types the name into the latest rename dialog and confirms. */
    private static void rename(String name) {
        // The rename dialog is an android.app.AlertDialog, unlike the confirmation dialogs, which
        // the tests cast to the AndroidX type.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found in the dialog is taken as the name field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
