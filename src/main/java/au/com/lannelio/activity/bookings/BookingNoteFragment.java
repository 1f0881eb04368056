/*
 * Edits one booking note. On first creation it either loads an existing note by its "noteId"
 * argument through a one-shot live-data query on the bookings database, or builds a new note for
 * the "lannelio.ItineraryID" argument; after recreation it reuses the note kept in saved state.
 * The note field is the shared state: bindNoteToViews copies it into the form, and
 * readViewsIntoNote copies edited text back on pause, on state save and before saving, so text
 * edits survive a rebind. The save action checks the title and may ask whether to add a new dated
 * note to the device calendar. saveAndExit then hands the write to a background disk executor and
 * closes the activity.
 */
package au.com.lannelio.activity.bookings;

import util.StringUtils;
import binding.ViewBinder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.CalendarNoListener;
import au.com.lannelio.activity.account.CalendarYesListener;
import au.com.lannelio.activity.account.DobClickListener;
import au.com.lannelio.activity.account.TimeClickListener;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.ClearTimeClickListener;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.mybookings.CalendarHelper;

import dates.DateUtils;
import lists.ListUtils;

import dao.BookingDao;
import dao.BookingDaoImpl;
import persistence.NoteLiveDataQuery;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import v4.DatePickedListener;
import au.com.lannelio.activity.account.DatePickerShowListener;
import v4.DeleteConfirmListener;
import v4.TimePickedListener;
import v4.SaveNoteRunnable;

public class BookingNoteFragment extends BaseFragment {

    public static final int DEFAULT_INT = 0;

    /**
     * Stays null while an existing note is still loading, so onResume, onPause,
     * onSaveInstanceState and the save action each check for null before touching it.
     */
    public BookingNote note;
    /**
     * Set in onCreateView and used in select-then-act pairs: each select(id) picks the view that
     * the following setText, getText, setVisibility or hide call works on, so each pair must stay
     * together and in order.
     */
    public ViewBinder viewHelper;

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    // ====================================================================================================
    // LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the save and delete items never appear.
        setHasOptionsMenu(true);

        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;

        // The database is read, or a new note built, on first creation or when no note was saved.
        // Otherwise the saved note is used instead, so edits not yet saved are kept.
        if (savedInstanceState == null || savedInstanceState.getSerializable("note") == null) {
            // getArguments() must be non-null here; whether "noteId" is present decides edit or
            // new, and the menu methods repeat the same test.
            if (getArguments().containsKey("noteId")) {
                // Booking note ID will be present when editing an existing note

                BookingDao noteDao = LannelioApplicationImpl.instance.getBookingsDatabase().bookingDao();
                int noteId = getArguments().getInt("noteId");
                BookingDaoImpl noteDaoImpl = (BookingDaoImpl) noteDao;

                // The argument count 1 matches the single "?" placeholder, and bindLong uses index
                // 1 because SQLite bind indices start at 1.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BookingNote WHERE noteId = ?", 1);
                query.bindLong(1, noteId);

                // Acquire live-data and register observer to update fields when the note
                // is read out of the database
                LiveData<BookingNote> liveData = new NoteLiveDataQuery(noteDaoImpl,
                        noteDaoImpl.database.getQueryExecutor(), query).liveData;
                // Observing with this fragment as lifecycle owner delivers the row only while the
                // fragment is at least started, and drops the observer when the fragment is
                // destroyed.
                liveData.observe(this, new Observer<BookingNote>() {
                    @Override
                    public void onChanged(BookingNote note) {
                        // Removing the observer after the first value makes the load one-shot, so
                        // later database changes cannot overwrite what the user is typing.
                        liveData.removeObserver(this);
                        BookingNoteFragment.this.note = note;
                        bindNoteToViews();
                    }
                });

            } else {
                note = new BookingNote();
                // Bundle.getInt returns 0 when "lannelio.ItineraryID" is absent.
                note.setItineraryId(getArguments().getInt("lannelio.ItineraryID"));

                // Set some reasonable defaults

                note.setCustomerReferenceId(null);
                note.setAllDay(true);
            }
        } else {
            // A null saved note, stored when state was saved before the load delivered one, takes
            // the branch above instead.
            note = (BookingNote) savedInstanceState.getSerializable("note");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_booking_note, viewGroup, false);

