/*
 * Builds and edits the booking form for one passenger. onCreate reads the passenger, the flight
 * groups and the field definitions from the arguments. onResume calls bindPassengerFields, which
 * rebuilds every row (title, names, contact, passport, dates, frequent flyer, per-flight option
 * spinners, baggage and ancillaries) from passengerData and the filtered field list. Spinner,
 * focus and date listeners write user edits straight back into passengerData, so that one object
 * is both the form's source and its result. Saved-passenger lookups report through IServiceEvents:
 * Starting and Completed keep a request count that drives a loading dialog, and a
 * previous-passengers response opens a picker that replaces passengerData and rebinds. rowBinder
 * is only created in onCreateView, so any binding must happen after view creation.
 */
package au.com.lannelio.activity.flights;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DoneClickListener;
import au.com.lannelio.activity.SignupRequestFilter;
import au.com.lannelio.activity.account.DialCodeAdapter;
import au.com.lannelio.activity.account.ProviderCodeMatcher;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppStrings;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.AddressData;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.AreaCodePhoneNumber;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.GetPreviousPassengersResponse_1;
import au.com.lannelio.easywsdl.bookingservicev4.KeyValuePairOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFieldData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;
import au.com.lannelio.models.travellerprofile.Passport;
import au.com.lannelio.models.travellerprofile.Phone;
import au.com.lannelio.models.travellerprofile.TravellerProfile;
import au.com.lannelio.ui.CustomTabUrlSpan;

import binder.FormBinder;
import collections.CollectionUtils;
import collect.ItemPredicate;
import collections.KeyedGroup;
import filters.FareMatcher;
import filters.FlightPredicate;
import au.com.lannelio.activity.account.DatePickerShowListener;
import functions.GroupComparator;
import functions.QueueJumpMatcher;
import functions.TypeMatcher;
import drawables.IconDrawable;
import au.com.lannelio.models.IKeyValuePair;
import au.com.lannelio.models.booking.DialCode;
import inputfilter.FlyerNumberInputFilter;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import static icons.Icons.ICON_ARROW_RIGHT;
import static icons.Icons.ICON_CARRYON;
import static icons.Icons.ICON_CHECKIN;
import static icons.Icons.ICON_CONTACTTRACE;
import static icons.Icons.ICON_EDIT;
import static icons.Icons.ICON_INFO;
import static icons.Icons.ICON_PRIORITY;

/**
 * Resource IDs are used as switch cases in onDateClicked, which this lint suppression covers.
 */
@SuppressLint("NonConstantResourceId")
public class PersonDataFragment extends BaseFragment implements IServiceEvents {

    public static final int noValue = 0;

    /**
     * Read from the arguments and passed to AncillarySelectionActivity.findAirportName to turn
     * start and end points into airport names in each flight heading.
     */
    @Nullable
    public String searchWindowId;
    /**
     * Read from the arguments. bindPassengerFields and the FlightFieldBinding constructor iterate
     * it without a null check, so it must be set before any binding.
     */
    @Nullable
    public List<FlightGroupData> flightGroups;
    /**
     * The passenger being edited. Listeners mutate its fields in place, and the saved-passenger
     * picker replaces the whole object before it rebinds.
     */
    @NonNull
    public PassengerDataV4 passengerData;
    /**
     * The first passenger's data. It decides whether the "same as passenger 1" check is offered
     * and whether it starts ticked.
     */
    @Nullable
    public PassengerDataV4 firstPassengerData;
    /**
     * Sorted copy of the passengers from the last previous-passengers response, and the only
     * source for the picker built in showPreviousPassengers.
     */
    @Nullable
    public List<PassengerDataV4> previousPassengers;
    /**
     * Set only while pendingRequests is above zero. updateLoadingDialog creates it on the first
     * request and cancels and clears it when the count returns to zero.
     */
    @Nullable
    public AlertDialog loadingDialog;
    /**
     * Zero-based position of this passenger. Index 0 can show the saved-passengers button and can
     * offer the customer as a traveller. A higher index offers the passenger-1 check and excludes
     * earlier passengers' names from the picker.
     */
    public int passengerIndex;
    /**
     * The signed-in customer's details, if any. A non-null CustomerReferenceID shows the
     * save-traveller rows and the saved-passengers button.
     */
    @Nullable
    public CustomerData customerData;
    /**
     * Field definitions for this passenger only, filtered once in onCreate. Whether a FieldName is
     * present decides whether its row is shown and whether picked data keeps that value.
     */
    @Nullable
    public List<PassengerFieldData> passengerFields;
    /**
     * Count of service calls in flight. Starting raises it and Completed lowers it, and
     * updateLoadingDialog shows the dialog while it is above zero.
     */
    public int pendingRequests;
    /**
     * Holds the per-flight baggage, seat, meal and add-on rows. It is emptied and refilled on
     * every bind.
     */
    public LinearLayout ancillaryContainer;
    /**
     * Holds one row per frequent flyer program group plus the optional hint link. It is emptied
     * and refilled on every bind.
     */
    public LinearLayout frequentFlyerContainer;
    /**
     * Holds the per-flight option spinners for sport equipment, meals and special considerations.
     * It is emptied and refilled on every bind.
     */
    public LinearLayout dynamicFieldContainer;
    /**
     * True only when the argument asks for it and at least one field passes TypeMatcher(3). It
     * controls the notice text, the postcode and phone hints, the passenger-1 check, and the
     * rebinding after contact fields lose focus.
     */
    public boolean showContactTracingNotice;
    @Nullable
    public List<TravellerProfile> travellerProfiles;

    /**
     * Created over the inflated layout in onCreateView. Each select call moves it to a view, and
     * later set calls and rowBinder.view act on that view.
     */
    @Nullable
    public FormBinder rowBinder;

    /**
     * Shared by the nationality spinner and the phone dial-code spinner. It finds which field
     * changed from the PassengerFieldData tag that bindPassengerFields puts on the spinner's
     * parent row.
     */
    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A hidden row has its tag set to null, so selections on it are ignored rather than
            // written to passengerData.
            if (!(((View) parent.getParent()).getTag() instanceof PassengerFieldData))
                return;

            PassengerFieldData data = (PassengerFieldData)((View) parent.getParent()).getTag();
            // Every option adapter here holds IKeyValuePair items, and the key is the value that
            // gets stored.
            IKeyValuePair selectedOption = (IKeyValuePair) parent.getItemAtPosition(position);
            
