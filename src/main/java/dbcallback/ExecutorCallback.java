/*
 * Room calls onCreate only when it first builds the database. This callback then, on the supplied
 * executor, reports through the shared BookingsDatabase instance that the bookings database file
 * now exists.
 */
package dbcallback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import au.com.lannelio.appdb.BookingsDatabase;

import java.util.concurrent.Executor;

/**
 * Marks the bookings database as existing once Room has created it, on the given executor.
 */
public class ExecutorCallback extends RoomDatabase.Callback {
    private final Context context;
    private final Executor executor;

    public ExecutorCallback(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // This runs on the executor's thread, hence postValue. Nothing is posted if no instance is
        // set yet or the file is absent.
        executor.execute(() -> {
            if (BookingsDatabase.instance != null && context.getDatabasePath("bookings-db").exists()) {
                BookingsDatabase.instance.dbExists.postValue(Boolean.TRUE);
            }
        });
    }
}