        viewHelper = new ViewBinder(view);

        viewHelper.select(R.id.note_date);
        viewHelper.setOnClickListener(new DobClickListener(this, 2));

        viewHelper.select(R.id.note_time);
        viewHelper.setOnClickListener(new TimeClickListener(this, 2));

        viewHelper.select(R.id.note_date_clear);
        viewHelper.setOnClickListener(new FilterClickListener(this, 2));

        viewHelper.select(R.id.note_time_clear);
        viewHelper.setOnClickListener(new ClearTimeClickListener(this, 1));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // State can be saved while no view exists; in that case the form is skipped and the note
        // is stored as it was last read.
        if (getView() != null && note != null) {
            readViewsIntoNote();
        }

        // A null note is stored as is, and onCreate treats a null saved note the same as no saved
        // state, so it loads the note again.
        outState.putSerializable("note", note);
    }

    @Override
    public void onResume() {

        super.onResume();

        // While the note is still loading, binding is left to the load observer in onCreate.
        if (note != null) {
            bindNoteToViews();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // Copying the text back here matters because onResume rebinds from the note and would
        // otherwise replace unsaved edits with the old values.
        if (getView() != null && note != null) {
            readViewsIntoNote();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_booking_note_menu, menu);

        // A new note has nothing stored to delete, so the delete item is relabelled "discard";
        // choosing it closes the screen without saving.
        if (!getArguments().containsKey("noteId")) {
            menu.findItem(R.id.menu_delete).setTitle(R.string.discard);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final boolean isNew = !getArguments().containsKey("noteId");

        switch (item.getItemId()) {
            case R.id.menu_save:

                // Nothing can be saved until the note has loaded.
                if (note == null) {
                    return true;
                }

                // The form is read before the check so the title test sees the current text and
                // not what was last bound.
                readViewsIntoNote();

                // Must have a title at minimum

                List<String> errors = new ArrayList<>();

                if (StringUtils.isBlank(note.getTitle())) {
                    errors.add("a title is required");
                }

                // Only the first error is shown; the list can currently hold only the title error.
                if (errors.size() > 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(errors.get(0));
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();

                } else {

                    // The calendar prompt is offered only for new notes that have a date and no
                    // calendar URI yet; edited notes and undated notes save straight away.
                    if (note.hasDate() && note.getCalendarUri() == null && isNew) {

                        // Prompt to add to calendar

                        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.booking_note_add_to_calendar_prompt);
                        builder.setPositiveButton(R.string.yes, new CalendarYesListener(this, 1));
                        builder.setNegativeButton(R.string.no, new CalendarNoListener(this, 1));
                        builder.show();

                    } else {
                        saveAndExit();
                    }
                }

                return true;

            case R.id.menu_delete:

                if (isNew) {
                    // The activity closes without setResult, so the caller gets Android's default
                    // RESULT_CANCELED.
                    getActivity().finish();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Delete note?");
                    builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(this, 1));
                    builder.setNegativeButton(R.string.no, null);
                    builder.show();

                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 103) {
            // Received permission result for calendar permission
            if (grantResults.length != 0) {
                // Check if the permission was granted or denied.
                if (ListUtils.isAnyDenied(grantResults)) {
                    // A permission was denied
                    Toast.makeText(getActivity(), R.string.permission_denied_calendar, Toast.LENGTH_SHORT).show();
                } else {
                    // addToCalendar runs only when no requested permission was denied. An empty
                    // result array does nothing, so the note is not saved and the screen stays
                    // open.
                    addToCalendar();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void addToCalendar() {
        // The note is saved and the screen closed whether or not the calendar insert returns a
        // value; only the toast depends on it.
        CalendarHelper calendarProvider = new CalendarHelper(getContext(), note.getItineraryId());
        if (calendarProvider.addNoteToCalendar(note) != null) {
            Toast.makeText(getContext(), "Saved to calendar", Toast.LENGTH_SHORT).show();
        }
        saveAndExit();
    }

    /**
     * Sets the date row only when the note has a date, and the time row only when it has a date
     * and a time; each clear button is shown only beside a value. For example, a local time of
     * 14:30 is shown as "2:30PM" with "h:mma" in an English locale.
     */
    public final void bindNoteToViews() {

        Date localDateTime = note.getDateLocal();

        viewHelper.select(R.id.note_title);
        viewHelper.setText(note.getTitle());

        if (note.hasDate()) {
            viewHelper.select(R.id.note_date);
            viewHelper.setText(StringUtils.formatDate("dd/MM/yyyy", localDateTime));

            viewHelper.select(R.id.note_date_clear);
            viewHelper.setVisibility(View.VISIBLE);
        } else {
            viewHelper.select(R.id.note_date); viewHelper.setText("");
            viewHelper.select(R.id.note_date_clear); viewHelper.hide();
        }

        if (note.hasDateAndTime()) {
            viewHelper.select(R.id.note_time);
            viewHelper.setText(StringUtils.formatDate("h:mma", localDateTime));

            viewHelper.select(R.id.note_time_clear);
            viewHelper.setVisibility(View.VISIBLE);
        } else {
            viewHelper.select(R.id.note_time); viewHelper.setText("");
            viewHelper.select(R.id.note_time_clear); viewHelper.hide();
        }

        viewHelper.select(R.id.note_address1);
        viewHelper.setText(note.getAddress1());

        viewHelper.select(R.id.note_address2);
        viewHelper.setText(note.getAddress2());

        viewHelper.select(R.id.note_note);
        viewHelper.setText(note.getNotes());
    }

    /**
     * The write runs on the diskIO executor, with this fragment passed to SaveNoteRunnable. The
     * activity sets RESULT_OK and finishes without waiting for the write to complete.
     */
    public final void saveAndExit() {

        // Save in the background
        LannelioApplicationImpl.instance.executors.diskIO.execute(new SaveNoteRunnable(this, 0));

        getActivity().setResult(AppCompatActivity.RESULT_OK);
        getActivity().finish();
    }

    // ====================================================================================================
    // DATE & TIME

    public final void showDatePicker(final boolean pickDateTime) {

        // Setup sane defaults to today's date
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // Without a date, the calendar keeps the current moment, so the picker opens on today in
        // UTC.
        if (note.hasDate()) {
            calendar.setTime(note.getDateLocal());
        }

        DateUtils.clearTime(calendar);

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed through
        // unchanged. The listener gets this same calendar instance along with pickDateTime.
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                R.style.DOBPickerDialog,
                new DatePickedListener(this, calendar, pickDateTime),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.setOnShowListener(new DatePickerShowListener(this, dialog, 0));
        dialog.show();
    }

    /**
     * Hour and minute come from note.getDateLocal() read in a UTC calendar, the same zone
     * showDatePicker uses; the final false argument gives a 12-hour clock.
     */
    public final void showTimePicker() {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(note.getDateLocal());

        TimePickerDialog dialog = new TimePickerDialog(
                getActivity(),
                new TimePickedListener(this, calendar),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);   // 12 hour picker

        dialog.show();
    }

    /**
     * The title keeps its trimmed text even when empty, which the save check then reports as
     * blank; date and time are not read back here.
     */
    public final void readViewsIntoNote() {

        viewHelper.select(R.id.note_title);
        note.setTitle(viewHelper.getText().toString().trim());

        viewHelper.select(R.id.note_address1);
        note.setAddress1(StringUtils.orDefault(viewHelper.getText().toString().trim(), null));
        viewHelper.select(R.id.note_address2);
        note.setAddress2(StringUtils.orDefault(viewHelper.getText().toString().trim(), null));

        viewHelper.select(R.id.note_note);
        note.setNotes(StringUtils.orDefault(viewHelper.getText().toString().trim(), null));
    }
}
