/*
 * Room implementation of BookingsDatabase with one BookingNote table at schema version 1.
 * createOpenHelper supplies a delegate that creates, drops and validates that table and forwards
 * create and open events to the registered callbacks. The configured factory builds the resulting
 * helper. clearAllTables empties the table, invalidation tracking watches only BookingNote, and
 * bookingDao lazily builds one shared BookingDaoImpl.
 */
package au.com.lannelio.appdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import dao.BookingDao;
import dao.BookingDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Instrumented
public final class BookingsDatabase_Impl extends BookingsDatabase {
    public volatile BookingDaoImpl bookingDaoImpl;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 is the schema version; RoomOpenHelper compares the two strings after
        // the delegate with the identity hash stored in room_master_table when opening.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Each statement goes through the instrumentation wrapper only when the object is
                // a platform SQLiteDatabase, otherwise straight to execSQL, with identical SQL
                // either way.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // noteId is the autoincrement primary key; besides it only itineraryId and
                    // allDay are NOT NULL, matching the notNull flags checked in
                    // validateMigration.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `BookingNote` (`noteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER NOT NULL, `customerReferenceId` TEXT, `calendarUri` TEXT, `title` TEXT, `dateLocal` INTEGER, `timezone` TEXT, `allDay` INTEGER NOT NULL, `address1` TEXT, `address2` TEXT, `latitude` REAL, `longitude` REAL, `notes` TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `BookingNote` (`noteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER NOT NULL, `customerReferenceId` TEXT, `calendarUri` TEXT, `title` TEXT, `dateLocal` INTEGER, `timezone` TEXT, `allDay` INTEGER NOT NULL, `address1` TEXT, `address2` TEXT, `latitude` REAL, `longitude` REAL, `notes` TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // INSERT OR REPLACE keeps a single row in room_master_table holding the schema
                    // identity hash even if creation runs again.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"97eed6ddded19dec1e3c10f3b7a4270c\")");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"97eed6ddded19dec1e3c10f3b7a4270c\")");
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Only BookingNote is dropped; room_master_table is left in place.
                    _db.execSQL("DROP TABLE IF EXISTS `BookingNote`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `BookingNote`");
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the builder's callbacks, including the ExecutorCallback added
                // in BookingsDatabase.getInstance; each runs in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and the invalidation tracker initialised before any
                // callback's onOpen runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema: each Column gives name, type affinity, notNull and primary-key
                // position, so noteId at 1 is the key and 0 means a column is not part of it.
                final HashMap<String, TableInfo.Column> _columnsBookingNote = new HashMap<String, TableInfo.Column>(13);
                _columnsBookingNote.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 1));
                _columnsBookingNote.put("itineraryId", new TableInfo.Column("itineraryId", "INTEGER", true, 0));
                _columnsBookingNote.put("customerReferenceId", new TableInfo.Column("customerReferenceId", "TEXT", false, 0));
                _columnsBookingNote.put("calendarUri", new TableInfo.Column("calendarUri", "TEXT", false, 0));
                _columnsBookingNote.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsBookingNote.put("dateLocal", new TableInfo.Column("dateLocal", "INTEGER", false, 0));
                _columnsBookingNote.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
                _columnsBookingNote.put("allDay", new TableInfo.Column("allDay", "INTEGER", true, 0));
                _columnsBookingNote.put("address1", new TableInfo.Column("address1", "TEXT", false, 0));
                _columnsBookingNote.put("address2", new TableInfo.Column("address2", "TEXT", false, 0));
                _columnsBookingNote.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
                _columnsBookingNote.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
                _columnsBookingNote.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
                final HashSet _foreignKeysBookingNote = new HashSet<>(0);
                final HashSet _indicesBookingNote = new HashSet<>(0);
                final TableInfo _infoBookingNote = new TableInfo("BookingNote", _columnsBookingNote, _foreignKeysBookingNote, _indicesBookingNote);
                final TableInfo _existingBookingNote = TableInfo.read(_db, "BookingNote");
                // Any difference in columns, types, nullability or keys between the expected table
                // and the one read from disk aborts opening, with both descriptions in the
                // message.
                if (!_infoBookingNote.equals(_existingBookingNote)) {
                    throw new IllegalStateException("Migration didn't properly handle BookingNote(au.com.lannelio.appdb.entity.BookingNote).\n"
                            + " Expected:\n" + _infoBookingNote + "\n"
                            + " Found:\n" + _existingBookingNote);
                }
            }
        }, "97eed6ddded19dec1e3c10f3b7a4270c", "2cf0f4efc0a006fd174578b59c53209c");
        final Context _context = config.context;
        final String _name = config.name;
        // A null context is rejected here before the factory sees the configuration.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // If the caller already has a transaction open, this one nests inside it, so the
            // delete commits only with the outer transaction.
            beginTransaction();
            _db.execSQL("DELETE FROM `BookingNote`");
            setTransactionSuccessful();
        } finally {
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are registered; observers are told only about BookingNote
        // changes.
        HashMap shadowTablesMap = new HashMap<>();
        Map viewTables = Collections.emptyMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "BookingNote");
    }

    @Override
    public final BookingDao bookingDao() {
        // Unlocked fast path; the volatile field makes a DAO built by another thread visible, and
        // the locked recheck ensures one BookingDaoImpl per database.
        if (bookingDaoImpl != null) {
            return bookingDaoImpl;
        } else {
            synchronized(this) {
                if(bookingDaoImpl == null) {
                    bookingDaoImpl = new BookingDaoImpl(this);
                }
                return bookingDaoImpl;
            }
        }
    }
}
