/*
 * Shared start-up and waiting helpers for the Robolectric tests. startApp resets statics that
 * survive between tests, then prepares storage, permissions and free space. It builds the launcher
 * activity through its lifecycle and advances the main looper past the splash. waitFor polls a
 * condition while draining the main looper.
 */
package com.drasavik.videodownforfb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;
import com.drasavik.videodownforfb.Download_video_downloader_video_downloader.GlobalContext_video_downloader;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Test helper: starts the app as its launcher does, and waits for background work. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the app on a host like a device's: storage mounted (else the app downloads into /cache
     * of the machine), storage and internet granted (a device grants the latter at install), free
     * space reported (Aria checks it); then launches the launcher and waits out the splash.
     */
    public static BrowserActivity_video_downloader_video_downloader startApp() {
        // Each test is a new process to the app, but statics outlive it in this JVM: the app's context
        // singleton and FileProvider's roots would keep the previous test's application and folders.
        GlobalContext_video_downloader.initialized = false;
        try {
            // sCache is FileProvider's private static map, and clearing it through reflection
            // makes the next lookup rebuild it for the current application. If that field is
            // absent, startApp fails with IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // registerStats takes the block count, free blocks and available blocks. Each path reports
        // 1<<20 blocks with half of them free and available, so space checks see room.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // setup() takes the activity through create, start, post-create, resume and visible.
        BrowserActivity_video_downloader_video_downloader activity =
                Robolectric.buildActivity(BrowserActivity_video_downloader_video_downloader.class).setup().get();
        // idleFor moves the paused main looper's clock 4 s ahead and runs the delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    /** Idles the main looper until the condition holds (background threads post to it), or fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because background threads run in real time, while the
        // looper runs only when it is idled.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle() runs every task already due on the main looper, including those posted by
            // background threads since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 20 s");
            // The sleep gives background threads time between checks. A condition that throws ends
            // the wait with its own exception.
            Thread.sleep(50);
        }
    }
}
