/*
 * Implements the tab DAO for the TabModel table, whose rows hold an id, title, url and image
 * bytes. Three statement adapters built once in the constructor supply the SQL and bind a model's
 * fields to numbered placeholders. insert, delete and update each run their adapter inside a
 * transaction on the shared database. The two reads run a fixed SELECT, map each cursor row into a
 * new model, and close the cursor and release the query in finally. clearAllTab hands off to the
 * database's clearAllTables.
 */
package com.drasavik.videodownforfb.Daos_video_downloader;

import android.database.Cursor;
import android.util.Log;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasavik.videodownforfb.Model_video_downloader.TabModel_video_downloader_video_downloader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class TabDao_Impl implements TabDao_video_downloader_video_downloader {
  // Database that every adapter and query runs against; its transaction methods wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTabModel;

  public TabDao_Impl(RoomDatabase __db) {
    Log.e("kkkkkkkkkkkkkk","TabDao_Impl..........");
    this.__db = __db;
    // The id is wrapped in nullif(?, 0), so a model whose id is still 0 binds NULL and SQLite
    // assigns the next AUTOINCREMENT key, while a nonzero id is inserted as given; OR ABORT makes
    // a key clash throw instead of replacing the row.
    this.__insertionAdapterOfTabModel = new EntityInsertionAdapter<TabModel_video_downloader_video_downloader>(__db) {
      @Override
      public String createQuery() {
        Log.e("kkkkkkkkkkkkkk","createQuery.........."+__insertionAdapterOfTabModel);

        return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`userBitmapImage`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel_video_downloader_video_downloader value) {
        // Placeholder order must match the column list in createQuery: 1 id, 2 title, 3 url, 4
        // image bytes; nulls are bound explicitly for the three nullable fields.
        stmt.bindLong(1, value.id);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getbitmap() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getbitmap());
        }
      }
    };
    // Rows are matched by id only, so the model's other fields are ignored and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel_video_downloader_video_downloader>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TabModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel_video_downloader_video_downloader value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The id is bound twice: placeholder 1 sets the id to itself and placeholder 5 picks the row,
    // so a model with id 7 changes only row 7 and an unknown id changes nothing.
    this.__updateAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel_video_downloader_video_downloader>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ?,`userBitmapImage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel_video_downloader_video_downloader value) {
        stmt.bindLong(1, value.id);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getbitmap() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getbitmap());
        }
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public void insert(TabModel_video_downloader_video_downloader tabModel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      Log.e("kkkkkkkkkkkkkk","insert.........."+tabModel);

      __insertionAdapterOfTabModel.insert(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TabModel_video_downloader_video_downloader tabModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTabModel.handle(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TabModel_video_downloader_video_downloader tabModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTabModel.handle(tabModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

    @Override
    public void clearAllTab() {
        // Empties every table of the database, FinishedModel as well as TabModel, not just the
        // tabs; the database refuses this on the main thread.
        __db.clearAllTables();
    }

    @Override
  public List<TabModel_video_downloader_video_downloader> getAll() {
    // SQLite table names ignore case, so tabmodel reads the TabModel table; acquire gets 0 because
    // the query has no arguments.
    final String _sql = "SELECT * FROM tabmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
      Log.e("kkkkkkkkkkkkkk","query.........."+_cursor);

      try {
      // Column indexes are looked up once before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfBitmap = _cursor.getColumnIndexOrThrow("userBitmapImage");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<TabModel_video_downloader_video_downloader> _result = new ArrayList<TabModel_video_downloader_video_downloader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabModel_video_downloader_video_downloader _item;
        _item = new TabModel_video_downloader_video_downloader();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final byte[] _tmpBitmap;
        _tmpBitmap = _cursor.getBlob(_cursorIndexOfBitmap);
        _item.setbitmap(_tmpBitmap);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is closed and the pooled query released
      // either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TabModel_video_downloader_video_downloader> getAllByLastAdded() {
    // Same mapping as getAll, but descending id puts the most recently inserted tab first, since
    // keys assigned by AUTOINCREMENT increase.
    final String _sql = "SELECT * FROM tabmodel ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      Log.e("kkkkkkkkkkkkkk","getAllByLastAdded.........."+_statement);

      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      Log.e("kkkkkkkkkkkkkk","__db.........."+__db);

      final int _cursorIndexOfBitmap = _cursor.getColumnIndexOrThrow("userBitmapImage");
      final List<TabModel_video_downloader_video_downloader> _result = new ArrayList<TabModel_video_downloader_video_downloader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabModel_video_downloader_video_downloader _item;
        _item = new TabModel_video_downloader_video_downloader();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final byte[] _tmpBitmap;
        _tmpBitmap = _cursor.getBlob(_cursorIndexOfBitmap);
        _item.setbitmap(_tmpBitmap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
