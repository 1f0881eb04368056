// Stand-in for the device's calendar provider (a device service; Robolectric has none): one calendar, and the events inserted into it kept in memory.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * CalendarContract's provider as the app uses it: the calendars query answers this device's one
 * calendar (id 1, visible); an insert into Events keeps the event under a new id and answers its
 * uri; Events (or one event by its uri) answers the kept events in the asked columns (DELETED 0);
 * update and delete change and remove them. The host registers it under CalendarContract.AUTHORITY.
 */
public class CalendarStandIn extends ContentProvider {
    private final Map<Long, ContentValues> events = new TreeMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().startsWith(CalendarContract.Calendars.CONTENT_URI.getPath())) {
            ContentValues calendar = new ContentValues();
            calendar.put(CalendarContract.Calendars._ID, 1);
            calendar.put(CalendarContract.Calendars.NAME, "device");
            calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Calendar");
            calendar.put(CalendarContract.Calendars.VISIBLE, 1);
            return rows(projection, Map.of(1L, calendar));
        }
        if (!isEvents(uri)) {
            return null;
        }
        Long id = eventId(uri);
        return rows(projection, id == null ? events : events.containsKey(id) ? Map.of(id, events.get(id)) : Map.of());
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!isEvents(uri) || eventId(uri) != null) {
            return null;
        }
        long id = nextId.getAndIncrement();
        events.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Long id = isEvents(uri) ? eventId(uri) : null;
        if (id == null || !events.containsKey(id)) {
            return 0;
        }
        events.get(id).putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = isEvents(uri) ? eventId(uri) : null;
        return id != null && events.remove(id) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean isEvents(Uri uri) {
        return uri.getPath().startsWith(CalendarContract.Events.CONTENT_URI.getPath());
    }

    /** the event's id of events/<id>, null for all events */
    private static Long eventId(Uri uri) {
        return uri.getPathSegments().size() > 1 ? ContentUris.parseId(uri) : null;
    }

    /** the rows' asked columns (all the kept ones when none is asked); _ID is the row's id, DELETED 0 */
    private static Cursor rows(String[] projection, Map<Long, ContentValues> rows) {
        String[] columns = projection;
        if (columns == null) {
            java.util.Set<String> all = new java.util.LinkedHashSet<>();
            all.add(CalendarContract.Events._ID);
            rows.values().forEach(values -> all.addAll(values.keySet()));
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = columns[i].equals(CalendarContract.Events._ID) ? row.getKey()
                        : columns[i].equals(CalendarContract.Events.DELETED) ? 0 : row.getValue().get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }
}
