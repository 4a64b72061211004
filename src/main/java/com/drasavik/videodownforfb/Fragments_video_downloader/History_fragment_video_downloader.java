/*
 * Supplies the history page's data to the bookmarks page's list: the visited pages as rows, the
 * text shown when there are none, and the deletion of one visited link. rows opens the database
 * and keeps both it and its result in static fields, and deleteRow then uses that database.
 */
package com.drasavik.videodownforfb.Fragments_video_downloader;

import androidx.fragment.app.Fragment;

import com.drasavik.videodownforfb.Databases.histoey_databse;
import com.drasavik.videodownforfb.Databases.history_model;
import com.drasavik.videodownforfb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The history page of Book_History_activity_video_downloader: the bookmarks page's list over the
 * visited pages.
 */
public class History_fragment_video_downloader extends Bookmark_fragment_video_downloader {

    public static histoey_databse histoey_databse1;
    public static List<history_model> history_model1 = new ArrayList<>();

    public History_fragment_video_downloader() {
    }

    public static Fragment newInstance() {
        return new History_fragment_video_downloader();
    }

    @Override
    int emptyText() {
        return R.string.pages_no_history;
    }

    @Override
    List<history_model> rows() {
        histoey_databse1 = new histoey_databse(getContext());
        return history_model1 = histoey_databse1.getAllVisitedPages();
    }

    @Override
    void deleteRow(String link) {
        // histoey_databse1 is assigned only in rows, so this expects the list to have been loaded
        // at least once before a row is deleted.
        histoey_databse1.deleteFromHistory(link);
    }
}
