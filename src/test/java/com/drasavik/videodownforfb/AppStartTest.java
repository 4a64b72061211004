/*
 * A Robolectric test that starts the app through AppTestSupport and checks the state after the
 * splash. It expects the splash hidden, the navigation shown, the insert menu hidden and a
 * fragment committed in the home_video container.
 */
package com.drasavik.videodownforfb;

import static org.junit.Assert.*;

import android.view.View;

import com.drasavik.videodownforfb.Activity_video_downloader.BrowserActivity_video_downloader_video_downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher shows the splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenHomeScreen() {
        BrowserActivity_video_downloader_video_downloader activity = AppTestSupport.startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_insert).getVisibility());
        // Looking up the fragment by container id shows that a fragment was actually added there,
        // not merely that the view exists.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.home_video));
        System.out.println("Home screen shown: " + activity.getClass().getSimpleName());
    }
}
