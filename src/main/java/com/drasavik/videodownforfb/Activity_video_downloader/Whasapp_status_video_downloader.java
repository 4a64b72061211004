/*
 * Resolves the WhatsApp statuses folder and the app's save folder from external storage, then
 * shows two pages built from the same statuses folder. Position 0 is titled images and position 1
 * videos. The two paths are public statics that other classes read, and they hold the literal
 * defaults until onCreate recomputes them.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.videodownforfb.Fragments_video_downloader.Whatsapp_fragment_video_downloader;
import com.drasavik.videodownforfb.R;

/**
 * WhatsApp status saver: the image and video statuses as two pages. A saved status is copied into
 * SAVED_MEDIA_PATH2, the app's folder that the Downloads screen shows as saved media.
 */
public class Whasapp_status_video_downloader extends AppCompatActivity {

    /** The folder WhatsApp keeps statuses in. */
    public static String WHATSAPP_STATUSES_LOCATION = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
    /**
     * External storage root plus app_name, as DownloadActivity builds it. The literal is app_name's
     * value, for use before this screen starts; onCreate sets both paths again from the resources.
     */
    public static String SAVED_MEDIA_PATH2 = Environment.getExternalStorageDirectory() + "/Video Downloader";

    /**
     * Returns whatever SAVED_MEDIA_PATH2 holds at call time, so a caller that runs before this
     * screen's first onCreate gets the literal default.
     */
    public static String getSaveDir() {
        return SAVED_MEDIA_PATH2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String root = Environment.getExternalStorageDirectory().toString();
        WHATSAPP_STATUSES_LOCATION = root + "/WhatsApp/Media/.Statuses";
        // Both paths are reset before the adapter is attached, because getItem passes
        // WHATSAPP_STATUSES_LOCATION to every page.
        SAVED_MEDIA_PATH2 = root + "/" + getResources().getString(R.string.app_name);
        setContentView(R.layout.activity_whatsapp);

        setSupportActionBar(findViewById(R.id.whatsapp_toolbar));
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setTitle(R.string.pages_whatsapp_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.whatsapp_pager);
        // Only the page shown is resumed, and a resumed page owns Status_adapter's shared list.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Both pages get the same folder; the position alone tells the fragment which kind
                // of status to list.
                return Whatsapp_fragment_video_downloader.newInstance(WHATSAPP_STATUSES_LOCATION, position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.pages_images : R.string.pages_videos);
            }
        });
        ((TabLayout) findViewById(R.id.whatsapp_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of rebuilding a parent, and returning true reports the
        // event as handled.
        finish();
        return true;
    }
}
