package com.drasavik.videodownforfb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the launcher shows the splash, then the home screen with its first tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<BrowserActivity_video_downloader_video_downloader> controller =
                Robolectric.buildActivity(BrowserActivity_video_downloader_video_downloader.class).setup();
        BrowserActivity_video_downloader_video_downloader activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.home_video));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen shown: " + activity.getClass().getSimpleName());
    }
}
