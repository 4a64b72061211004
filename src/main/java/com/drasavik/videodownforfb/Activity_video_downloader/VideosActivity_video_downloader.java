/*
 * Builds a fixed list of six Dailymotion channels in onCreate and shows them as swipeable pages
 * with a tab strip. The pager adapter reads that list for the page count, the titles and the
 * channel each VideosFragment_video_downloader gets. The list must be filled before setAdapter,
 * because the adapter reads it as soon as the pager lays out.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.videodownforfb.Fragments_video_downloader.VideosFragment_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.dailymotion_video_downloader.DmChannel_video_downloader;
import com.drasavik.videodownforfb.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Dailymotion channels, one tab a channel; each tab lists that channel's videos.
 */
public class VideosActivity_video_downloader extends AppCompatActivity {
    /**
     * Page order and tab order follow insertion order, since the adapter indexes this list by page
     * position.
     */
    private final List<DmChannel_video_downloader> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        // Dailymotion channel ids with the names shown on their tabs.
        channels.add(new DmChannel_video_downloader("news", getString(R.string.channel_news)));
        channels.add(new DmChannel_video_downloader("sport", getString(R.string.channel_sport)));
        channels.add(new DmChannel_video_downloader("music", getString(R.string.channel_music)));
        channels.add(new DmChannel_video_downloader("fun", getString(R.string.channel_fun)));
        channels.add(new DmChannel_video_downloader("auto", getString(R.string.channel_auto)));
        channels.add(new DmChannel_video_downloader("videogames", getString(R.string.channel_videogames)));

        ViewPager pager = findViewById(R.id.pagerVideos);
        // With this behaviour only the page on screen reaches resumed; neighbouring pages are
        // created but held at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment is made only when the fragment manager has none for this
                // position; it receives the channel and its index.
                return VideosFragment_video_downloader.newInstance(channels.get(position), position);
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channels.get(position).getName();
            }
        });
        TabLayout tabs = findViewById(R.id.tabsVideos);
        // Tab labels come from getPageTitle, so each tab shows the channel name added above.
        tabs.setupWithViewPager(pager);
    }
}
