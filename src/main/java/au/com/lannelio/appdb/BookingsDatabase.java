package au.com.lannelio.appdb;

import android.content.Context;

import androidx.lifecycle.r;

import dao.BookingDao;

import dbcallback.ExecutorCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import room.Room;
import room.RoomDatabase;

public abstract class BookingsDatabase extends RoomDatabase {

    public static BookingsDatabase instance;

    public final r<Boolean> dbExists = new r<>();

    /**
     * Creation is double-checked on the class lock. Context and executor only take effect on the
     * first call, and later calls return the existing instance.
     */
    public static BookingsDatabase getInstance(Context context, Executor executor) {
        if (instance == null) {
            synchronized (BookingsDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep an Activity
                    // alive.
                    Context appContext = context.getApplicationContext();
                    RoomDatabase.Builder builder = Room.databaseBuilder(appContext, BookingsDatabase.class, "bookings-db");
                    ExecutorCallback callback = new ExecutorCallback(appContext, executor);
                    // The builder's callback list may still be null, so it is created before the
                    // executor callback is added.
                    if (builder.mCallbacks == null) {
                        builder.mCallbacks = new ArrayList<>();
                    }
                    builder.mCallbacks.add(callback);
                    instance = (BookingsDatabase) builder.build();

                    // dbExists is only updated when the database file is already present, and it
                    // is left untouched otherwise.
                    if (context.getApplicationContext().getDatabasePath("bookings-db").exists()) {
                        instance.dbExists.i(Boolean.TRUE);
                    }
                }
            }
        }
        return instance;
    }

    public abstract BookingDao bookingDao();

}
