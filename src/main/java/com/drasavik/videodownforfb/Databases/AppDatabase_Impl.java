/*
 * Concrete database holding two tables, FinishedModel and TabModel, at schema version 1.
 * createOpenHelper wires a delegate that creates or drops the tables, checks an opened file's
 * table layouts against the expected ones, and on open stores the database and starts invalidation
 * tracking before user callbacks run. clearAllTables empties both tables in one transaction and
 * then compacts the file, and tabDao lazily builds one shared DAO bound to this database.
 */
package com.drasavik.videodownforfb.Databases;

import android.util.Log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drasavik.videodownforfb.Daos_video_downloader.TabDao_Impl;
import com.drasavik.videodownforfb.Daos_video_downloader.TabDao_video_downloader_video_downloader;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so a DAO built by one thread under the lock is seen fully built by other threads on
     * the unlocked fast path in tabDao.
     */
    private volatile TabDao_video_downloader_video_downloader _tabDao_video_downloader_video_downloader;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version; the first string after the delegate equals the
        // identity hash that createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                Log.e("kkkkkkkkkkkkkk","supportSQLiteDatabase.........."+_db);

                // IF NOT EXISTS lets this run against a file that already holds the tables without
                // failing; AUTOINCREMENT keeps ids from being reused after deletes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `userBitmapImage` TEXT)");
                // The master table keeps a single row under a fixed id; INSERT OR REPLACE
                // overwrites it instead of adding a second row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
                _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // A null callback list is skipped; each registered callback sees the new database
                // in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and invalidation tracking set up before any user onOpen
                // callback runs, so those callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // A Column takes name, SQL type, NOT NULL flag and primary-key position, so id is
                // the non-null first key column and every other column is nullable text outside
                // the key.
                final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<String, TableInfo.Column>(7);
                _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
                _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
                _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
                Log.e("kkkkkkkkkkkkkk","hashMap.........."+_columnsFinishedModel);

                final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFinishedModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, _foreignKeysFinishedModel, _indicesFinishedModel);
                // TableInfo.read takes the layout from the opened file; any difference in columns,
                // foreign keys or indices throws IllegalStateException with both layouts in the
                // message.
                final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
                if (! _infoFinishedModel.equals(_existingFinishedModel)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n"
                            + " Expected:\n" + _infoFinishedModel + "\n"
                            + " Found:\n" + _existingFinishedModel);
                }
                // TabModel is checked the same way; its image column is expected as TEXT, the type
                // its create statement gives it.
                final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<String, TableInfo.Column>(3);
                _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsTabModel.put("userBitmapImage", new TableInfo.Column("userBitmapImage", "TEXT", false, 0));

                final HashSet<TableInfo.ForeignKey> _foreignKeysTabModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTabModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, _foreignKeysTabModel, _indicesTabModel);
                Log.e("kkkkkkkkkkkkkk","tableInfo.........."+_infoTabModel);

                final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
                if (! _infoTabModel.equals(_existingTabModel)) {
                    throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n"
                            + " Expected:\n" + _infoTabModel + "\n"
                            + " Found:\n" + _existingTabModel);
                }
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Writes to either named table mark it invalid, so observers registered with the tracker
        // are notified.
        return new InvalidationTracker(this, "FinishedModel","TabModel");
    }

    @Override
    public void clearAllTables() {
        // Throws when called from the main thread, since the steps below run blocking SQL.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FinishedModel`");
            _db.execSQL("DELETE FROM `TabModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the log back into the file;
            // VACUUM runs only outside any enclosing transaction, because SQLite rejects VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TabDao_video_downloader_video_downloader tabDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // keeps two racing threads from each building one.
        if (_tabDao_video_downloader_video_downloader != null) {
            return _tabDao_video_downloader_video_downloader;
        } else {
            synchronized(this) {
                if(_tabDao_video_downloader_video_downloader == null) {
                    _tabDao_video_downloader_video_downloader = new TabDao_Impl(this);
                }
                return _tabDao_video_downloader_video_downloader;
            }
        }
    }
}
