/*
 * Keeps browsing history and bookmarks in a local SQLite file, in two tables with the same
 * columns: title, link and time. The constructor opens a writable database once and every method
 * reuses it. Adding a page first updates rows with the same link and inserts only when none
 * matched, so each link is stored once with its latest title and time. Reads return pages newest
 * first by sorting on the time text.
 */
package com.drasavik.videodownforfb.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class histoey_databse extends SQLiteOpenHelper
{
    private final String history_model = "history_model";
    private final String bookmark_model = "bookmark_model";
    private SQLiteDatabase db;


    public histoey_databse (Context context)
    {
        super(context, "history.db", null, 1);
        // Opening here runs onCreate on first use, so the tables exist before any other method
        // touches db.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE " + history_model + " (title TEXT, link TEXT, time TEXT)");
        db.execSQL("CREATE TABLE " + bookmark_model + " (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public void addPageToHistory(history_model page)
    {
        ContentValues cv = new ContentValues();
        cv.put("title", page.title);
        cv.put("link", page.link);
        Date c = Calendar.getInstance().getTime();
        // Fixed-width numeric fields run from year down to milliseconds, so comparing two stamps
        // as text gives the same order as comparing the times, which the time DESC reads rely on.
        SimpleDateFormat df = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        String formattedDate = df.format(c);
        cv.put("time", formattedDate);
        // A link already stored gets its title and time refreshed; only when no row matched is a
        // new one inserted. String.valueOf turns a null link into the text null for the match.
        int affected = db.update(history_model, cv, "link = ?", new String[] { String.valueOf(page.link) });
        if (affected <= 0)
            db.insert(history_model, null, cv);
    }

    public void addPageTobookmark(history_model page)
    {
        ContentValues cv = new ContentValues();
        cv.put("title", page.title);
        cv.put("link", page.link);
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        String formattedDate = df.format(c);
        cv.put("time", formattedDate);
        // Same update-then-insert as for history, against the bookmark table.
        int affected = db.update(bookmark_model, cv, "link = ?", new String[] { String.valueOf(page.link) });
        if (affected <= 0)
            db.insert(bookmark_model, null, cv);
    }

    public void deleteFromHistory(String link) {
        // Removes every row with that link; an unknown link deletes nothing.
        db.delete(history_model, "link = ?", new String[] { String.valueOf(link) });
    }

    public void deleteFrombookmark(String link) {
        db.delete(bookmark_model, "link = ?", new String[] { String.valueOf(link) });
    }

    public void clearHistory() {
        db.execSQL("DELETE FROM " + history_model);
    }

    public void clearBookmark() {
        db.execSQL("DELETE FROM " + bookmark_model);
    }

    public List<history_model> getAllVisitedPages()
    {
        // Only title and link are fetched, newest time first; an empty table yields an empty list.
        Cursor c = db.query(history_model, new String[] { "title","link" }, null, null, null, null, "time DESC");
        List<history_model> list = new ArrayList<>();
        while (c.moveToNext()) {
            history_model page = new history_model();
            page.title = c.getString(c.getColumnIndex("title"));
            page.link = c.getString(c.getColumnIndex("link"));
            list.add(page);
        }
        c.close();
        return  list;
    }

    public List<history_model> getAllBookmarkPages()
    {
        Cursor c = db.query(bookmark_model, new String[] { "title", "link" }, null, null, null, null, "time DESC");
        List<history_model> list = new ArrayList<>();
        while (c.moveToNext())
        {
            history_model page = new history_model();
            page.title = c.getString(c.getColumnIndex("title"));
            page.link = c.getString(c.getColumnIndex("link"));
            list.add(page);
        }
        c.close();
        return list;
    }

    public List<history_model> getVisitedPagesByKeyword(String keyword)
    {
        // The keyword is wrapped in % so it matches anywhere in the title, e.g. cat matches
        // Concatenate because SQLite LIKE ignores ASCII case; a % or _ inside the keyword acts as
        // a wildcard.
        Cursor c = db.query(history_model, new String[] { "title", "link" }, "title LIKE ?", new String[] { "%" + keyword + "%" }, null, null, "time DESC");
        List<history_model> list = new ArrayList<>();
        while (c.moveToNext())
        {
            history_model page = new history_model();
            page.title = c.getString(c.getColumnIndex("title"));
            page.link = c.getString(c.getColumnIndex("link"));
            list.add(page);
        }
        c.close();
        return  list;
    }
}
