/*
 * Edits a TravellerProfile through a form with salutation, names, date of birth, mobile phone,
 * email, postcode, passport issuing country and frequent flyer rows. onCreate takes the traveller
 * from saved state or arguments, inserts placeholder list entries and seeds frequent flyer
 * programs, and onCreateView builds the form and its spinner adapters. bindFields runs on every
 * resume and after an airline is picked: it copies the model into the views and installs listeners
 * that write user changes back. The shared ignoreSelection flag stops programmatic spinner
 * selections from being written back. save validates the model and, in frequent flyer mode,
 * returns it as the activity result.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DobClickListener;
import au.com.lannelio.activity.DoneClickListener;
import au.com.lannelio.activity.flights.AirlineSearchFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;
import au.com.lannelio.models.travellerprofile.Passport;
import au.com.lannelio.models.travellerprofile.Phone;
import au.com.lannelio.models.travellerprofile.TravellerProfile;
import au.com.lannelio.ui.CustomTabUrlSpan;

import util.ObjectUtils;
import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;
import collections.CollectionUtils;
import au.com.lannelio.models.booking.Country;
import au.com.lannelio.models.booking.DialCode;
import airlines.Airline;
import airlines.AirlineRegistry;
import inputfilter.FlyerNumberInputFilter;
import inputfilter.NameInputFilter;

import java.util.ArrayList;
import java.util.List;

public class TravellerProfileDetailFragment extends BaseFragment implements AirlineSearchFragment.OnAirlineSelectedListener {

    /**
     * Provider codes that get a program row each in frequent flyer mode, and whose rows are
     * dropped at save when no number was entered. The list is static, so every instance shares it.
     */
    public static final ArrayList<String> frequentFlyerCodes = CollectionUtils.newArrayList(new String[]{"QF", "VA", "ZL"});

    public ViewBinder viewBinder;

    /**
     * frequentFlyerMode is read from the arguments in onCreate and then decides which rows are
     * shown and how save finishes.
     */
    public boolean frequentFlyerMode, travellerPristine;
    /**
     * Set only in frequent flyer mode and null otherwise. A null value offers every salutation
     * code and fails every Infant comparison.
     */
    public Enums.PassengerType passengerType;
    /**
     * Both lists get a blank placeholder at index 0 in onCreate, and bindFields falls back to that
     * entry when nothing matches.
     */
    public List<Country> countries;
    public List<DialCode> dialCodes;
    public TravellerProfile traveller;
    /**
     * Starts true. onCreateView and bindFields set it true again, and only the last step of
     * bindFields clears it.
     */
    public boolean ignoreSelection = true;

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onAirlineSelected(AirlineSearchFragment airlineSearchFragment, Airline airline) {
        // The picker's target request code is used as the index of the program being edited.
        // Popping the picker first means the rebind below acts on this fragment's views.
        int requestCode = airlineSearchFragment.getTargetRequestCode();
        getFragmentManager().popBackStackImmediate();

        // Throws if the request code is not a valid index into the current program list.
        FrequentFlyerProgram program = traveller.getFrequentFlyerPrograms().get(requestCode);
        program.setProviderCode(airline.code);
        // Rebinds the whole form, which refreshes the airline label in the row whose program
        // changed.
        bindFields();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any findByCode call in bindFields.
        AirlineRegistry.load(getContext());
        // The arguments must be present, because they are read here before the null check further
        // down.
        this.frequentFlyerMode = getArguments().getBoolean("frequentFlyerMode");
        if (this.frequentFlyerMode) {
            this.passengerType = (Enums.PassengerType) getArguments().getSerializable("passengerType");
            // This local shadows the field. Pristine is judged from the argument copy, even when
            // saved state later supplies the edited traveller.
            TravellerProfile traveller = (TravellerProfile) getArguments().getSerializable("traveller");
            this.travellerPristine = traveller == null || traveller.isPristine();
        }
        // Saved state wins over arguments, so edits written in onSaveInstanceState survive
        // recreation.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            this.traveller = (TravellerProfile) args.getSerializable("traveller");
        }
        if (this.traveller == null) {
            this.traveller = new TravellerProfile();
        }
        // Placeholders go in at index 0. For example, a loaded country list [A, B] becomes ["-",
        // A, B], and the "-" entry has an empty key, which the passport listener treats as "no
        // passport".
        this.countries = AppConfig.loadCountryList();
        this.countries.add(0, new Country("", "-"));
        this.dialCodes = AppConfig.loadDialCodeList();
        this.dialCodes.add(0, new DialCode("", "", ""));
        // Replaces the lists isEmpty reports on, so later add, clear and get calls always have a
        // list to work on.
        if (StringUtils.isEmpty(this.traveller.getPassports())) {
            this.traveller.setPassports(new ArrayList<>());
        }
        if (StringUtils.isEmpty(this.traveller.getFrequentFlyerPrograms())) {
            this.traveller.setFrequentFlyerPrograms(new ArrayList<>());
        }
        // Adds a program for each fixed code the traveller lacks. For example, a traveller holding
        // only VA ends with [VA, QF, ZL]. Infants get no seeded rows.
        if (this.frequentFlyerMode && this.passengerType != Enums.PassengerType.Infant) {
            for (String code : frequentFlyerCodes) {
                if (!CollectionUtils.anyMatch(this.traveller.getFrequentFlyerPrograms(), new ProviderCodeMatcher(code, 0))) {
                    this.traveller.getFrequentFlyerPrograms().add(new FrequentFlyerProgram().setProviderCode(code));
                }
            }
        }
        // A non-infant with no programs gets one blank row to fill in. Outside frequent flyer mode
        // passengerType is null, so this also applies there. save later drops that row again if it
        // stays untouched and invalid.
        if (this.traveller.getFrequentFlyerPrograms().size() == 0 && this.passengerType != Enums.PassengerType.Infant) {
            this.traveller.getFrequentFlyerPrograms().add(new FrequentFlyerProgram());
        }
        if (this.traveller.getMobilePhone() == null) {
            // A new phone takes its dial code from the first entry the default filter accepts.
            DialCode dialCode = ObjectUtils.findFirst(this.dialCodes, new DefaultDialCodeFilter(0));
            this.traveller.setMobilePhone(new Phone().setFromDialCode(dialCode));
        }
        // Needed for the save menu from onCreateOptionsMenu to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup rootView, Bundle savedInstanceState) {
        // The spinners below get new adapters, so nothing may be written back until bindFields,
        // run from onResume, finishes.
        this.ignoreSelection = true;
        // The returned root is this fixed-id frame with the form inflated inside it and added at
        // the end.
        FrameLayout frameLayout = new FrameLayout(rootView.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        frameLayout.setId(R.id.fragment_child_container_flight_search_request);

        // Inflated without attaching, because the form goes into the frame rather than the parent
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_traveller_profile, rootView, false);
        this.viewBinder = new ViewBinder(view);

        this.viewBinder.select(R.id.person_passport_id_row).reset();
        this.viewBinder.select(R.id.person_passport_expiry_date_row).reset();
        TextView hintText = (TextView) this.viewBinder.select(R.id.customer_frequent_flyer_hint).view;
        // Fills the hint format with a configured link. LinkMovementMethod is what lets the
        // resulting span respond to taps.
        SpannableStringBuilder hintBuilder = CustomTabUrlSpan.fromHtml(getString(R.string.customer_frequent_flyer_hint_format,
                AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_frequent_flyer_hint)));
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText.setText(hintBuilder);
        this.viewBinder.selectChild(R.id.person_passport_country_row, R.id.text1).setLabel("Issuing Country");
        Spinner countriesSpinner = (Spinner) this.viewBinder.selectChild(R.id.person_passport_country_row, R.id.spinner).view;
        ArrayAdapter<Country> countryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, this.countries);
        countryAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        countriesSpinner.setAdapter(countryAdapter);
        Spinner dialCodesSpinner = (Spinner) this.viewBinder.select(R.id.person_mobile_phone_spinner).view;
        // Uses DialCodeAdapter so the closed spinner shows the short dial code rather than the
        // full entry text.
        ArrayAdapter<DialCode> dialCodeAdapter = new DialCodeAdapter(getActivity(), this.dialCodes);
        dialCodeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        dialCodesSpinner.setAdapter(dialCodeAdapter);
        // bind salutation
        ArrayList salutationCodes;
        // Choice of titles: null type gives all configured codes, Child and Infant give Miss and
        // Mstr, Adult gives Mr, Miss, Mrs and Ms, and any other type throws.
        if (this.passengerType == null) {
            salutationCodes = CollectionUtils.newArrayList(AppConfig.salutationCodes);
        } else {
            switch (this.passengerType) {
                case Child:
                case Infant:
                    salutationCodes = CollectionUtils.newArrayList(new Enums.SalutationCode[]{Enums.SalutationCode.Miss, Enums.SalutationCode.Mstr});
                    break;
                case Adult:
                    salutationCodes = CollectionUtils.newArrayList(new Enums.SalutationCode[]{Enums.SalutationCode.Mr, Enums.SalutationCode.Miss,
                            Enums.SalutationCode.Mrs, Enums.SalutationCode.Ms});
                    break;
                default:
                    throw new RuntimeException("Unknown: " + this.passengerType);
            }
        }
        // Codes become display labels, and "--" at index 0 stands for "no title". For Adult the
        // list is ["--", label(Mr), label(Miss), label(Mrs), label(Ms)]. bindFields selects "--"
        // when the traveller has no salutation code.
        ArrayList salutationValues = CollectionUtils.map(salutationCodes, new SalutationLabelMapper(0));
        salutationValues.add(0, "--");
        ArrayAdapter<Object> salutationAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, salutationValues);
        salutationAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        this.viewBinder.select(R.id.person_salutation_code).setAdapter(salutationAdapter);
        // bind date of birth
        this.viewBinder.selectChild(R.id.person_dob_row, R.id.text1).setLabel(R.string.form_dob);
        // Tapping the date text opens the date of birth handling, which has this fragment as its
        // target.
        this.viewBinder.selectChild(R.id.person_dob_row, R.id.text2).setOnClickListener(new DobClickListener(this, 2));
        ((EditText) this.viewBinder.select(R.id.person_firstname).view).setFilters(new InputFilter[]{new NameInputFilter()});
        ((EditText) this.viewBinder.select(R.id.person_surname).view).setFilters(new InputFilter[]{new NameInputFilter()});
        this.viewBinder.select(R.id.btn_done).setOnClickListener(new DoneClickListener(this, 2)).reset();
        // The add button row is hidden in frequent flyer mode, where the program rows are fixed.
        this.viewBinder.select(R.id.btn_frequent_flyer_add).setOnClickListener(new FrequentFlyerAddListener(this, 1));
        this.viewBinder.select(R.id.customer_frequent_flyer_mode_notice).setVisibility(this.frequentFlyerMode ? View.VISIBLE : View.GONE);
        // frequent flyer mode only shows the name and frequent flyer fields
        boolean hideDetails = this.frequentFlyerMode;
        this.viewBinder.select(R.id.person_dob_row).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_contact_separator).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_mobile_phone_row).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_mobile_phone_hint).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_email_row).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_postcode_row).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_passport_separator).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.person_passport_country_row).setVisibility(hideDetails ? View.GONE : View.VISIBLE);
        this.viewBinder.select(R.id.btn_frequent_flyer_add_container).setVisibility(this.frequentFlyerMode ? View.GONE : View.VISIBLE);
        // The additional airlines notice and the infant notice never show together. Which one
        // appears depends only on whether the passenger is an Infant.
        this.viewBinder.select(R.id.customer_frequent_flyer_mode_additional_airlines).setVisibility(this.frequentFlyerMode && this.passengerType != Enums.PassengerType.Infant ? View.VISIBLE : View.GONE);
        this.viewBinder.select(R.id.customer_frequent_flyer_mode_infant_notice).setVisibility(this.frequentFlyerMode && this.passengerType == Enums.PassengerType.Infant ? View.VISIBLE : View.GONE);

        frameLayout.addView(view);
        return frameLayout;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // menu_save calls save with finish set to false, and the item is consumed here.
        if (id == R.id.menu_save) {
            this.save(false);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Drops focus from the field that holds it before pausing. save does the same before it
        // reads the model.
        View focusedView = getView().findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        bindFields();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key onCreate reads, so a recreated fragment restores the edited
        // traveller instead of the argument copy.
        outState.putSerializable("traveller", this.traveller);
    }

    public final void save(boolean finish) {
        View focusedView;
        // Clears focus first so the model is read after the field being edited gives up focus.
        if ((focusedView = getView().findFocus()) != null) {
            focusedView.clearFocus();
        }
        // Programs taken out before validation are collected here so they can be put back if
        // validation fails.
        ArrayList<FrequentFlyerProgram> removedList = new ArrayList<>();
        if (this.frequentFlyerMode) {
            // For each fixed code, only the first program with that provider code is checked. One
            // with an empty number is removed. For example, with QF "1234", VA empty and ZL empty,
            // VA and ZL are removed and [QF] is validated.
            for (String code : frequentFlyerCodes) {
                FrequentFlyerProgram program = null;
                List<FrequentFlyerProgram> programs = this.traveller.getFrequentFlyerPrograms();
                if (programs != null) {
                    for (FrequentFlyerProgram candidate : programs) {
                        if (code.equals(candidate.getProviderCode())) {
                            program = candidate;
                            break;
                        }
                    }
                }
                if (program != null && StringUtils.isEmpty(program.getFlyerNumber())) {
                    this.traveller.getFrequentFlyerPrograms().remove(program);
                    removedList.add(program);
                }
            }
        }
        // The last row is dropped only when it is both invalid and pristine, which fits an
        // untouched blank row. A row the user edited stays and shows up in the errors.
        FrequentFlyerProgram lastFlyer = CollectionUtils.lastOrNull(this.traveller.getFrequentFlyerPrograms());
        if (lastFlyer != null && lastFlyer.validate().size() > 0 && lastFlyer.pristine()) {
            this.traveller.getFrequentFlyerPrograms().remove(lastFlyer);
            removedList.add(lastFlyer);
        }
        // Validation depends on passengerType, which is null outside frequent flyer mode.
        List<String> errors = this.traveller.validate(this.passengerType);
        if (errors.size() == 0) {
            // Only frequent flyer mode does anything on success here. It hands back the
            // next-activity bundle from the arguments together with the traveller, then finishes
            // the activity.
            if (this.frequentFlyerMode) {
                Intent intent = new Intent();
                intent.putExtra("lannelio.nextActivityBundle", getArguments().getBundle("lannelio.nextActivityBundle"));
                intent.putExtra("traveller", this.traveller);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            // Restored programs are appended at the end, so order can change. For example, an
            // original [QF, VA, ZL] with VA and ZL removed comes back as [QF, VA, ZL], but an
            // original [VA, QF] comes back as [QF, VA].
            this.traveller.getFrequentFlyerPrograms().addAll(removedList);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog hides text1 and lists each error on its own line in text2.
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_validation_failed, null);
            dialogView.findViewById(R.id.text1).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.text2)).setText(StringUtils.join("\n", errors, false));
            builder.setView(dialogView);
            builder.setTitle(R.string.traveller_profile_validation_dialog_title);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }

    /**
     * Rebuilds every field from the traveller and replaces each spinner listener, so it can run
     * repeatedly, from onResume and after an airline pick. Frequent flyer rows are reused or
     * trimmed to match the program count.
     */
    public final void bindFields() {
        // Spinner selections set below must not write back. Each listener returns early while this
        // is true, and for the position it was bound with, which the spinner may report later.
        this.ignoreSelection = true;
        // bindField title
        Spinner salutationSpinner = (Spinner) this.viewBinder.select(R.id.person_salutation_code).view;
        // A traveller with no salutation code selects the "--" placeholder.
        Object salutationCode = this.traveller.getSalutationCodeEnum();
        ViewUtils.setSelectedItem(salutationSpinner, salutationCode == null ? "--" : salutationCode);
        salutationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Captured after the selection above, so the spinner's later callback for that same
            // position is ignored even once the flag is cleared.
            int shownPosition = salutationSpinner.getSelectedItemPosition();

            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (ignoreSelection || position == shownPosition) {
                    return;
                }
                shownPosition = position;
                // The selected label is turned back into a code. When fromString returns null, as
                // for a label with no code, the title is cleared.
                Enums.SalutationCode salutationCode = Enums.SalutationCode.fromString((String) adapterView.getItemAtPosition(position));
                traveller.setTitle(salutationCode == null ? null : salutationCode.name());
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // bindField name
        this.viewBinder.select(R.id.person_firstname).bindField(this.traveller, "FirstName");
        this.viewBinder.select(R.id.person_surname).bindField(this.traveller, "LastName");
        // Shows "Select" when no date is set, otherwise a date such as "05 Mar 1990".
        this.viewBinder.selectChild(R.id.person_dob_row, R.id.text2).setLabel(this.traveller.getDateOfBirth() == null ? "Select"
                : StringUtils.formatDate("dd MMM yyyy", this.traveller.getDateOfBirth()));
        Spinner dialCodesSpinner = (Spinner) this.viewBinder.select(R.id.person_mobile_phone_spinner).view;
        // onCreate guarantees the phone exists, so it is read without a null check.
        Phone phone = this.traveller.getMobilePhone();
        DialCode defaultDialCode;
        // A phone with a dialing code tries the exact matcher first and then the fallback matcher.
        // A phone without one uses the default matcher. If nothing matches, the placeholder at
        // index 0 is selected.
        if (!StringUtils.isEmpty(phone.getCountryDialingCode())) {
            defaultDialCode = ObjectUtils.findFirst(this.dialCodes, new PhoneDialCodeMatcher(phone, 0));
            if (defaultDialCode == null) {
                defaultDialCode = ObjectUtils.findFirst(this.dialCodes, new FallbackDialCodeMatcher(phone, 0));
            }
        } else {
            defaultDialCode = ObjectUtils.findFirst(this.dialCodes, new DefaultDialCodeMatcher(phone, 0));
        }
        ViewUtils.setSelectedItem(dialCodesSpinner, defaultDialCode == null ? this.dialCodes.get(0) : defaultDialCode);
        dialCodesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            int shownPosition = dialCodesSpinner.getSelectedItemPosition();

            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (ignoreSelection || position == shownPosition) {
                    return;
                }
                shownPosition = position;
                DialCode selectedItem = (DialCode) adapterView.getItemAtPosition(position);
                // Changes the phone in place. Choosing the blank placeholder sets the phone from
                // its empty values.
                traveller.getMobilePhone().setFromDialCode(selectedItem);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The number is bound to the phone object itself, not to the traveller, so setFromDialCode
        // and this field edit the same instance.
        this.viewBinder.select(R.id.person_mobile_phone_edittext).bindField(this.traveller.getMobilePhone(), "PhoneNumber");
        this.viewBinder.select(R.id.person_email).bindField(this.traveller, "TravellerEmail");
        this.viewBinder.select(R.id.person_postcode).bindField(this.traveller, "PostCode");
        // Only the first passport is shown and edited.
        Passport passport = CollectionUtils.firstOrNull(this.traveller.getPassports());
        Spinner countriesSpinner = (Spinner) this.viewBinder.selectChild(R.id.person_passport_country_row, R.id.spinner).view;
        // No passport, or an empty code, selects the "-" placeholder. A code not found in the
        // country list also falls back to "-".
        Country defaultCountry = passport == null || StringUtils.isEmpty(passport.getIssuingCountryCode()) ?
                this.countries.get(0) :
                ObjectUtils.findFirst(this.countries, new PassportCountryMatcher(passport, 1));
        if (defaultCountry == null) {
            defaultCountry = this.countries.get(0);
        }
        ViewUtils.setSelectedItem(countriesSpinner, defaultCountry);
        countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            int shownPosition = countriesSpinner.getSelectedItemPosition();

            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (ignoreSelection || position == shownPosition) {
                    return;
                }
                shownPosition = position;
                Country selectedItem = (Country) adapterView.getItemAtPosition(position);
                // Choosing the placeholder clears every passport, not only the first.
                if (StringUtils.isEmpty(selectedItem.getKey())) {
                    traveller.getPassports().clear();
                } else {
                    Passport passport = CollectionUtils.firstOrNull(traveller.getPassports());
                    // The first country chosen creates a passport to hold it.
                    if (passport == null) {
                        passport = new Passport();
                        traveller.getPassports().add(passport);
                    }
                    passport.setIssuingCountryCode(selectedItem.getKey());
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ViewGroup flyerGroup = this.viewBinder.select(R.id.person_frequent_flyer_rows).getContainer();
        // Trims rows from the end, then inflates missing ones, so child i always matches program
        // i. For example, 3 rows and 1 program leaves 1 row, and 1 row with 3 programs adds 2.
        while (flyerGroup.getChildCount() > this.traveller.getFrequentFlyerPrograms().size()) {
            flyerGroup.removeViewAt(flyerGroup.getChildCount() - 1);
        }
        while (flyerGroup.getChildCount() < this.traveller.getFrequentFlyerPrograms().size()) {
            LayoutInflater.from(flyerGroup.getContext()).inflate(R.layout.cell_traveller_profile_frequent_flyer, flyerGroup, true);
        }
        for (int i = 0; i < this.traveller.getFrequentFlyerPrograms().size(); ++i) {
            ViewGroup flyerView = (ViewGroup) flyerGroup.getChildAt(i);
            final FrequentFlyerProgram program = this.traveller.getFrequentFlyerPrograms().get(i);
            final Airline airline = AirlineRegistry.findByCode(program.getProviderCode());
            ViewBinder cellBinder = new ViewBinder(flyerView);
            TextView programText = flyerView.findViewById(R.id.text1);
            programText.setOnClickListener(new FlyerProgramClickListener(0, this, program));
            // Shows "--" when the provider code is not a known airline, including a blank new row.
            programText.setText(airline == null ? "--" : StringUtils.formatAirline(airline.name, airline.alternateCode));
            cellBinder.select(R.id.edittext).bindField(program, "FlyerNumber");
            // After select, the binder's view is the edit text that was just bound.
            EditText flyerField = (EditText) cellBinder.view;
            // Reused rows already carry both filters, so they are set only when the count differs
            // from 2, which keeps them from being replaced on every rebind. Numbers are limited to
            // 12 characters.
            if (flyerField.getFilters().length != 2) {
                flyerField.setFilters(new InputFilter[]{new FlyerNumberInputFilter(), new InputFilter.LengthFilter(12)});
            }
            // The delete handler gets the row's program and its airline, which may be null.
            cellBinder.select(R.id.btn_delete).setOnClickListener(new FlyerDeleteListener(this, airline, program, 0));
        }
        // Cleared last, so every selection set above is ignored and only later user choices write
        // to the traveller.
        this.ignoreSelection = false;
    }

}
