/*
 * Runs a Room query on a background executor and posts its first row to LiveData, which stays
 * unset until that read finishes.
 */
package persistence;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import au.com.lannelio.appdb.entity.BookingNote;

import dao.BookingDaoImpl;

import java.util.concurrent.Executor;

/**
 * Runs a BookingNote query on the executor and delivers its first row (null when none) to liveData.
 */
public final class NoteLiveDataQuery {
    public final LiveData<BookingNote> liveData;

    public NoteLiveDataQuery(BookingDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        MutableLiveData<BookingNote> data = new MutableLiveData<>();
        liveData = data;
        executor.execute(() -> {
            try (Cursor cursor = dao.database.query(query, null)) {
                // postValue is used because this runs on the executor's thread, not the main
                // thread.
                data.postValue(cursor.moveToFirst() ? BookingDaoImpl.read(cursor) : null);
            } finally {
                // The query is released in finally, so this also happens when reading the cursor
                // throws.
                query.release();
            }
        });
    }
}
