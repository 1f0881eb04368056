/*
 * Builds the process-wide Room database for bookings once, with ExecutorCallback attached, and
 * hands out its BookingDao. A LiveData flag is set when the database file was already on disk.
 */
package au.com.lannelio.appdb;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.BookingDao;

import dbcallback.ExecutorCallback;

import java.util.concurrent.Executor;


public abstract class BookingsDatabase extends RoomDatabase {

    public static volatile BookingsDatabase instance;

    public final MutableLiveData<Boolean> dbExists = new MutableLiveData<>();

    public static BookingsDatabase getInstance(Context context, Executor executor) {
        if (instance == null) {
            synchronized (BookingsDatabase.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases; volatile lets readers outside the lock see the finished
                // instance.
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    RoomDatabase.Builder builder = Room.databaseBuilder(appContext, BookingsDatabase.class, "bookings-db");
                    ExecutorCallback callback = new ExecutorCallback(appContext, executor);
                    builder.addCallback(callback);
                    instance = (BookingsDatabase) builder.build();

                    if (context.getApplicationContext().getDatabasePath("bookings-db").exists()) {
                        instance.dbExists.postValue(Boolean.TRUE);
                    }
                }
            }
        }
        return instance;
    }

    public abstract BookingDao bookingDao();

}
