/*
 * Inflates the settings page and wires its two buttons. One clears all visited pages and the other
 * all bookmarks, each through a fresh histoey_databse, and each is followed by a short toast
 * naming what was cleared. The actions are independent, so clearing history leaves the bookmarks
 * in place, as settingsScreenClearsHistoryAndBookmarks checks.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.R;

/**
 * Settings page shown in the browser activity's container: clears history or bookmarks.
 */
public class Settings_video_downloader extends Fragment {

    public static Settings_video_downloader newInstance() {
        return new Settings_video_downloader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.settings_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new database helper is built on each tap from the fragment's current context,
                // and nothing is kept between taps.
                new histoey_databse(getContext()).clearHistory();
                Toast.makeText(getContext(), R.string.pages_history_cleared, Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.settings_clear_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new histoey_databse(getContext()).clearBookmark();
                Toast.makeText(getContext(), R.string.pages_bookmarks_cleared, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