            // Nationality stores the option key, a country code, not its display value. This is
            // the form that bindPassengerFields later looks up with indexOfKey.
            if ("Nationality".equals(data.FieldName)) {
                passengerData.PassportCountry = selectedOption.getKey();
            }
            else if ("PhoneNumber".equals(data.FieldName)) {
                if (passengerData.MobileNumber != null) {
                    // A DialCode option updates the number through setFromDialCode. Any other
                    // option only replaces AreaCode with its key.
                    if (selectedOption instanceof DialCode) {
                        passengerData.MobileNumber.setFromDialCode((DialCode) selectedOption);
                    } else {
                        passengerData.MobileNumber.AreaCode = selectedOption.getKey();
                    }
                } else {
                    // The selection is dropped here. bindPassengerFields creates MobileNumber
                    // whenever a phone field exists, so this only happens if the number is missing
                    // while the row is shown.
                    Log.e("PersonDataFragment", "mPassengerData.MobileNumber is null");
                }
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Commits text only when a field loses focus. Text typed into the focused field is not in
     * passengerData until focus moves, which is why isSearchable clears focus first.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                if (!(((View) view.getParent()).getTag() instanceof PassengerFieldData))
                    return;

                // The field is identified by the tag on the EditText's direct parent, so the
                // EditText must sit directly inside the tagged row.
                PassengerFieldData data = (PassengerFieldData)((View) view.getParent()).getTag();
                // Surrounding whitespace is trimmed before storing, so a value of only spaces is
                // stored as an empty string.
                String input = ((EditText) view).getText().toString().trim();
                if ("PassportId".equals(data.FieldName)) {
                    passengerData.PassportId = input;
                }
                else if("PhoneNumber".equals(data.FieldName)) {
                    if (passengerData.MobileNumber != null) {
                        passengerData.MobileNumber.PhoneNumber = input;
                    } else {
                        Log.e("PersonDataFragment", "mPassengerData.MobileNumber is null");
                    }
                }
                else if("EmailAddress".equals(data.FieldName)) {
                    passengerData.EmailAddress = input;
                }
                else if("PostCode".equals(data.FieldName)) {
                    passengerData.PostCode = input;
                }

                // contact fields are rebound so the "same as passenger 1" check stays in sync
                if (CollectionUtils.setOf(new String[]{"PhoneNumber", "EmailAddress", "PostCode"}).contains(data.FieldName)
                        && showContactTracingNotice) {
                    // The rebind rebuilds every section from passengerData. It also re-creates the
                    // name focus listeners and the frequent flyer rows, so the other fields must
                    // already hold their committed values.
                    bindPassengerFields(passengerData, passengerFields);
                }
            }
        }
    };

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        // Clearing focus makes focusChangeListener commit the field being edited before the caller
        // reads passengerData. getView() must be non-null here.
        View view= getView().findFocus();
        if (view != null){
            view.clearFocus();
        }
        return true;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps passengerData, the request count and the dialog reference
        // across configuration changes, instead of re-reading them from the arguments.
        setRetainInstance(true);

        // Arguments are required. Each key below is read without a null check on the bundle, and
        // passengerData must be present because its type is used straight away.
        Bundle args = getArguments();
        searchWindowId = args.getString("lannelio.appSearchWindowID");
        //noinspection unchecked
        flightGroups = (List<FlightGroupData>) args.getSerializable("flightGroupDataList");
        passengerData = (PassengerDataV4) args.getSerializable("passengerData");
        firstPassengerData = (PassengerDataV4) args.getSerializable("firstPassengerData");
        passengerIndex = args.getInt("passengerIndex");
        customerData = (CustomerData) args.getSerializable("lannelio.CustomerData");
        //noinspection unchecked
        List<PassengerFieldData> allPassengerFields = (List<PassengerFieldData>) args.getSerializable("passengerFieldData");
        // Fields are filtered to this passenger's type and index once. Every later bind and the
        // picker reuse this list.
        passengerFields = PassengerFieldData.filterFieldsForPassenger(allPassengerFields, passengerData.getPassengerTypeEnum(), passengerIndex);
        // The notice needs both the argument flag and at least one field that matches
        // TypeMatcher(3), so a flag set without such a field still hides it.
        showContactTracingNotice = args.getBoolean("showContactTracingNotice")
                && CollectionUtils.anyMatch(passengerFields, new TypeMatcher(3));
    }

    @Override
    public final @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through the activity's inflater rather than the one passed in.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_passenger_data, container, false);
        //noinspection ConstantConditions
        rowBinder = new FormBinder(view);

        // find the frequent flyer container
        rowBinder.select(R.id.person_frequent_flyer_rows);
        // Each container is taken from rowBinder.view right after select, because the binder's
        // current view changes on the next select.
        frequentFlyerContainer = (LinearLayout) rowBinder.view;

        // find the dynamic field container
        rowBinder.select(R.id.person_dynamic_field_rows);
        dynamicFieldContainer = (LinearLayout) rowBinder.view;

        // find the ancillary container
        rowBinder.select(R.id.person_ancillary_rows);
        ancillaryContainer = (LinearLayout) rowBinder.view;

        // hook up the get saved pax button
        rowBinder.select(R.id.get_saved_passengers_button);
        rowBinder.setOnClick(new SavedPassengersClickListener(this, 4));

        // hook up date selectors
        rowBinder.select(R.id.person_dob_row);
        rowBinder.setOnClick(new DateClickListener(this, 3));
        rowBinder.select(R.id.person_passport_issue_date_row);
        rowBinder.setOnClick(new DoneClickListener(this, 9));
        rowBinder.select(R.id.person_passport_expiry_date_row);
        rowBinder.setOnClick(new ExpiryDateClickListener(this, 4));

        // hook up done button
        rowBinder.select(R.id.btn_done);
        rowBinder.setOnClick(new DoneButtonClickListener(this, 7));

        // hook up edit text and spinner selectors
        rowBinder.select(R.id.person_passport_id_row, R.id.edittext);
        // The focus listener is set on the EditText itself. The passport row gets its tag in
        // bindTextRow, which lets the listener find the field.
        rowBinder.view.setOnFocusChangeListener(focusChangeListener);
        rowBinder.select(R.id.person_passport_country_row, R.id.spinner);
        // The nationality spinner's parent is the row tagged in bindPassengerFields, so selections
        // reach itemSelectedListener's Nationality branch.
        rowBinder.setOnItemSelected(itemSelectedListener);
        // The phone spinner and the phone EditText share the general listeners. They only update
        // passengerData while their direct parent carries the phone field tag.
        rowBinder.select(R.id.person_mobile_phone_spinner);
        rowBinder.setOnItemSelected(itemSelectedListener);
        rowBinder.select(R.id.person_mobile_phone_edittext);
        rowBinder.view.setOnFocusChangeListener(focusChangeListener);

        // set input type for email
        rowBinder.select(R.id.person_email_row, R.id.edittext);
        EditText emailText = (EditText) rowBinder.view;
        emailText.setOnFocusChangeListener(focusChangeListener);
        // Combined input type brings up the email keyboard for this row.
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        InputFilter[] emailInputFilters = {new FlyerNumberInputFilter()};
        // The email EditText and its filter array are handed to ViewUtils.attachFilters along with
        // the root view.
        ViewUtils.attachFilters(view, new FilterAttacher(emailText, emailInputFilters));

        // set input type for postcode
        rowBinder.select(R.id.person_postcode_row, R.id.edittext);
        EditText postCodeText = (EditText) rowBinder.view;
        postCodeText.setOnFocusChangeListener(focusChangeListener);
        // A number-only keyboard is used for postcodes.
        postCodeText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // setAutofillHints only exists from Android O (API 26), so older devices skip the hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            postCodeText.setAutofillHints(View.AUTOFILL_HINT_POSTAL_CODE);
        }

        // show contact tracing notice
        rowBinder.select(R.id.contact_tracing_notice);
        TextView ctNotice = (TextView) rowBinder.view;
        // The notice is HTML with a privacy link. LinkMovementMethod is what makes the link spans
        // respond to taps.
        if (showContactTracingNotice) {
            ctNotice.setMovementMethod(LinkMovementMethod.getInstance());
            ctNotice.setText(CustomTabUrlSpan.fromHtml(getString(R.string.contact_tracing_notice_format_au,
                    getString(R.string.link_privacy_au))));
        } else {
            ctNotice.setVisibility(View.GONE);
        }

        // hook up pax 1 check
        rowBinder.select(R.id.person_use_passenger_1_check);
        // Visibility and checked state of this check are set on every bind, at the end of
        // bindPassengerFields.
        rowBinder.setOnClick(new PassengerOneCheckListener(this, 2));

        rowBinder.select(R.id.save_traveller_details_check);
        rowBinder.setOnClick(new SaveTravellerCheckListener(this, 3));

        return view;
    }

    /**
     * Opens a date picker for the tapped date row. It limits the range relative to the firstDate
     * argument, writes the picked date into passengerData, and refreshes that row's text.
     */
    public void onDateClicked(final View view) {

        // The edited date is kept in a UTC calendar, and StringUtils.clearTime is applied before
        // the picker reads its initial year, month and day.
        final Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        Date currentValue = null;
        
        Calendar firstDate = Calendar.getInstance();
        // The firstDate argument, or the current time when it is absent, anchors every range
        // below. Each add call moves this one calendar, so later offsets build on earlier ones.
        firstDate.setTimeInMillis(getArguments().getLong("firstDate", System.currentTimeMillis()));
        long maxDate;
        // the lower bound is applied to the picker as well
        long minDate;
        
        switch(view.getId()) {
            case R.id.person_dob_row:
                currentValue = passengerData.DateOfBirth;
                Enums.PassengerType type = Enums.PassengerType.fromString(passengerData.PassengerType);
                switch (type) {
                    case Child:
                        // For a child, the latest date is 2 years before firstDate.
                        firstDate.add(Calendar.YEAR, -2);
                        maxDate = firstDate.getTimeInMillis();

                        // This offset builds on the previous one, so the earliest child birth date
                        // is 14 years before firstDate.
                        firstDate.add(Calendar.YEAR, -12);
                        minDate = firstDate.getTimeInMillis();
                        break;
                    case Infant:
                        // For an infant, the latest date is now rather than firstDate, and the
                        // earliest is 2 years before firstDate.
                        maxDate = System.currentTimeMillis();
                        firstDate.add(Calendar.YEAR, -2);
                        minDate = firstDate.getTimeInMillis();
                        break;
                    default:
                        // Adults and any other type get a latest date 12 years before firstDate.
                        firstDate.add(Calendar.YEAR, -12);
                        maxDate = firstDate.getTimeInMillis();

                        // Cumulative with the -12 above, the earliest adult birth date is 100
                        // years before firstDate.
                        firstDate.add(Calendar.YEAR, -88);
                        minDate = firstDate.getTimeInMillis();
                        break;
                }

                break;
            case R.id.person_passport_issue_date_row:
                currentValue = passengerData.PassportIssueDate;
                // Issue dates run from 25 years before firstDate up to firstDate itself.
                maxDate = firstDate.getTimeInMillis();
                firstDate.add(Calendar.YEAR, -25);
                minDate = firstDate.getTimeInMillis();
                break;
            case R.id.person_passport_expiry_date_row:
                currentValue = passengerData.PassportExpiryDate;
                // Expiry dates run from firstDate up to 25 years after it.
                minDate = firstDate.getTimeInMillis();
                firstDate.add(Calendar.YEAR, 25);
                maxDate = firstDate.getTimeInMillis();
                break;
            default:
                // Clicks from any other view return before a dialog is built.
                return;
        }

        // With no stored value the picker opens on today's date in UTC.
        if (currentValue != null)
            selectedDate.setTime(currentValue);

        StringUtils.clearTime(selectedDate);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DOBPickerDialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Only year, month and day are set, so the time fields cleared earlier
                        // stay cleared.
                        selectedDate.set(year, month, day);

                        switch (view.getId()) {
                            case R.id.person_dob_row:
                                passengerData.DateOfBirth = selectedDate.getTime();
                                break;
                            case R.id.person_passport_issue_date_row:
                                passengerData.PassportIssueDate = selectedDate.getTime();
                                break;
                            case R.id.person_passport_expiry_date_row:
                                passengerData.PassportExpiryDate = selectedDate.getTime();
                                break;
                            default:
                                return;
                        }

                        // The row view's tag, set by bindDateRow, is passed back so the label and
                        // the new formatted date are redrawn.
                        bindDateRow(selectedDate.getTime(), view.getId(), (PassengerFieldData) view.getTag());
                    }
                }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();

        // An IllegalArgumentException from either bound is ignored, so the dialog still opens
        // without that limit. The maximum is applied before the minimum.
        try {
            datePicker.setMaxDate(maxDate);
        } catch (IllegalArgumentException ignored) {

        }

        try {
            datePicker.setMinDate(minDate);
        } catch (IllegalArgumentException ignored) {

        }

        datePickerDialog.setOnShowListener(new DatePickerShowListener(this, datePickerDialog, 1));
        datePickerDialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every resume rebuilds the whole form from passengerData, so the screen reflects whatever
        // the object currently holds.
        bindPassengerFields(passengerData, passengerFields);
    }
    
    @Override
    public final void onPause() {        
        super.onPause();
    }

    @Override
    public final void Completed(OperationResult operationResult) {
        // The count drops before the activity check so it stays paired with Starting.
        // updateLoadingDialog does nothing itself when there is no activity.
        pendingRequests--;
        updateLoadingDialog();

        if (getActivity() == null) {
            Log.e("PersonDataFragment", "Activity gone for " + operationResult.MethodName);
            return;
        }

        Object result = operationResult.Result;
        if (result instanceof GetPreviousPassengersResponse_1) {
            // Profiles are cleared on each response. The picker then takes frequent flyer details
            // from the chosen passenger's own flight data until profiles are set again.
            travellerProfiles = null;
            AbstractCollection returnedData =
                    ((GetPreviousPassengersResponse_1) result).PreviousPassengers;
            // The returned passengers are copied into a new list in the order given by
            // GroupComparator(4), and that list becomes previousPassengers.
            ArrayList returnedPassengers = new ArrayList<>(returnedData.size());
            previousPassengers = returnedPassengers;
            returnedPassengers.addAll(CollectionUtils.sortedCopy(returnedData, new GroupComparator(4)));
            showPreviousPassengers();
        } else if (operationResult.Exception != null) {
            // A result that is neither a previous-passengers response nor carries an exception is
            // ignored.
            AppContext.application.errorHandler.handleError(operationResult);
        }
    }

    @Override
    public final void Starting() {
        // Each request raises the count. The dialog appears on the first request and stays up
        // until every request has completed.
        pendingRequests++;
        updateLoadingDialog();
    }

    /**
     * Rebuilds every row from the given passenger and field list. Containers are emptied and
     * listeners replaced, so repeated calls do not stack rows. Callers pass the passengerData
     * field itself, and some steps read this.passengerData directly.
     */
    public final void bindPassengerFields(PassengerDataV4 passengerData,
                                     List passengerFields) {
        // The saved-passengers button shows when the customer has a reference ID. It also shows
        // when customer data validates with no errors and this is the first passenger and an
        // adult.
        if (customerData != null && (customerData.CustomerReferenceID != null ||
            (customerData.validate().size() == 0 && passengerIndex == 0 &&
                this.passengerData.getPassengerTypeEnum() == Enums.PassengerType.Adult))) {
            // show separator and button for "get saved passengers"
            rowBinder.select(R.id.get_saved_passengers_separator); rowBinder.setVisibility(View.VISIBLE);
            rowBinder.select(R.id.get_saved_passengers_container); rowBinder.setVisibility(View.VISIBLE);
        }
        else {
            rowBinder.select(R.id.get_saved_passengers_separator); rowBinder.hide();
            rowBinder.select(R.id.get_saved_passengers_container); rowBinder.hide();
        }

        // The heading text comes from the passengerLabel argument on every bind.
        String passengerLabel = getArguments().getString("passengerLabel");
        rowBinder.select(R.id.separator_heading); rowBinder.setText(passengerLabel);

        // Titles are derived from AppConfig.salutationCodes. Adults lose the Mstr title, and "--"
        // is put at index 0 to stand for no title.
        List<String> titles = CollectionUtils.transform(
                AppConfig.salutationCodes, new SignupRequestFilter(10));
        if (this.passengerData.getPassengerTypeEnum() == Enums.PassengerType.Adult) {
            titles.remove(Enums.SalutationCode.Mstr.toString());
        }
        titles.add(0, "--");
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, titles);
        titleAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        
        rowBinder.select(R.id.person_salutation_code);
        rowBinder.setAdapter(titleAdapter);

        // separate out the pieces of the name rows and add bindings
        Enums.SalutationCode selectedCode = passengerData.getSalutationCodeEnum();
        // With no stored title the "--" entry at index 0 is chosen. Otherwise the index is found
        // by the title's string form.
        int selectedIndex = (selectedCode == null) ? 0 : titles.indexOf(selectedCode.toString());
        rowBinder.select(R.id.person_salutation_code); rowBinder.setSelection(selectedIndex);
        rowBinder.setOnItemSelected(new SalutationSelectedListener(passengerData));

        rowBinder.select(R.id.person_firstname); rowBinder.setText(passengerData.FirstName);
        // The focus listeners are built around the passenger object passed in. After passengerData
        // is replaced, only a rebind attaches listeners that write to the new object.
        rowBinder.view.setOnFocusChangeListener(new FirstNameFocusListener(passengerData));
        
        rowBinder.select(R.id.person_surname); rowBinder.setText(passengerData.LastName);
        rowBinder.view.setOnFocusChangeListener(new LastNameFocusListener(passengerData, 1));

        // contact fields
        PassengerFieldData emailField = PassengerFieldData.find(passengerFields, "EmailAddress");
        bindTextRow(passengerData.EmailAddress, R.id.person_email_row, emailField);

        PassengerFieldData postcodeField = PassengerFieldData.find(passengerFields, "PostCode");
        bindTextRow(passengerData.PostCode, R.id.person_postcode_row, postcodeField);
        // The postcode hint shows only when the contact-tracing notice is on and a postcode field
        // exists. Its text embeds a configured link.
        boolean showHint = showContactTracingNotice && postcodeField != null;
        rowBinder.select(R.id.person_postcode_hint); TextView hint = (TextView) rowBinder.view;
        if (showHint) {
            String fmt = getString(R.string.form_postcode_hint_format,
                    AppContext.config().getStringResource(AppStrings.Key.link_postcode_hint));
            CharSequence txt = CustomTabUrlSpan.fromHtml(fmt);
            hint.setMovementMethod(LinkMovementMethod.getInstance());
            hint.setText(txt);
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }

        // passport fields
        PassengerFieldData passportField = PassengerFieldData.find(passengerFields, "PassportId");
        bindTextRow(passengerData.PassportId, R.id.person_passport_id_row, passportField);

        String nationality = passengerData.PassportCountry;
        PassengerFieldData nationalityField = PassengerFieldData.find(passengerFields, "Nationality");
        
        // With a nationality field, the row is tagged and the spinner lists the field's options.
        // The spinner preselects the option whose key equals PassportCountry.
        if (nationalityField != null) {
            rowBinder.select(R.id.person_passport_country_row);
            rowBinder.setVisibility(View.VISIBLE);
            rowBinder.setTag(nationalityField);
            
            rowBinder.select(R.id.person_passport_country_row, R.id.text1);
            rowBinder.setText(nationalityField.getLabelWithStar());
            
            rowBinder.select(R.id.person_passport_country_row, R.id.spinner);
            Spinner spinner = (Spinner) rowBinder.view;
            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, nationalityField.getFieldOptions());
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setSelection(KeyValuePairOfstringstring.indexOfKey(nationalityField.getFieldOptions(), nationality));
        } else {
            rowBinder.select(R.id.person_passport_country_row);
            rowBinder.setVisibility(View.GONE);
            rowBinder.setTag(null);
        }

        PassengerFieldData phoneField = PassengerFieldData.find(passengerFields, "PhoneNumber");
        DialCode dialCode;
        // A new phone number is created only when a phone field exists and none is stored. It is
        // seeded from the first DialCode option whose country code equals the app's configured
        // country.
        if (phoneField != null) {
            if (this.passengerData.MobileNumber == null) {
                this.passengerData.MobileNumber = new AreaCodePhoneNumber();
                // set default country code
                for (IKeyValuePair keyValuePairOfString : phoneField.getFieldOptions()) {
                    if (keyValuePairOfString instanceof DialCode) {
                        DialCode phone = (DialCode) keyValuePairOfString;
                        if (ObjectUtils.equal(phone.getCountryCode(), AppContext.config().getCountryCode())) {
                            this.passengerData.MobileNumber.setFromDialCode(phone);
                            break;
                        }
                    }
                }
            }

            List<DialCode> phoneFieldOptions = CollectionUtils.filterInstances(phoneField.getFieldOptions(), DialCode.class);
            // The spinner's starting dial code is the first DialCode option that
            // CountryCodeMatcher(this, 2) accepts. When one is found and the number has no
            // two-letter country code, that code is copied in.
            dialCode = ObjectUtils.findFirst(phoneFieldOptions, new CountryCodeMatcher(this, 2));
            if (dialCode != null) {
                AreaCodePhoneNumber number = this.passengerData.MobileNumber;
                if (number._TwoLetterCountryCode == null) {
                    number._TwoLetterCountryCode = dialCode.getCountryCode();
                }
            }
        } else {
            // Without a phone field, any stored mobile number is dropped, so it is neither shown
            // nor kept on the passenger.
            this.passengerData.MobileNumber = null;
            dialCode = null;
        }

        if (phoneField != null) {
            rowBinder.select(R.id.person_mobile_phone_row);
            rowBinder.setVisibility(View.VISIBLE);
            rowBinder.setTag(phoneField);

            String mobileLabel = getString(R.string.form_phone_mobile);
            // The star is added by hand here because the label comes from a string resource rather
            // than getLabelWithStar.
            String label = phoneField.IsMandatory ? mobileLabel + "*" : mobileLabel;
            rowBinder.select(R.id.person_mobile_phone_label); rowBinder.setText(label);

            List options = phoneField.getFieldOptions();

            rowBinder.select(R.id.person_mobile_phone_spinner);
            Spinner spinner = (Spinner) rowBinder.view;

            ArrayAdapter<DialCode> adapter = new DialCodeAdapter(getActivity(), options);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The selection follows the dial code found above, looked up by position in the option
            // list.
            spinner.setSelection(options.indexOf(dialCode));

            rowBinder.select(R.id.person_mobile_phone_edittext);
            AreaCodePhoneNumber number = this.passengerData.MobileNumber;
            rowBinder.setText(number == null ? "" : number.PhoneNumber);
        } else {
            rowBinder.select(R.id.person_mobile_phone_row);
            rowBinder.setVisibility(View.GONE);
            rowBinder.setTag(null);
        }

        // The phone hint gets a 20 dp contact-tracing icon on its right and a click listener. It
        // shows only alongside the notice when a phone field exists.
        boolean showPhoneHint = showContactTracingNotice && phoneField != null;
        rowBinder.select(R.id.person_mobile_phone_hint); TextView phoneHint = (TextView) rowBinder.view;
        if (showPhoneHint) {
            int size = 20; // dp
            int color = R.color.pl_body_text_6;
            Context context = getContext();
            Drawable drawable = IconDrawable.create(context, ICON_CONTACTTRACE, size, color);
            phoneHint.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            phoneHint.setOnClickListener(new PhoneHintClickListener(1));
            phoneHint.setVisibility(View.VISIBLE);
        } else {
            phoneHint.setVisibility(View.GONE);
        }

        PassengerFieldData dateOfBirthField;
        // Adults get a birth date row only when a DateOfBirthForAdult field is configured.
        // Children and infants always get one, built by makeChildInfantFieldData.
        if (this.passengerData.getPassengerTypeEnum() == Enums.PassengerType.Adult) {
            List<PassengerFieldData> dateOfBirthFields = PassengerFieldData.filter(passengerFields, "DateOfBirthForAdult");
            dateOfBirthField = dateOfBirthFields.isEmpty() ? null : dateOfBirthFields.get(0);
        } else {
            dateOfBirthField = PassengerFieldData.makeChildInfantFieldData();
        }
        bindDateRow(passengerData.DateOfBirth, R.id.person_dob_row, dateOfBirthField);

        // Passport issue and expiry rows use the first matching field, or hide when there is none.
        List<PassengerFieldData> issueDateFields = PassengerFieldData.filter(passengerFields, "PassportIssuedDate");
        bindDateRow(passengerData.PassportIssueDate, R.id.person_passport_issue_date_row, issueDateFields.isEmpty() ? null : issueDateFields.get(0));

        List<PassengerFieldData> expiryDateFields = PassengerFieldData.filter(passengerFields, "PassportExpiryDate");
        bindDateRow(passengerData.PassportExpiryDate, R.id.person_passport_expiry_date_row, expiryDateFields.isEmpty() ? null : expiryDateFields.get(0));

        List<PassengerFieldData> frequentFlyerFields = PassengerFieldData.filter(passengerFields, "FrequentFlyerMembership");

        // add frequent flyer fields
        frequentFlyerContainer.removeAllViews();
        LinearLayout container = frequentFlyerContainer;
        // Each frequent flyer number passes through FlyerNumberInputFilter and is capped at 12
        // characters.
        InputFilter[] frequentFlyerInputFilters = {
            new FlyerNumberInputFilter(),
            new InputFilter.LengthFilter(12)
        };

        // stays true unless the loop below is left early
        boolean allGroupsShown = true;
        // Fields are grouped by the key from IndexedStringMapper(6). Each group becomes one row,
        // whose number applies to every flight covered by the group's fields.
        for (Object groupItem : CollectionUtils.groupBy(frequentFlyerFields, new IndexedStringMapper(6)))
        {
            KeyedGroup group = (KeyedGroup) groupItem;
            String programCode = (String) group.key;
            Iterable groupFields = group.items;

            List<FlightFieldBinding> frequentFlyerBindings = new ArrayList<>();
            if (groupFields != null) {
                for (Object fieldData : groupFields) {
                    frequentFlyerBindings.add(new FlightFieldBinding((PassengerFieldData) fieldData));
                }
            }

            // When any binding in a group matches FareMatcher(3), the loop stops. Rows already
            // added stay, later groups are skipped, and the hint link below is not added.
            boolean hasFareCode = CollectionUtils.containsMatch(frequentFlyerBindings, new FareMatcher(3));
            if (hasFareCode) {
                allGroupsShown = false;
                break;
            }

            View programRow = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.cell_person_data_edittext, container, false);
            TextView textView = programRow.findViewById(R.id.text1);
            EditText editText = programRow.findViewById(R.id.edittext);
            editText.setFilters(frequentFlyerInputFilters);

            // The row's tag carries this group's bindings, so the row holds the flights its number
            // belongs to.
            programRow.setTag(frequentFlyerBindings);
            textView.setText("Frequent Flyer - " + programCode);
            editText.setHint(programCode);
            // The shown number comes from the first matching flight of the first binding. That
            // binding must match at least one passenger flight, or get(0) fails.
            String flyerNumber = frequentFlyerBindings.get(0).getMatchingPassengerFlights().get(0).FrequentFlyerNo;
            // Writing the shown number back to every matching flight makes all flights of the
            // program agree with what the row displays.
            applyFrequentFlyer(flyerNumber, frequentFlyerBindings);
            editText.setText(flyerNumber);
            editText.setOnFocusChangeListener(new FrequentFlyerFocusListener());

            container.addView(programRow);
        }

        // if there were frequent flyer fields, display the link
        if (allGroupsShown && frequentFlyerFields.size() > 0) {
            View emptyRow = LayoutInflater.from(container.getContext()).inflate(R.layout.cell_empty_small, container, false);
            TextView textView = emptyRow.findViewById(R.id.text1);
            String fmt = getString(R.string.customer_frequent_flyer_hint_format, AppContext.config().getStringResource(AppStrings.Key.link_frequent_flyer_hint));
            CharSequence txt = CustomTabUrlSpan.fromHtml(fmt);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(txt);
            container.addView(emptyRow);
        }

        // add dynamic fields
        dynamicFieldContainer.removeAllViews();

        // Only the three per-flight option fields build rows here. Every other field name falls
        // through to the empty default branch.
        for(final PassengerFieldData fieldData : (List<PassengerFieldData>) passengerFields) {
            LinearLayout dynamicContainer = dynamicFieldContainer;
            switch(fieldData.FieldName) {
                case "SportEquipment":
                case "MealPreferences":
                case "SpecialConsiderations":
                    // Flights are collected by CarrierCode equal to the field's carrier. distinct
                    // drops repeats, so each flight appears once even if listed in several groups.
                    List<String> foundFlights = new ArrayList<>();
                    for (FlightGroupData flightGroup : flightGroups) {
                        for (FlightItemData segment : flightGroup.Flights) {
                            if (segment.CarrierCode.equals(fieldData.CarrierCode)) {
                                foundFlights.add(segment.FlightUniqueId);
                            }
                        }
                    }

                    List<String> uniqueIds = ObjectUtils.distinct(foundFlights);
                    for (String uid : uniqueIds) {
                        // Each binding covers exactly one flight id, which gives one spinner per
                        // matching flight.
                        FlightFieldBinding foundFlightFiedBinding = new FlightFieldBinding();
                        foundFlightFiedBinding.fieldData = fieldData;
                        HashSet<String> set = new HashSet<>(1);
                        set.add(uid);
                        foundFlightFiedBinding.flightUniqueIds = set;

                        // The group is the first that PhoneCountryMatcher accepts for this
                        // binding, and it supplies the airline name in the label. A match must
                        // exist, or get(0) fails.
                        FlightGroupData bananaGroup = CollectionUtils.filter(flightGroups, new PhoneCountryMatcher(foundFlightFiedBinding, 3)).get(0);
                        // The passenger's data for this one flight must exist, for the same
                        // reason.
                        PassengerFlightData flightData = foundFlightFiedBinding.getMatchingPassengerFlights().get(0);

                        // A field with no options gets no spinner, and its stored value on that
                        // flight is set to null.
                        if (StringUtils.isEmptyCollection(fieldData.getFieldOptions())) {
                            flightData.setFieldByPassengerFieldData(foundFlightFiedBinding.fieldData, null);
                            continue;
                        }

                        View spinnerRow = LayoutInflater.from(dynamicContainer.getContext()).inflate(
                                R.layout.cell_person_data_spinner,
                                dynamicContainer, false);
                        spinnerRow.setTag(foundFlightFiedBinding);
                        TextView textView = spinnerRow.findViewById(R.id.text1);
                        Spinner spinner = spinnerRow.findViewById(R.id.spinner);

                        // The flight number shown is FlightSeqNo plus one. A field labelled
                        // "Meals*" on sequence 0 reads "Meals*" then "Flight 1 - " and the airline
                        // name on the next line.
                        textView.setText(String.format("%s\nFlight %d - %s",
                                fieldData.getLabelWithStar(),
                                flightData.FlightSeqNo + 1,
                                bananaGroup.Flights.get(0).AirlineName));

                        ArrayAdapter adapter = new ArrayAdapter<>(dynamicContainer.getContext(),
                                android.R.layout.simple_spinner_item, fieldData.getFieldOptions());
                        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        // The spinner preselects the option whose key matches the value already
                        // stored on the flight.
                        String savedValue = flightData.getFieldByPassengerFieldData(fieldData);
                        spinner.setSelection(KeyValuePairOfstringstring.indexOfKey(fieldData.getFieldOptions(), savedValue));

                        spinner.setOnItemSelectedListener(new FlightOptionSelectedListener());

                        dynamicContainer.addView(spinnerRow);
                    }

                    break;
                case "FrequentFlyerMembership": // handled above
                case "BaggageSelection": // handled below
                default:
                    break;
            }
        }

        // add ancillary fields
        ancillaryContainer.removeAllViews();
        // For each flight group, the passenger's group data is found once with
        // FlightGroupPassengerMatcher, and both baggage rows of every flight in that group use it.
        LinearLayout flightFieldContainer = ancillaryContainer;
        
        LayoutInflater inflater = LayoutInflater.from(flightFieldContainer.getContext());
        for (int i = 0; i < flightGroups.size(); i++) {
            FlightGroupData flightGroup = flightGroups.get(i);
            PassengerFlightData pfd = ObjectUtils.findFirst(this.passengerData.PassengersFlightData, new FlightGroupPassengerMatcher(flightGroup, 3));
            for (int j = 0; j < flightGroup.Flights.size(); j++) {
                FlightItemData flightItem = flightGroup.Flights.get(j);

                // flight heading with airline logo, followed by the baggage rows
                View baggageFlightHeading = inflater.inflate(R.layout.cell_baggage_flight_separator, flightFieldContainer, false);
                baggageFlightHeading.setBackgroundResource(R.color.card_background);
                //noinspection ConstantConditions
                FormBinder headingBinder = new FormBinder(baggageFlightHeading);
                // The heading shows the formatted flight number and start time, then the start and
                // end airport names looked up for this search window.
                ViewUtils.setTitles(baggageFlightHeading,
                        String.format("%s - %s", flightItem.getFlightNumberFormatted(), flightItem.getStartTimeParsed().format("%a %d %b, %-l:%M%P")),
                        String.format("%s to %s", AncillarySelectionActivity.findAirportName(searchWindowId, flightItem.StartPoint), AncillarySelectionActivity.findAirportName(searchWindowId, flightItem.EndPoint)));
                headingBinder.select(R.id.image1);
                // The airline logo address comes from a configured format string filled with the
                // carrier code.
                headingBinder.loadImage(AppContext.config().getStringResource(AppStrings.Key.server_airline_logos_format, flightItem.CarrierCode));
                flightFieldContainer.addView(baggageFlightHeading);
                
                // Every flight gets a carry-on row and then a checked-baggage row. Both describe
                // the group's first flight, so a group with two flights repeats the same baggage
                // text.
                addBaggageRow(flightFieldContainer, flightGroup, pfd, true);
                addBaggageRow(flightFieldContainer, flightGroup, pfd, false);
                
                // find the pax data for the flight
                PassengerFlightData passengerFlightData = ObjectUtils.findFirst(this.passengerData.PassengersFlightData, new FlightPredicate(flightItem, 1));
                if (flightItem.AncillaryServicesAvailability != null && passengerFlightData != null) {
                    if (flightItem.AncillaryServicesAvailability.SeatSelection) {
                        View ancillaryServiceHeading = inflater.inflate(R.layout.cell_simple_horizontal, flightFieldContainer, false);
                        FormBinder binder = new FormBinder(ancillaryServiceHeading);

                        binder.select(R.id.image1);
                        ImageView imageView = (ImageView) binder.view;
                        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), getString(R.string.font_web_icon));
                        IconDrawable drawable = new IconDrawable(getContext(), ICON_ARROW_RIGHT, typeface);
                        drawable.setSizeDp(20);
                        drawable.setColorRes(R.color.separator_item_background);
                        imageView.setImageDrawable(drawable);
                        int padding = ViewUtils.dpToPx(10);
                        imageView.setPadding(padding, padding, padding, padding);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        // Infants always get the no-infant seat text. Other passengers see their
                        // seat code, or the none-selected text when there is none.
                        if (this.passengerData.getPassengerTypeEnum() == Enums.PassengerType.Infant) {
                            binder.select(R.id.text1); binder.setTextRes(R.string.seat_label_no_infant);
                            binder.setTextColorRes(R.color.body_text_2);
                        } else {
                            String seatText = passengerFlightData.SeatCode == null ? getString(R.string.seat_label_none_selected) : passengerFlightData.SeatCode;
                            binder.select(R.id.text1); binder.setText(seatText);
                            binder.setTextColorRes(R.color.body_text_1);
                        }

                        flightFieldContainer.addView(ancillaryServiceHeading);
                    }

                    // Meals, add-ons, multi-option services and queue jump are not shown for
                    // infants.
                    if (this.passengerData.getPassengerTypeEnum() != Enums.PassengerType.Infant) {

                        if (flightItem.AncillaryServicesAvailability.MealSelection) {
                            View ancillaryServiceHeading = inflater.inflate(R.layout.cell_simple_horizontal, flightFieldContainer, false);
                            FormBinder binder = new FormBinder(ancillaryServiceHeading);

                            binder.select(R.id.image1);
                            ImageView imageView = (ImageView) binder.view;
                            IconDrawable drawable = IconDrawable.fromIcon(getContext(), ICON_INFO);
                            drawable.setSizeDp(20);
                            drawable.setColorRes(R.color.separator_item_background);
                            imageView.setImageDrawable(drawable);
                            int padding = ViewUtils.dpToPx(10);
                            imageView.setPadding(padding, padding, padding, padding);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                            String mealText = passengerFlightData.MealDescription;

                            // An empty or missing meal description shows the none-selected text
                            // instead.
                            if (StringUtils.isEmptyString(mealText)) {
                                mealText = getString(R.string.meal_label_none_selected);
                            }

                            binder.select(R.id.text1); binder.setText(mealText);

                            binder.setTextColorRes(R.color.body_text_1);

                            flightFieldContainer.addView(ancillaryServiceHeading);
                        }

                        // Comfort pack and entertainment rows appear only when both the code and
                        // the description are present.
                        List<String> addonDescriptions = new ArrayList<>();
                        if (passengerFlightData.ComfortPackCode != null && passengerFlightData.ComfortPackDescription != null)
                            addonDescriptions.add(passengerFlightData.ComfortPackDescription);

                        if (passengerFlightData.EntertainmentCode != null && passengerFlightData.EntertainmentDescription != null)
                            addonDescriptions.add(passengerFlightData.EntertainmentDescription);

                        for (String addonDescription : addonDescriptions) {
                            View ancillaryServiceHeading = inflater.inflate(R.layout.cell_simple_horizontal, flightFieldContainer, false);
                            FormBinder binder = new FormBinder(ancillaryServiceHeading);

                            binder.select(R.id.image1);
                            ImageView imageView = (ImageView) binder.view;
                            IconDrawable drawable = IconDrawable.fromIcon(getContext(), ICON_EDIT);
                            drawable.setSizeDp(20);
                            drawable.setColorRes(R.color.separator_item_background);
                            imageView.setImageDrawable(drawable);
                            int padding = ViewUtils.dpToPx(10);
                            imageView.setPadding(padding, padding, padding, padding);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                            binder.select(R.id.text1); binder.setText(addonDescription);
                            binder.setTextColorRes(R.color.body_text_1);

                            flightFieldContainer.addView(ancillaryServiceHeading);
                        }

                        // Each multi-option entry with a non-empty value list shows one row, using
                        // the description of its first option.
                        if (passengerFlightData.MultipOptionsServicesSelectionCodes != null) {
                            for (ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption addonOption : passengerFlightData.MultipOptionsServicesSelectionCodes) {
                                if (StringUtils.isEmptyCollection(addonOption.Value))
                                    continue;

                                View ancillaryServiceHeading = inflater.inflate(R.layout.cell_simple_horizontal, flightFieldContainer, false);
                                FormBinder binder = new FormBinder(ancillaryServiceHeading);

                                binder.select(R.id.image1);
                                ImageView imageView = (ImageView) binder.view;
                                IconDrawable drawable = IconDrawable.fromIcon(getContext(), ICON_PRIORITY);
                                drawable.setSizeDp(20);
                                drawable.setColorRes(R.color.separator_item_background);
                                imageView.setImageDrawable(drawable);
                                int padding = ViewUtils.dpToPx(10);
                                imageView.setPadding(padding, padding, padding, padding);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                                binder.select(R.id.text1); binder.setText(addonOption.Value.firstElement().Description);
                                binder.setTextColorRes(R.color.body_text_1);

                                flightFieldContainer.addView(ancillaryServiceHeading);
                            }
                        }
                    }
                }

                // Queue jump is looked up only for non-infants with flight data, as the first
                // special service that QueueJumpMatcher(3) accepts.
                ArrayOfKeyValueOfstringstring_KeyValueOfstringstring ancillary = this.passengerData.getPassengerTypeEnum() == Enums.PassengerType.Infant || passengerFlightData == null
                        ? null
                        : ObjectUtils.findFirst(passengerFlightData.SpecialServices, new QueueJumpMatcher(3));
                if (ancillary != null) {
                    View ancillaryServiceHeading = inflater.inflate(R.layout.cell_simple_horizontal, flightFieldContainer, false);
                    FormBinder binder = new FormBinder(ancillaryServiceHeading);

                    binder.select(R.id.image1);
                    ImageView imageView = (ImageView) binder.view;
                    Typeface typeface = TypefaceUtils.load(getContext().getAssets(), getString(R.string.font_web_icon));
                    IconDrawable drawable = new IconDrawable(getContext(), ICON_EDIT, typeface);
                    drawable.setSizeDp(20);
                    drawable.setColorRes(R.color.separator_item_background);
                    imageView.setImageDrawable(drawable);
                    int padding = ViewUtils.dpToPx(10);
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    binder.select(R.id.text1); binder.setTextRes(R.string.ancillary_addons_name_QueueJump);
                    flightFieldContainer.addView(ancillaryServiceHeading);
                }
            }
        }

        // hide passport field label row if no passport fields are enabled
        rowBinder.select(R.id.person_passport_separator);
        // The passport heading shows only when hasAnyPassportFields reports at least one passport
        // field.
        rowBinder.setVisibility(PassengerFieldData.hasAnyPassportFields(passengerFields) ? View.VISIBLE : View.GONE);
        
        // if no frequent flyer fields hide the separator
        rowBinder.select(R.id.person_frequent_flyer_rows_separator);
        // Counted after the rebuild, so the hint link row alone is enough to show this separator.
        rowBinder.setVisibility((frequentFlyerContainer.getChildCount() > 0) ? View.VISIBLE : View.GONE);
        
        // hide dynamic fields separator if there are no rows to show
        rowBinder.select(R.id.person_dynamic_field_rows_separator);
        // The dynamic and ancillary sections share one separator, shown when either has any row.
        int childCount = dynamicFieldContainer.getChildCount() + ancillaryContainer.getChildCount();
        rowBinder.setVisibility((childCount > 0) ? View.VISIBLE : View.GONE);

        updateSaveTravellerRows();

        // configure use passenger 1 for pax 2+
        boolean isOptionEnabled = passengerIndex > 0 && showContactTracingNotice &&
                firstPassengerData != null && (
                firstPassengerData.MobileNumber != null ||
                !StringUtils.isEmptyString(firstPassengerData.EmailAddress) ||
                !StringUtils.isEmptyString(firstPassengerData.PostCode));
        // The check shows only for passengers after the first, when the notice is on and passenger
        // 1 has a mobile number, email or postcode. It starts ticked only when all three match
        // exactly.
        boolean isChecked = isOptionEnabled && isSameAsFirstPassenger();
        rowBinder.select(R.id.person_use_passenger_1_check);
        int visibility = isOptionEnabled ? View.VISIBLE : View.GONE;
        rowBinder.setVisibility(visibility);
        rowBinder.setChecked(isChecked);
    }

    /**
     * Both the preferences rows and the save check show only when the customer has a reference ID.
     * The check mirrors the passenger's _saveToTravellerProfile flag.
     */
    public final void updateSaveTravellerRows() {
        rowBinder.select(R.id.save_traveller_preferences_rows);
        int rowVisibility = (customerData != null && customerData.CustomerReferenceID != null) ? View.VISIBLE : View.GONE;
        rowBinder.setVisibility(rowVisibility);

        rowBinder.select(R.id.save_traveller_details_check);
        int checkVisibility = (customerData != null && customerData.CustomerReferenceID != null) ? View.VISIBLE : View.GONE;
        rowBinder.setVisibility(checkVisibility);
        rowBinder.setChecked(passengerData._saveToTravellerProfile);
    }

    /**
     * Objects.equals treats two nulls as equal, so two passengers who both lack an email still
     * match on that field. Mobile numbers are compared with AreaCodePhoneNumber's equals.
     */
    public final boolean isSameAsFirstPassenger() {
        return firstPassengerData != null &&
                Objects.equals(firstPassengerData.MobileNumber, passengerData.MobileNumber) &&
                Objects.equals(firstPassengerData.EmailAddress, passengerData.EmailAddress) &&
                Objects.equals(firstPassengerData.PostCode, passengerData.PostCode);
    }

    /**
     * Adds one baggage row for the group's first flight. Infants get fixed no-infant text. Others
     * get the fare description when that kind of option is unavailable or there is no passenger
     * data. Otherwise they get the chosen option's name, or "-".
     */
    public final void addBaggageRow(LinearLayout parent, FlightGroupData flightGroup, PassengerFlightData passengerFlightData, boolean isCarryOn) {
        String statusText;
        String baggageDescriptionText = null;
        if (passengerData.getPassengerTypeEnum() == Enums.PassengerType.Infant) {
            statusText = getString(isCarryOn ? R.string.baggage_options_no_infant_carryon : R.string.baggage_options_no_infant);
        }
        else {
            if (!flightGroup.Flights.firstElement().hasBaggageOptions(isCarryOn) || passengerFlightData == null) {
                FlightItemData itemData = flightGroup.Flights.firstElement();
                baggageDescriptionText = isCarryOn ? itemData.CarryonBaggageDescription : itemData.FareBaggageDescription;
            }
            else {
                // With no code stored on the passenger, the fare's own default code for that kind
                // of baggage is used for the lookup.
                String baggageCode = (isCarryOn ? passengerFlightData.CarryonBaggageCode : passengerFlightData.BaggageCode);
                if (baggageCode == null) {
                    FlightItemData firstSegment = flightGroup.Flights.firstElement();
                    baggageCode = isCarryOn ? firstSegment.CarryonBaggageCode : firstSegment.FareBaggageCode;
                }

                ArrayOfBaggageOption options = flightGroup.Flights.firstElement().getAvailableBaggageOptions(isCarryOn);
                BaggageOption baggageOption = ObjectUtils.findFirst(options, new StringMatcher(baggageCode, 1));
                // Checked baggage with a code of at least four characters gets a second lookup
                // through ItineraryHotelFilter when the direct match fails.
                if (baggageOption == null && !isCarryOn && baggageCode != null && baggageCode.length() >= 4) {
                    baggageOption = ObjectUtils.findFirst(options, new ItineraryHotelFilter(baggageCode, 1));
                }

                baggageDescriptionText = baggageOption == null ? "-" : baggageOption.BaggageName;
            }
            statusText = null;
        }

        View baggageRow;
        // Infant rows use a layout whose selector is hidden. The info button is hidden on the
        // carry-on row and made clickable on the checked-baggage row.
        if (passengerData.getPassengerTypeEnum() == Enums.PassengerType.Infant) {
            baggageRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_passenger_baggage, parent, false);

            View rowSelector = baggageRow.findViewById(R.id.baggage_selector);
            rowSelector.setVisibility(View.GONE);

            if (isCarryOn) {
                View rowInfo = baggageRow.findViewById(R.id.info);
                rowInfo.setVisibility(View.GONE);
            } else {
                View rowInfo = baggageRow.findViewById(R.id.info);
                rowInfo.setOnClickListener(new FlyerProgramClickListener(this, 3));
            }

            TextView messageView = baggageRow.findViewById(R.id.text1);
            messageView.setText(statusText);
        } else {
            baggageRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_horizontal, parent, false);
            // Other passengers get a simple row titled with the description. statusText is always
            // null on this path.
            ViewUtils.setTitles(baggageRow, baggageDescriptionText, statusText);
        }
        
        ImageView imageView = baggageRow.findViewById(R.id.image1);
        // The icon tells the two rows apart, carry-on versus checked baggage, at 20 dp.
        IconDrawable iconDrawable = IconDrawable.fromIcon(getContext(), isCarryOn ? ICON_CARRYON : ICON_CHECKIN);
        iconDrawable.setColorRes(R.color.separator_item_background);
        iconDrawable.setSizeDp(20);
        imageView.setImageDrawable(iconDrawable);

        parent.addView(baggageRow);

        LannelioApplicationImpl application = AppContext.application;
    }

    /**
     * Writes one frequent flyer number to every passenger flight matched by the given bindings. An
     * empty or null number also clears the carrier code and program, while a non-empty one sets
     * them from the binding's field carrier code and label.
     */
    public static void applyFrequentFlyer(String flyerNumber, List fieldBindings) {
        final boolean isNull = StringUtils.isEmptyString(flyerNumber);
        for (Object item : fieldBindings) {
            FlightFieldBinding binding = (FlightFieldBinding) item;
            for (PassengerFlightData flightData : binding.getMatchingPassengerFlights()) {
                flightData.FrequentFlyerNo = flyerNumber;
                flightData.FrequentFlyerCarrierCode = isNull ? null : binding.fieldData.CarrierCode;
                flightData.FrequentFlyerProgram = isNull ? null : binding.fieldData.Label;
            }
        }
    }

    /**
     * Builds the saved-passenger picker. It drops entries of another passenger type and names
     * already used by earlier passengers, and it separates out entries under the customer's own
     * name. For the first adult passenger, the customer is offered as the first choice.
     */
    public final void showPreviousPassengers() {
        final List<PassengerDataV4> frequentFlyers = new ArrayList<>();
        List<String> usedPassengerNames = getArguments().getStringArrayList("passengerNames");
        List<String> passengerNames = new ArrayList<>();
        
        // Only names of passengers before this one are excluded. For passengerIndex 2, entries 0
        // and 1 of the passengerNames argument are used, so that list must be at least that long.
        for(int i = 0; i < passengerIndex; i++) {
            String passengerName = usedPassengerNames.get(i);
            if (passengerName != null) {
                passengerNames.add(passengerName);
            }
        }
        
        if (previousPassengers != null) {
            for(PassengerDataV4 passenger : previousPassengers) {
                if (passengerData.getPassengerTypeEnum() != passenger.getPassengerTypeEnum())
                    continue;

                // Each saved passenger's string form is normalized before it is compared, so the
                // names in the argument must already be in normalized form to exclude anyone.
                String value = FlyerNumberInputFilter.normalize(passenger.toString());
                if (passengerNames.contains(value))
                    continue;
                
                frequentFlyers.add(passenger);
            }
        }

        final List<PassengerDataV4> customerFrequentFlyers = new ArrayList<>();
        int customerPrepend = 0;
        
        // The customer block needs an adult passenger and a customer whose data validates or who
        // has a reference ID. Entries matching the customer's normalized name are always removed
        // from the list.
        if (passengerData.getPassengerTypeEnum() == Enums.PassengerType.Adult && customerData != null && (customerData.validate().size() == 0 || customerData.CustomerReferenceID != null)) {
            // The customer is offered only for passenger 0. For later passengers, their matching
            // entries are removed and not shown at all.
            customerPrepend = passengerIndex == 0 ? 1 : 0;
            String custName = FlyerNumberInputFilter.normalize(customerData.FirstName + " " + customerData.LastName);
            customerFrequentFlyers.addAll(CollectionUtils.filter(frequentFlyers, new StringMatcher(custName, 0)));
            frequentFlyers.removeAll(customerFrequentFlyers);
        }
        
        final boolean customerListed = customerPrepend != 0; 
        final int frequentFlyerOffset = customerListed ? 1 : 0;

        int itemCount = frequentFlyers.size() + frequentFlyerOffset;
        // With nothing to offer, a short toast names the passenger type, such as "No saved Child
        // travellers", and no dialog opens.
        if (itemCount == 0) {
            Toast.makeText(getActivity(), String.format("No saved %s travellers", passengerData.PassengerType), Toast.LENGTH_SHORT).show();
            return;
        }

        // With the customer listed and two other entries, the items are the customer line, entry 0
        // and entry 1. A tap on position 2 maps back to frequentFlyers.get(1) through the offset.
        CharSequence[] items = new CharSequence[itemCount];
        for(int i = 0; i < items.length; i++) {
            if (customerListed) {
                if (i == 0) {
                    items[0] = getString(R.string.customer_is_travelling_name_format, customerData.FirstName, customerData.LastName);
                } else {
                    items[i] = frequentFlyers.get(i - frequentFlyerOffset).toString();
                }
            } else {
                items[i] = frequentFlyers.get(i).toString();
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setTitle(R.string.customer_previous_passengers_title).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") DialogInterface dlgInterface, int which) {
                PassengerFieldData paxFields = PassengerFieldData.find(passengerFields, "Nationality");
                PassengerFieldData mobileFields = PassengerFieldData.find(passengerFields, "PhoneNumber");
                PassengerFieldData emailFields = PassengerFieldData.find(passengerFields, "EmailAddress");
                PassengerFieldData postcodeFields = PassengerFieldData.find(passengerFields, "PostCode");
                List<PassengerFieldData> frequentFlyerFields = PassengerFieldData.filter(passengerFields, "FrequentFlyerMembership");
                // Profile data is used only when the last profile list is non-empty. Otherwise
                // frequent flyer details come from saved booking data.
                boolean hasTravellerProfileResults = !StringUtils.isEmptyCollection(travellerProfiles);
                
                Date currentDate = new Date();
                PassengerDataV4 newData = null;
                
                if (customerListed && which == 0) {
                    // customer is one of the travellers
                    if (customerData != null) {
                        // The customer path builds a new passenger from the customer record, then
                        // adds only the values whose fields this passenger actually has.
                        newData = new PassengerDataV4(customerData);
                        if (postcodeFields != null) {
                            AddressData address = customerData.Address;
                            if (address != null)
                                newData.PostCode = address.PostCode;
                        }
                        if (PassengerFieldData.find(passengerFields, "PassportExpiryDate") != null) {
                            // update passport details
                            PassengerDataV4 passenger = ObjectUtils.findFirst(customerFrequentFlyers, new PassportValidMatcher(currentDate, 2));
                            if (passenger != null) {
                                newData.PassportExpiryDate = passenger.PassportExpiryDate;
                                if (PassengerFieldData.find(passengerFields, "PassportId") != null) {
                                    newData.PassportId = passenger.PassportId;
                                }
                            }
                        }
                        if (paxFields != null && customerData.Address != null) {
                            newData.PassportCountry = customerData.Address.CountryCode;
                        }

                        // Frequent flyer values are first cleared on every current flight. Then,
                        // for each frequent flyer field, the first customer entry whose program
                        // equals one of the field's option values is copied to the flights of that
                        // field's carrier.
                        if (frequentFlyerFields.size() > 0) {

                            List<PassengerFlightData> frequentFlyerData = CollectionUtils.flatMap(ObjectUtils.filterToList(customerFrequentFlyers, new GroupComparator(5)), passenger -> passenger.PassengersFlightData);
                            for (PassengerFlightData fd : passengerData.PassengersFlightData) {
                                fd.FrequentFlyerCarrierCode = null;
                                fd.FrequentFlyerProgram = null;
                                fd.FrequentFlyerNo = null;
                            }
                            for (PassengerFieldData fieldData : frequentFlyerFields) {
                                final FlightFieldBinding binding = new FlightFieldBinding(fieldData);
                                PassengerFlightData d = CollectionUtils.firstMatch(frequentFlyerData, new ItemPredicate() {
                                    @Override
                                    public boolean apply(Object o) {
                                        PassengerFlightData item = (PassengerFlightData) o;
                                        // Entries with neither a flyer number nor a carrier code
                                        // are skipped, so a match always carries at least one of
                                        // them.
                                        if (StringUtils.allEmpty(new String[]{item.FrequentFlyerNo, item.FrequentFlyerCarrierCode}))
                                            return false;

                                        boolean hasMatch = false;
                                        for(KeyValuePairOfstringstring keyValuePairOfString : binding.fieldData.FieldOptions) {
                                            if (ObjectUtils.equal(item.FrequentFlyerProgram, keyValuePairOfString.getValue())) {
                                                hasMatch = true;
                                                break;
                                            }
                                        }

                                        return hasMatch;
                                    }
                                });

                                for (PassengerFlightData fd : binding.getMatchingPassengerFlights()) {
                                    fd.FrequentFlyerCarrierCode = d != null ? d.FrequentFlyerCarrierCode : null;
                                    fd.FrequentFlyerProgram = d != null ? d.FrequentFlyerProgram : null;
                                    fd.FrequentFlyerNo = d != null ? d.FrequentFlyerNo : null;
                                }
                            }
                        }

                        // use the stored traveller profile to fill in phone, passport and frequent flyer details
                        if (hasTravellerProfileResults && customerFrequentFlyers.size() > 0) {
                            TravellerProfile primaryProfile = ObjectUtils.findFirst(
                                    travellerProfiles,
                                    new ProviderCodeMatcher(customerFrequentFlyers, 4));
                            if (primaryProfile != null) {
                                Phone phone = primaryProfile.getMobilePhone();
                                if (phone != null) {
                                    newData.MobileNumber = new AreaCodePhoneNumber();
                                    newData.MobileNumber.setFromTravellerProfilePhone(phone);
                                }

                                boolean hasPassportExpiryField = PassengerFieldData.find(passengerFields, "PassportExpiryDate") != null;
                                boolean hasPassportIdField = PassengerFieldData.find(passengerFields, "PassportId") != null;
                                boolean hasNationalityField = paxFields != null;

                                if (hasPassportExpiryField || hasPassportIdField || hasNationalityField) {

                                    // select default nationality from current passenger data if the data is valid (not null and 2 letters long)
                                    String defaultCountryCode = (passengerData.PassportCountry != null && passengerData.PassportCountry.length() == 2) ? passengerData.PassportCountry : null;
                                    Passport matchingPassport = null;
                                    Iterable<Passport> passports = primaryProfile.getPassports();
                                    if (passports != null) {
                                        for(Passport passport : passports) {
                                            // The first passport with no expiry date or an expiry
                                            // after now, and matching the nationality filter when
                                            // there is one, is chosen.
                                            boolean isStillActive = passport.getExpiryDate() == null || passport.getExpiryDate().after(currentDate);
                                            boolean countryCodeMatches = defaultCountryCode == null || defaultCountryCode.equals(passport.getIssuingCountryCode());
                                            if (isStillActive && countryCodeMatches) {
                                                matchingPassport = passport;
                                                break;
                                            }
                                        }
                                    }
                                    if (matchingPassport != null) {
                                        if (hasPassportExpiryField)
                                            newData.PassportExpiryDate = matchingPassport.getExpiryDate();
                                        if (hasPassportIdField)
                                            newData.PassportId = matchingPassport.getPassportNumber();
                                        if (hasNationalityField)
                                            newData.PassportCountry = matchingPassport.getIssuingCountryCode();
                                    } else if (hasNationalityField) {
                                        newData.PassportCountry = defaultCountryCode;
                                    }
                                }

                                if (frequentFlyerFields.size() > 0) {
                                    List<FrequentFlyerProgram> frequentFlyerPrograms = primaryProfile.getFrequentFlyerPrograms();
                                    for (PassengerFieldData fieldData : frequentFlyerFields) {
                                        final FlightFieldBinding binding = new FlightFieldBinding(fieldData);
                                        // Profile programs match on provider code against the
                                        // field option keys. The stored program name is the value
                                        // of the option that FrequentFlyerOptionMatcher finds, and
                                        // that lookup must return an option.
                                        FrequentFlyerProgram d = CollectionUtils.firstMatch(frequentFlyerPrograms, new ItemPredicate() {
                                            @Override
                                            public boolean apply(Object o) {
                                                FrequentFlyerProgram item = (FrequentFlyerProgram) o;
                                                if (StringUtils.allEmpty(new String[]{item.getFlyerNumber(), item.getProviderCode()}))
                                                    return false;

                                                boolean hasMatch = false;
                                                for(KeyValuePairOfstringstring keyValuePairOfString : binding.fieldData.FieldOptions) {
                                                    if (ObjectUtils.equal(item.getProviderCode(), keyValuePairOfString.getKey())) {
                                                        hasMatch = true;
                                                        break;
                                                    }
                                                }

                                                return hasMatch;
                                            }
                                        });
                                        for (PassengerFlightData fd : binding.getMatchingPassengerFlights()) {
                                            fd.FrequentFlyerCarrierCode = d != null ? d.getProviderCode() : null;
                                            fd.FrequentFlyerProgram = d != null ? ((IKeyValuePair) ObjectUtils.findFirst(binding.fieldData.getFieldOptions(), new FrequentFlyerOptionMatcher(d, 3))).getValue() : null;
                                            fd.FrequentFlyerNo = d != null ? d.getFlyerNumber() : null;
                                        }
                                    }
                                }
                            }
                        }
                        
                        // The new passenger takes over the current flight list, type and unique
                        // id. The frequent flyer values written above, which were on those same
                        // flights, are therefore kept.
                        newData.PassengersFlightData = passengerData.PassengersFlightData;
                        newData.PassengerType = passengerData.PassengerType;
                        newData.UniqueId = passengerData.UniqueId;
                        passengerData = newData;
                        passengerData.deburr();

                        bindPassengerFields(passengerData, passengerFields);
                    }
                } else {
                    // The picked entry is cloned, so later edits do not change the saved list.
                    newData = frequentFlyers.get(which - frequentFlyerOffset).clone();

                    // Values whose field this passenger lacks are cleared, so the picked passenger
                    // carries only what the form can show. Adults lose a birth date without the
                    // adult field, while children and infants keep theirs.
                    if (PassengerFieldData.find(passengerFields, "PassportId") == null)
                        newData.PassportId = null;

                    if (paxFields == null)
                        newData.PassportCountry = null;

                    if (PassengerFieldData.find(passengerFields, "PassportExpiryDate") == null)
                        newData.PassportExpiryDate = null;

                    if (PassengerFieldData.find(passengerFields, "DateOfBirthForAdult") == null && newData.getPassengerTypeEnum() == Enums.PassengerType.Adult)
                        newData.DateOfBirth = null;

                    if (mobileFields == null)
                        newData.MobileNumber = null;

                    if (emailFields == null)
                        newData.EmailAddress = null;

                    if (postcodeFields == null)
                        newData.PostCode = null;

                    // Without profiles, each frequent flyer field takes its values from the saved
                    // passenger's own flight that PassengerFlightMatcher pairs with the binding,
                    // after every current flight is cleared.
                    if (!hasTravellerProfileResults && frequentFlyerFields.size() > 0) {
                        // This is the picked passenger's flight list, read before it is replaced
                        // by the current flights further down.
                        ArrayOfPassengerFlightData flightData = newData.PassengersFlightData;
                        for (PassengerFlightData fd : passengerData.PassengersFlightData) {
                            fd.FrequentFlyerCarrierCode = null;
                            fd.FrequentFlyerProgram = null;
                            fd.FrequentFlyerNo = null;
                        }
                        for (PassengerFieldData fieldData : frequentFlyerFields) {
                            FlightFieldBinding binding = new FlightFieldBinding(fieldData);
                            PassengerFlightData d = ObjectUtils.findFirst(flightData, new PassengerFlightMatcher(binding, 3));
                            for (PassengerFlightData fd : binding.getMatchingPassengerFlights()) {
                                fd.FrequentFlyerCarrierCode = d != null ? d.FrequentFlyerCarrierCode : null;
                                fd.FrequentFlyerProgram = d != null ? d.FrequentFlyerProgram : null;
                                fd.FrequentFlyerNo = d != null ? d.FrequentFlyerNo : null;
                            }
                        }
                    } else if (hasTravellerProfileResults) {
                        // With profiles, the one that TravellerProfileMatcher accepts for the
                        // picked passenger supplies passport and frequent flyer details. If none
                        // matches, the current flights keep their existing frequent flyer values.
                        TravellerProfile select = ObjectUtils.findFirst(
                                travellerProfiles,
                                new TravellerProfileMatcher(newData, 1));
                        if (select != null) {
                            boolean hasPassportExpiryField = PassengerFieldData.find(passengerFields, "PassportExpiryDate") != null;
                            boolean hasPassportIdField = PassengerFieldData.find(passengerFields, "PassportId") != null;
                            boolean hasNationalityField = paxFields != null;

                            if (hasPassportExpiryField || hasPassportIdField || hasNationalityField) {

                                // select default nationality from current passenger data if the data is valid (not null and 2 letters long)
                                String defaultCountryCode = (passengerData.PassportCountry != null && passengerData.PassportCountry.length() == 2) ? passengerData.PassportCountry : null;
                                Passport matchingPassport = null;
                                Iterable<Passport> passports = select.getPassports();
                                if (passports != null) {
                                    for(Passport passport : passports) {
                                        boolean isStillActive = passport.getExpiryDate() == null || passport.getExpiryDate().after(currentDate);
                                        boolean countryCodeMatches = defaultCountryCode == null || defaultCountryCode.equals(passport.getIssuingCountryCode());
                                        if (isStillActive && countryCodeMatches) {
                                            matchingPassport = passport;
                                            break;
                                        }
                                    }
                                }
                                if (matchingPassport != null) {
                                    if (hasPassportExpiryField)
                                        newData.PassportExpiryDate = matchingPassport.getExpiryDate();
                                    if (hasPassportIdField)
                                        newData.PassportId = matchingPassport.getPassportNumber();
                                    if (hasNationalityField)
                                        newData.PassportCountry = matchingPassport.getIssuingCountryCode();
                                } else if (hasNationalityField) {
                                    newData.PassportCountry = defaultCountryCode;
                                }
                            }

                            if (frequentFlyerFields.size() > 0) {
                                for (PassengerFieldData fieldData : frequentFlyerFields) {
                                    FlightFieldBinding binding = new FlightFieldBinding(fieldData);
                                    FrequentFlyerProgram d = ObjectUtils.findFirst(select.getFrequentFlyerPrograms(), new FlightPredicate(binding, 2));
                                    for (PassengerFlightData fd : binding.getMatchingPassengerFlights()) {
                                        fd.FrequentFlyerCarrierCode = d != null ? d.getProviderCode() : null;
                                        fd.FrequentFlyerProgram = d != null ? ((IKeyValuePair) ObjectUtils.findFirst(binding.fieldData.getFieldOptions(), new FrequentFlyerOptionSelector(d, 4))).getValue() : null;
                                        fd.FrequentFlyerNo = d != null ? d.getFlyerNumber() : null;
                                    }
                                }
                            }
                        }
                    }
                    
                    // Only the current flights and unique id are carried over. The type stays the
                    // clone's own, which already equals this passenger's type because of the
                    // earlier filter.
                    newData.PassengersFlightData = passengerData.PassengersFlightData;
                    newData.UniqueId = passengerData.UniqueId;

                    // A nationality longer than two letters is treated as a country name and
                    // turned into the matching option key, or null if no option has that name.
                    // paxFields is non-null here, since a missing nationality field already set
                    // the value to null.
                    if (newData.PassportCountry != null && newData.PassportCountry.length() > 2) {
                        // convert a nationality name to the key used by the field options
                        int index = KeyValuePairOfstringstring.indexOfValue(paxFields.getFieldOptions(), newData.PassportCountry);
                        newData.PassportCountry = index >= 0 ? ((IKeyValuePair) paxFields.getFieldOptions().get(index)).getKey() : null;
                    }

                    // if the passenger has no nationality specified, use the app's country
                    if (newData.PassportCountry == null && paxFields != null)
                        newData.PassportCountry = AppContext.config().getCountryCode();

                    // The picked data replaces passengerData, and the form is rebuilt so the
                    // listeners write to the new object.
                    passengerData = newData;
                    passengerData.deburr();

                    bindPassengerFields(passengerData, passengerFields);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows and tags a date row when its field exists. The row text is the starred label plus the
     * date as day, short month name and four-digit year, or "Select" when unset. With no field,
     * the row is hidden and its tag cleared.
     */
    public final void bindDateRow(Date value, int index, PassengerFieldData fieldData) {
        if (fieldData != null) {
            rowBinder.select(index);
            rowBinder.setVisibility(View.VISIBLE);
            rowBinder.setTag(fieldData);

            rowBinder.select(index, R.id.text1);
            rowBinder.setText(fieldData.getLabelWithStar());
            rowBinder.select(index, R.id.text2);
            rowBinder.setText((value == null) ? "Select" : StringUtils.formatDate("dd MMM yyyy", value));
        } else {
            rowBinder.select(index);
            rowBinder.setVisibility(View.GONE);
            rowBinder.setTag(null);
        }
    }

    /**
     * Same pattern for a text row. The EditText gets the raw stored value, and the row tag is what
     * focusChangeListener uses to know which field changed.
     */
    public final void bindTextRow(String value, int index, PassengerFieldData fieldData) {
        if (fieldData != null) {
            rowBinder.select(index);
            rowBinder.setVisibility(View.VISIBLE);
            rowBinder.setTag(fieldData);

            rowBinder.select(index, R.id.text1);
            rowBinder.setText(fieldData.getLabelWithStar());

            rowBinder.select(index, R.id.edittext);
            rowBinder.setText(value);
        } else {
            rowBinder.select(index);
            rowBinder.setVisibility(View.GONE);
            rowBinder.setTag(null);
        }
    }

    /**
     * One dialog covers any number of requests. Two Starting calls give a count of 2 and one
     * dialog. The first Completed leaves it showing at 1, and the second closes it at 0.
     */
    public final void updateLoadingDialog() {
        if (getActivity() == null)
            return;

        if (pendingRequests == 0) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        } else {
            if (loadingDialog == null) {
                String message = getString(R.string.requesting);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(builder.getContext());
                View dialogView = inflater.inflate(R.layout.dialog_loading, null);

                TextView textView1 = dialogView.findViewById(R.id.text1);
                textView1.setText(message);
                // The dialog cannot be dismissed by the user. It closes only when the request
                // count reaches zero.
                builder.setView(dialogView).setCancelable(false);
                loadingDialog = builder.show();
            }
        }
    }

    /**
     * Links one field definition to a set of flight ids. As an inner class it reads the fragment's
     * flightGroups when built and its passengerData each time flights are matched.
     */
    public final class FlightFieldBinding {
        public PassengerFieldData fieldData;
        /**
         * Holds FlightUniqueId strings. It is empty, not null, after the one-argument constructor.
         */
        public HashSet flightUniqueIds; // string

        /**
         * Leaves both fields null. The caller must set fieldData and flightUniqueIds before
         * matching flights, as the dynamic-field loop does.
         */
        public FlightFieldBinding() {

        }

        public FlightFieldBinding(PassengerFieldData data) {
            fieldData = data;
            flightUniqueIds = new HashSet();
            for (FlightGroupData flightGroup : flightGroups) {
                for (FlightItemData segment : flightGroup.Flights) {
                    // Flights are collected by FlightCarrierCode equal to the field's CarrierCode,
                    // for every segment of every group.
                    if (segment.FlightCarrierCode.equals(data.CarrierCode)) {
                        flightUniqueIds.add(segment.FlightUniqueId);
                    }
                }
            }
        }

        /**
         * Reads passengerData at call time, so after the passenger is replaced it returns the new
         * object's flights. The result follows PassengersFlightData order and is empty when
         * nothing matches.
         */
        public final ArrayList<PassengerFlightData> getMatchingPassengerFlights() {
            ArrayList<PassengerFlightData> result = new ArrayList<>();

            for (PassengerFlightData flightData : passengerData.PassengersFlightData) {
                if (this.flightUniqueIds.contains(flightData.FlightUniqueId)) {
                    result.add(flightData);
                }
            }

            return result;
        }
    }

    /**
     * Callback contract that reports a passenger's index together with its new data.
     */
    public interface PassengerChangeListener {
        void onPassengerChanged(int passengerIndex, PassengerDataV4 newPassengerData);
    }
}
