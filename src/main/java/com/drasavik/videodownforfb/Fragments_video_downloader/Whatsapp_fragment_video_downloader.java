/*
 * Builds a two-column grid of one folder's media files, filtered by extension and ordered by
 * modification time. newInstance stores the path and type as arguments, and onCreateView reads
 * them and prepares the grid. onResume rescans the folder on the main thread, sets the player's
 * playMode and installs a fresh adapter, so files added while the page was away appear when it
 * returns.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.videodownforfb.Activity_video_downloader.Download_VideoPlay_Activity_video_downloader;
import com.drasavik.videodownforfb.Adapter_video_downloader.Status_adapter_video_downloader;
import com.drasavik.videodownforfb.Model_video_downloader.WAStatus_video_downloader;
import com.drasavik.videodownforfb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the images (type 0) or videos (type 1) of a folder, newest first. Status_adapter keeps its
 * list in a static field shared by every page, so the list is built and the adapter set each time
 * this page is resumed, and dropped when it is paused.
 */
public class Whatsapp_fragment_video_downloader extends Fragment {

    /**
     * Extensions are compared in lower case, without the dot. Any type other than 0 selects
     * VIDEOS.
     */
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    String path;
    int type;
    RecyclerView recyclerView;
    TextView empty;

    public static Fragment newInstance(String path, int type) {
        Whatsapp_fragment_video_downloader fragment = new Whatsapp_fragment_video_downloader();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must come from newInstance. A fragment built any other way has none, and
        // getArguments() returns null here.
        path = getArguments().getString("path");
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        recyclerView = view.findViewById(R.id.whatsapp_list);
        empty = view.findViewById(R.id.whatsapp_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player browses Status_adapter_video_downloader.mWAStatusesList.
        Download_VideoPlay_Activity_video_downloader.playMode = 1;
        ArrayList<WAStatus_video_downloader> list = getStatuses();
        recyclerView.setAdapter(new Status_adapter_video_downloader(getContext(), list, path, type));
        // The empty text is visible only when the scan found no matching file.
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.setAdapter(null);
    }

    ArrayList<WAStatus_video_downloader> getStatuses() {
        // Only type 0 means images, so type 2 would list videos.
        List<String> extensions = type == 0 ? IMAGES : VIDEOS;
        ArrayList<File> files = new ArrayList<>();
        // listFiles returns null when the path is missing, is not a directory or cannot be read,
        // and the page then shows as empty.
        File[] all = new File(path).listFiles();
        if (all != null) {
            for (File file : all) {
                String name = file.getName();
                // For a name without a dot, lastIndexOf gives -1 and substring starts at 0, so
                // "README" is checked as "readme" and dropped. "photo.JPG" gives "jpg" and is kept
                // for type 0.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                // Directories are skipped even when their name ends like a media file.
                if (file.isFile() && extensions.contains(extension))
                    files.add(file);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order, so a file modified at 2000 ms sorts
                // ahead of one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<WAStatus_video_downloader> list = new ArrayList<>();
        for (File file : files)
            list.add(new WAStatus_video_downloader(file));
        return list;
    }
}
