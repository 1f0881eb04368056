/*
 * Shows and edits a customer's personal details, address, date of birth and password, writing each
 * field back into the shared CustomerData model when that field loses focus. Arguments decide
 * three things: whether the form is editable, whether results go to the customer service or
 * straight back to the hosting activity through CustomerDetailsListener, and where the submit
 * controls appear. validateAndSubmit checks the model and then creates the customer, upgrades a
 * guest, or asks for the current password before updating an existing record. Starting and
 * Completed count outstanding service calls to drive a progress dialog and to handle faults.
 * onResume rebuilds the form and restores progress or error state after a pause or rotation.
 */
package au.com.lannelio.activity.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;
import api.ApiCallback;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.SignupRequestFilter;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.customerservice.BasicHttpBinding_ICustomerService;
import au.com.lannelio.ui.CustomTabUrlSpan;
import binder.FormBinder;
import net.servicestack.android.AndroidServiceClient;
import collections.CollectionUtils;
import au.com.lannelio.models.booking.Country;
import geo.State;
import helpers.MapHelper;
import util.DialogHelper;
import util.GsonTypeAdapter;
import util.Utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment that also receives service call events and the result of the password confirmation
 * dialog. The hosting activity must implement CustomerDetailsListener, since every result is
 * delivered by casting getActivity() to it.
 */
@Instrumented
public class CustomerDetailsFragment extends BaseFragment implements IServiceEvents, ConfirmPasswordDialogFragment.ConfirmPasswordCallback {
    // Configuration
    public CustomerData customer;
    /**
     * When false, onResume disables the inputs and the submit controls return a null result
     * instead of validating. The customer model above is edited in place by the form's listeners
     * and is saved in onSaveInstanceState.
     */
    public boolean editable;
    /**
     * When true, a valid form is sent to the customer service; when false, the model is handed
     * straight back to the activity with no server call.
     */
    public boolean canSubmitToApi;
    /**
     * Also set for voucher checkout (see onCreate); it changes the background and excludes the
     * guest upgrade flow.
     */
    public boolean fromCheckout;
    public boolean fromVoucherCheckout;
    /**
     * Set when a guest has just booked; onCreateView then moves focus to the first password field.
     */
    public boolean upgradeGuestAfterBooking;

    /**
     * Holds one of the SUBMIT_BUTTON_TYPE constants below, read from the arguments; it picks
     * between a bottom button, an action bar custom view, or no submit control.
     */
    public int submitButtonType;
    private static final int SUBMIT_BUTTON_TYPE_NONE = 0;
    private static final int SUBMIT_BUTTON_TYPE_AT_BOTTOM = 1;
    private static final int SUBMIT_BUTTON_TYPE_ABORT_COMMIT = 2;
    private static final int SUBMIT_BUTTON_TYPE_ACTIONBAR = 3;
    /**
     * Minimum length checked in validateAndSubmit; the server strength check in populateForm
     * already runs from five characters, independent of this limit.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    // User Interface
    public FormBinder formBinder;
    /**
     * Blocking dialog shown while pendingRequests is above zero; it is dropped in onPause and
     * recreated in onResume or Starting.
     */
    public Dialog progressDialog;
    /**
     * Incremented by Starting and decremented by Completed; isReady reports whether any service
     * call is still outstanding.
     */
    public int pendingRequests;
    /**
     * Last fault message from the service, kept so onResume can show it again after the view is
     * rebuilt; onResume clears it while a request is running.
     */
    public String pendingValidationMessage;
    /**
     * Static, so the country list is loaded once and shared by every instance of this fragment.
     */
    public static List<Country> countries;
    /**
     * Static raw map from country code to a List<State>, read when a country is selected; a
     * missing entry triggers a request for that country's states.
     */
    public static HashMap statesByCountry;

    // The password last checked for strength, and whether the server reported it as weak
    public String lastCheckedPassword;
    /**
     * Null means there is no answer for lastCheckedPassword yet; only Boolean.TRUE shows the weak
     * password label.
     */
    public Boolean isPasswordWeak;

    /**
     * Returns false when this fragment has handled the call itself, either by returning the
     * unvalidated model or by starting validation; otherwise it returns true, for example when the
     * form is read only.
     */
    @Override
    public final boolean isSearchable() {

        if (getArguments().getBoolean("isReturnUnvalidatedModelOnCancel")) {
            // Return the model without validation; hide the keyboard first
            View focusedView = getView().findFocus();
            // Clearing focus fires the focused field's focus listener, which copies the text being
            // edited into customer before the model is returned.
            if (focusedView != null) {
                focusedView.clearFocus();
            }
            ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(this.customer);
            return false;

        }

        // With no submit control, validation runs here with the discard option, so the user can
        // drop the changes from the error dialog; a negative submitButtonType is treated the same
        // as none.
        if (editable && submitButtonType <= SUBMIT_BUTTON_TYPE_NONE) {
            validateAndSubmit(true);
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The configuration flags are read first, because onCreateView and onResume depend on
        // them.
        Bundle args = getArguments();
        editable = args.getBoolean("isEditable");
        canSubmitToApi = args.getBoolean("canSubmitToAPI");
        submitButtonType = args.getInt("submitButtonType");
        // Voucher checkout counts as checkout, so fromCheckout covers both cases while
        // fromVoucherCheckout singles out the voucher one.
        fromCheckout = args.getBoolean("isFromCheckout") || args.getBoolean("isFromVoucherCheckout");
        fromVoucherCheckout = args.getBoolean("isFromVoucherCheckout");
        upgradeGuestAfterBooking = args.getBoolean("isUpgradeGuestAfterBooking");

        //restore instance state (i.e. screen rotation) or get values from the arguments
        Bundle stateBundle = savedInstanceState != null ? savedInstanceState : args;
        // Every later method reads customer fields directly, so this key must hold a CustomerData
        // in whichever bundle is used.
        customer = (CustomerData) stateBundle.getSerializable("lannelio.CustomerData");

        // Countries and the states of each country are cached in static fields
        if (countries == null) {
            countries = AppConfig.loadCountryList();
        }
        if (statesByCountry == null) {
            statesByCountry = new HashMap();
        }

        // Tracked only on first creation, so a rotation does not record a second screen view.
        if (savedInstanceState == null) {
            Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
            builder.init(getActivity(), this, null, null);
            // A customer without a reference ID is treated as signing up; otherwise the category
            // comes from the screen info gathered by the builder.
            builder.params.put("page_category",
                    customer.CustomerReferenceID == null ? "signup" : builder.screenInfo.getOrDefault("screenCategory", null));
            Analytics.track("screenview", builder.params);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater themedInflater = getActivity().getLayoutInflater();
        View view = themedInflater.inflate(R.layout.fragment_customer_details, container, false);

        if (fromCheckout) {
            view.setBackgroundResource(R.color.card_primary_cell_bg);
        }

        // formBinder works as a cursor: select picks a view by id and the following calls act on
        // that view, so each call must follow the right select.
        formBinder = new FormBinder(view);
        formBinder.select(R.id.person_dob_row);
        formBinder.setOnClickListener(new DobClickListener(this, 1));

        TextView buttonSubmit = view.findViewById(R.id.button_submit);
        // The label is Submit when the form goes to the service and Done when it only returns the
        // model to the activity.
        buttonSubmit.setText(canSubmitToApi ? R.string.submit : R.string.done);
        // The bottom button is shown and wired for both the bottom type and the action bar type;
        // for type 2 and for none it is gone.
        buttonSubmit.setVisibility((this.submitButtonType == SUBMIT_BUTTON_TYPE_AT_BOTTOM
                || this.submitButtonType == SUBMIT_BUTTON_TYPE_ACTIONBAR) ? View.VISIBLE : View.GONE);

        if (this.submitButtonType == SUBMIT_BUTTON_TYPE_AT_BOTTOM
                || this.submitButtonType == SUBMIT_BUTTON_TYPE_ACTIONBAR) {
            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A read-only form has nothing to save, so the button returns a null result.
                    if (!editable) {
                        ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(null);
                    } else {
                        validateAndSubmit(false);
                    }
                }
            });
        }

        formBinder.select(R.id.person_terms_text);
        // The terms text is HTML with the configured checkout terms link inserted;
        // LinkMovementMethod makes that link clickable.
        formBinder.setHtmlText(Html.fromHtml(getString(R.string.signup_accept_terms,
                AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.link_checkout_terms))));
        ((TextView) formBinder.view).setMovementMethod(LinkMovementMethod.getInstance());

        formBinder.select(R.id.password_strength_label);
        // The weak password label carries a help link and starts hidden; updatePasswordStrength
        // decides when it is shown.
        formBinder.setText(CustomTabUrlSpan.linkifyHtml(getString(R.string.password_strength_label_weak, getString(R.string.link_password_help)), new PasswordHelpClickListener(this, 0)));
        formBinder.setVisibility(View.GONE);
        ((TextView) formBinder.view).setMovementMethod(LinkMovementMethod.getInstance());

        // When upgrading a guest after a booking, move the focus to the password field
        if (upgradeGuestAfterBooking) {
            formBinder.select(R.id.fragment_customer_details_root);
            ScrollView root = (ScrollView) formBinder.view;
            if (root != null) {
                // Posting runs the focus request later on the UI thread, after this method has
                // returned the view.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        formBinder.select(R.id.person_password_1);
                        formBinder.view.requestFocus();
                    }
                });
            }
        }
        return view;
    }



    @Override
    public final void onPause(){
        super.onPause();

        // onResume shows the progress dialog again while requests are still pending.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // These two types installed a custom action bar view in onResume, so the normal action bar
        // is restored when the fragment pauses.
        if(submitButtonType == SUBMIT_BUTTON_TYPE_ABORT_COMMIT || submitButtonType == SUBMIT_BUTTON_TYPE_ACTIONBAR) {
            getBaseActivity().restoreActionBar();
        }
    }

    @Override
    public final void onResume(){
        super.onResume();


        // Type 2 gets a Done and Cancel bar stretched to full width with MATCH_PARENT params; type
        // 3 gets a Cancel-only bar with null params; any other type sets no custom view.
        int layoutId = submitButtonType == SUBMIT_BUTTON_TYPE_ABORT_COMMIT ? R.layout.actionbar_custom_view_done_cancel
                : submitButtonType == SUBMIT_BUTTON_TYPE_ACTIONBAR ? R.layout.actionbar_custom_view_cancel
                : 0;

        if(layoutId!=0){
            getBaseActivity().setActionBarCustomView(
                    layoutId,
                    layoutId == R.layout.actionbar_custom_view_done_cancel ? new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT) : null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.actionbar_cancel:
                                    // Cancel returns the current model without validation when the
                                    // caller asked for that; otherwise it returns null to signal
                                    // no result.
                                    if(getArguments().getBoolean("isReturnUnvalidatedModelOnCancel")){
                                        // Caller does not want us to display dialog even if invalid
                                        // Return the model for possible persistence
                                        // Do need to hide the keyboard
                                        View focusedView = getView().findFocus();
                                        if (focusedView != null) {
                                            focusedView.clearFocus();
                                        }
                                        ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(CustomerDetailsFragment.this.customer);
                                    }
                                    else
                                    {
                                        ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(null);
                                    }
                                    break;
                                // Done validates an editable form without the discard option; a
                                // read-only form returns null.
                                case R.id.actionbar_done:
                                    if(editable) {
                                        validateAndSubmit(false);
                                        return;
                                    }
                                    ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(null);
                                    break;
                            }
                        }
                    }
            );
        }

        //do bind/populate stuff
        populateForm();

        //submitting progress dialog
        if (isReady() && progressDialog == null) {
            // Reached when onPause dropped the dialog while a call was still outstanding, so the
            // user stays blocked until Completed brings the count to zero.
            String message = getString(R.string.submitting);
            progressDialog = DialogHelper.createProgressDialog(getActivity(), message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // While a call runs, any old error is cleared and an indeterminate progress bar replaces
        // it; otherwise the bar is hidden and a stored fault message, if any, is shown again.
        if (isReady()) {
            pendingValidationMessage = null;
            formBinder.select(R.id.text_validation_msg);
            formBinder.setText("");
            formBinder.setVisibility(View.INVISIBLE);
            formBinder.select(R.id.submit_progress);
            formBinder.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) formBinder.view;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
            }
        } else {
            // Hide the progress layout
            formBinder.select(R.id.submit_progress);
            formBinder.hide();

            if (!Utils.isEmpty(pendingValidationMessage)) {
                formBinder.select(R.id.text_validation_msg);
                formBinder.setText(pendingValidationMessage);
                formBinder.setVisibility(View.VISIBLE);
            } else {
                formBinder.select(R.id.text_validation_msg);
                formBinder.setText("");
                formBinder.setVisibility(View.INVISIBLE);
            }
        }

        // Order matters: the recursive pass sets every EditText and Spinner to the editable flag,
        // then the DOB row and the email field get their own rules.
        setEnabledRecursive(getView(), editable);
        formBinder.select(R.id.person_dob_row);
        formBinder.setEnabled(editable);
        // The email address is only editable for a customer that has not been created yet
        boolean isNewCustomer = customer.CustomerReferenceID == null;
        // Example: an editable form for a customer with a reference ID leaves the email disabled,
        // since changes go through the change email dialog set up in populateForm.
        formBinder.select(R.id.person_email);
        formBinder.setEnabled(editable && isNewCustomer);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        // Saving the model under the key that onCreate reads lets a rotation restore the values
        // already copied into customer.
        savedInstanceState.putSerializable("lannelio.CustomerData", customer);
    }

    /**
     * Checks the model and the form, then either submits or shows every problem at once;
     * discardOption adds a button that returns a null result to the activity.
     */
    public final void validateAndSubmit(boolean discardOption) {
        // Hide keyboard
        View focusedView = getView().findFocus();
        // Fields copy their text into customer only when they lose focus, so clearing focus here
        // flushes the field being edited before validation reads the model.
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        List<String> validations;

        // A returning guest at voucher checkout is checked with the voucher buy rules instead of
        // the full validation.
        if (fromVoucherCheckout && customer.CustomerStatus == Enums.CustomerStatus.ReturningGuestCustomer) {
            validations = customer.validateForVoucherBuyScreen();
        } else {
            validations = customer.validate();
        }

        // The first password comes from the model and the confirmation straight from its view,
        // since the confirmation is never stored in customer.
        String password1 = customer.Password;
        formBinder.select(R.id.person_password_2);
        String password2 = formBinder.getText().toString();

        boolean matchingPasswords = false;
        // Matching needs both entries to be equal and non-empty; for example, two empty entries do
        // not match.
        if (!Utils.bothEmpty(password1, password2) && password1.equals(password2) && password1.length() > 0) {
            matchingPasswords = true;
        }

        boolean validPassword = false;
        // Because matching entries are identical, this length also holds for password1 whenever
        // the result is used.
        boolean isValidPasswordLength = password2.length() >= MIN_PASSWORD_LENGTH;

        if (isValidPasswordLength && matchingPasswords) {
            validPassword = true;
        }

        // Password rules depend on the flow: an upgrading guest must enter a password, a new
        // customer must supply matching entries, and a full customer is checked only if either
        // field was filled.
        if (isUpgradeGuestFlow()) {
            // Example: an upgrading guest with both fields empty gets the upgrade message, not the
            // mismatch one.
            if (Utils.bothEmpty(password1, password2)) {
                validations.add(getString(R.string.validation_upgrade_guest));
            } else if (!matchingPasswords) {
                validations.add("Passwords do not match");
            }
        } else if (customer.CustomerReferenceID == null && customer.CustomerStatus == Enums.CustomerStatus.NewCustomer) {
            // Two empty fields also fail here, so a new customer without a password sees the
            // mismatch message.
            if (!matchingPasswords) {
                validations.add("Passwords do not match");
            }
        } else if (customer.CustomerStatus == Enums.CustomerStatus.FullCustomer) {
            // A full customer who leaves both fields empty gets no password message at all.
            boolean isPasswordEntered = !Utils.isEmpty(password1) || !Utils.isEmpty(password2);
            if (!matchingPasswords && isPasswordEntered) {
                validations.add("Passwords do not match");
            }
        }

        // Length is checked only once the entries match. Example: two matching entries of seven
        // characters add this message, while eight characters pass.
        if (matchingPasswords && !validPassword) {
            validations.add(String.format("A valid password is required of at least %d characters", MIN_PASSWORD_LENGTH));
        }

        // New customers must tick the terms checkbox; if the view is not a CompoundButton, the box
        // counts as unticked.
        if (customer.CustomerReferenceID == null && customer.CustomerStatus == Enums.CustomerStatus.NewCustomer) {
            boolean confirmed = false;

            formBinder.select(R.id.person_terms_checkbox);
            View v = formBinder.view;
            if (v instanceof CompoundButton) {
                confirmed = ((CompoundButton) v).isChecked();
            }

            if (!confirmed) {
                validations.add(getString(R.string.validation_accept_membership_terms));
            }
        }

        if (validations.size() == 0) {
            if (canSubmitToApi) {
                // No reference ID means the customer has no server record yet, so it is created;
                // the CreateCustomer tag lets Completed recognise an already existing account.
                if (customer.CustomerReferenceID == null) {
                    BasicHttpBinding_ICustomerService client = new BasicHttpBinding_ICustomerService(this);
                    WsdlAsyncTask task = client.CreateCustomerWsdlAsyncTask(customer);
                    task.tag = "CreateCustomer";
                    AsyncTaskInstrumentation.execute(task, new Void[0]);
                } else if (isUpgradeGuestFlow()) {
                    // Upgrade a copy of the customer to a full customer, leaving the original unchanged
                    CustomerData updateCustomer = customer.clone();
                    updateCustomer.CustomerStatus = Enums.CustomerStatus.FullCustomer;
                    IServiceEvents caller = (IServiceEvents) this;
                    BasicHttpBinding_ICustomerService client = new BasicHttpBinding_ICustomerService(caller);
                    // Completed receives the outcome; a true Boolean result leads to a login with
                    // the request's email and password.
                    client.UpdateCustomerDetailsAsync(updateCustomer);
                } else {
                    // existing customer record, prompt to enter password for authentication
                    DialogFragment dialog = new ConfirmPasswordDialogFragment();
                    // The dialog is shown through the child fragment manager; once the user
                    // confirms, onPasswordConfirmed sends the update.
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.addToBackStack("ConfirmPasswordDialogFragment");
                    dialog.show(ft, "ConfirmPasswordDialogFragment");
                }
            } else {
                ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(customer);
            }
        } else {
            // Every validation message is shown in one dialog, one per line, and the form stays
            // open for correction.
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_validation_failed, null);
            dialogView.findViewById(R.id.text1).setVisibility(View.GONE); // omit title
            TextView text2 = dialogView.findViewById(R.id.text2);
            text2.setText(Utils.join("\n", validations, true));
            builderSingle.setView(dialogView);
            builderSingle.setTitle(R.string.customer_details_validation_dialog_title);

            builderSingle.setPositiveButton(R.string.ok, null);
            if (discardOption) {
                builderSingle.setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CustomerDetailsListener) getActivity()).onCustomerDetailsResult(null);
                    }
                });
            }
            builderSingle.show();
        }

    }

    /**
     * Implemented by the hosting activity. A null argument is passed on cancel, on discard or from
     * a read-only form; a non-null one carries the edited model.
     */
    public interface CustomerDetailsListener {
        public void onCustomerDetailsResult(CustomerData customer);
    }

    @Override
    public final boolean isReady() {
        return pendingRequests > 0;
    }

    /**
     * Shows Select while the model holds its default date of birth, otherwise the date formatted
     * as day, short month name and four-digit year.
     */
    public final void updateDobText() {
        formBinder.select(R.id.person_dob_text);
        formBinder.setText(customer.isDefaultDOB() ? "Select" : Utils.formatDate("dd MMM yyyy", customer.DateOfBirth));
    }

    /**
     * The guest upgrade flow applies only outside checkout and only when the form submits to the
     * service, in addition to the model's own check.
     */
    public final boolean isUpgradeGuestFlow() {
        return customer.canUpgradeGuest() && !fromCheckout && canSubmitToApi;
    }

    /**
     * Binds every field of the form to customer: each input is filled from the model and gets a
     * listener that writes changes back. It runs on each onResume, and each setter replaces the
     * listener set on the previous run.
     */
    public final void populateForm() {
        final Enums.CustomerStatus customerStatus = customer.CustomerStatus;
        final boolean upgradeGuest = isUpgradeGuestFlow();

        String headingText;
        // A headingLabel argument overrides the heading; otherwise the heading depends on the
        // reference ID and the status. Example: no reference ID with a returning guest status
        // gives the guest customer text, while a reference ID with any other status gives plain
        // Personal Information.
        if (getArguments().containsKey("headingLabel")) {
            headingText = getArguments().getString("headingLabel");
        } else {
            headingText = customer.CustomerReferenceID == null ? customerStatus == Enums.CustomerStatus.ReturningGuestCustomer ? "Personal Information - guest customer" : "Personal Information - new customer" : (customerStatus == Enums.CustomerStatus.ReturningGuestCustomer ? "Personal Information - returning guest" : "Personal Information");
        }

        formBinder.select(R.id.person_terms_container);
        // The terms checkbox is shown only to new customers, matching the terms check in
        // validateAndSubmit.
        formBinder.setVisibility(customerStatus == Enums.CustomerStatus.NewCustomer ? View.VISIBLE : View.GONE);
        formBinder.select(R.id.separator_heading);
        formBinder.setText(headingText);

        // Salutation
        Enums.SalutationCode[] validSalutations = AppConfig.commonSalutationCodes;
        ArrayAdapter<Enums.SalutationCode> salutationAdapter = new ArrayAdapter<Enums.SalutationCode>(getActivity(), android.R.layout.simple_spinner_item, validSalutations);
        salutationAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formBinder.select(R.id.person_salutation_code);
        formBinder.setAdapter(salutationAdapter);
        // The spinner starts at the model's salutation, looked up in the configured list of common
        // codes.
        formBinder.setSelection(CollectionUtils.indexOf(validSalutations, customer.SalutationCode));
        formBinder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        customer.SalutationCode = (Enums.SalutationCode) parent.getItemAtPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // Country
        ArrayAdapter<Country> countryAdapter = new ArrayAdapter<Country>(getActivity(), android.R.layout.simple_spinner_item, countries);
        countryAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formBinder.select(R.id.person_country);
        formBinder.setAdapter(countryAdapter);
        // The spinner starts at the model's country code, looked up by key in the cached country
        // list.
        formBinder.setSelection(CollectionUtils.indexOfKey(countries, customer.Address.CountryCode));
        formBinder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each country selection updates the model, shows or hides the postcode
                        // field, and binds or loads the state list for that country.
                        Country c = (Country) parent.getItemAtPosition(position);
                        customer.Address.CountryCode = c.getKey();

                        // Post code
                        if (c.getPostcode()) {
                            formBinder.select(R.id.person_postcode_container);
                            formBinder.setVisibility(View.VISIBLE);
                        } else {
                            formBinder.select(R.id.person_postcode_container);
                            formBinder.hide();
                            customer.Address.PostCode = null;
                        }
                        formBinder.select(R.id.person_postcode);
                        // Writing the possibly cleared value back keeps the field in step with the
                        // model.
                        formBinder.setText(customer.Address.PostCode);


                        // State: use the cached list, else load it from the server
                        String countryCode = customer.Address.CountryCode;
                        if (countryCode != null) {
                            List<State> states = (List<State>) statesByCountry.get(countryCode);
                            // With no cached list, the request goes through formBinder with a
                            // loading indicator and a Gson adapter that maps UpperCamelCase field
                            // names into a List<State>; the callback is given this fragment and
                            // the country code.
                            if (states == null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("countryCode", countryCode);

                                TypeToken<List<State>> responseType = new TypeToken<List<State>>() {
                                };
                                Gson gson = new GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                                        .create();
                                Class rawType = responseType.getRawType();
                                formBinder.progressView = formBinder.findView(R.id.pb_loading_indicator);
                                formBinder.transformer = new GsonTypeAdapter(gson, responseType);
                                // The URL is the configured signup options server base followed by
                                // User/GetStates, with the country code as its only parameter.
                                String url = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_signup_options) + "User/GetStates";
                                ApiCallback callback = new StatesRequestCallback(CustomerDetailsFragment.this, countryCode);
                                callback.type = rawType;
                                callback.url = url;
                                callback.params = params;
                                formBinder.load(callback);
                            } else {
                                // A cached list is bound at once, selecting the model's current
                                // state code.
                                populateStates(CollectionUtils.indexOfKey(states, customer.Address.StateCode), states);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // FirstName
        formBinder.select(R.id.person_firstname);
        formBinder.setText(customer.FirstName);
        // Like the other text fields, the value reaches customer only when the field loses focus,
        // trimmed of surrounding spaces.
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.FirstName = ((EditText) v).getText().toString().trim();
                        }
                    }
                });
        // LastName
        formBinder.select(R.id.person_surname);
        formBinder.setText(customer.LastName);
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.LastName = ((EditText) v).getText().toString().trim();
                        }
                    }
                });
        // Phone
        formBinder.select(R.id.person_phone_primary_label);
        // The label puts the model's phone number type in front of the word Phone.
        formBinder.setText(String.format("%s Phone", customer.PhoneNumberType));
        formBinder.select(R.id.person_phone_primary);
        formBinder.setText(customer.PhoneNumber);
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.PhoneNumber = ((EditText) v).getText().toString().trim();
                        }
                    }
                });

        // Street
        formBinder.select(R.id.person_street);
        formBinder.setText(customer.Address.Street);
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.Address.Street = ((EditText) v).getText().toString().trim();
                        }
                    }
                });
        // Suburb
        formBinder.select(R.id.person_suburb);
        formBinder.setText(customer.Address.Suburb);
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.Address.Suburb = ((EditText) v).getText().toString().trim();
                        }
                    }
                });
        // Postcode
        formBinder.select(R.id.person_postcode);
        formBinder.setText(customer.Address.PostCode);
        formBinder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            customer.Address.PostCode = ((EditText) v).getText().toString().trim();
                        }
                    }
                });
        // Email Address
        formBinder.select(R.id.person_email);
        formBinder.setText(customer.EmailAddress);
        EditText personEmail = (EditText) formBinder.view;

        formBinder.select(R.id.person_email_label);
        TextView personEmailLabel = (TextView) formBinder.view;

        formBinder.select(R.id.btn_email_overlay);
        View personEmailEditButton = formBinder.view;

        // Logged in users
        if (customer.CustomerReferenceID != null) {
            // The email field is read only; the overlay button opens the change email dialog
            personEmail.setFocusable(false);
            personEmail.setFocusableInTouchMode(false);
            personEmail.setEnabled(false);
            // Unfocusable, disabled and with no input type, the field cannot be typed into;
            // removing the focus listener means this view never overwrites the email in customer.
            personEmail.setInputType(InputType.TYPE_NULL);

            // On Android 8 and later, disable autofill for the disabled field
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // EditTextHelper is called only on API level 26 and later, where the autofill
                // framework exists.
                EditTextHelper.disableAutofill(personEmail);
            }

            personEmail.setOnFocusChangeListener(null);
            personEmailEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reference ID is checked again at click time before the change email
                    // dialog opens.
                    if (CustomerDetailsFragment.this.customer.CustomerReferenceID != null)
                        new ChangeEmailDialogFragment().show(getFragmentManager().beginTransaction().addToBackStack("LoginDialogFragment"), "ChangeEmailDialogFragment");
                }
            });
            personEmailEditButton.setVisibility(View.VISIBLE);

        } else {
            // Customers not created yet can enter their email address
            personEmail.setFocusable(true);
            personEmail.setFocusableInTouchMode(true);
            personEmail.setEnabled(true);
            // The email input type variation asks for an email keyboard.
            personEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            personEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // The listener copies the text only while the customer still has no
                        // reference ID.
                        if (CustomerDetailsFragment.this.customer.CustomerReferenceID == null)
                            customer.EmailAddress = ((EditText) v).getText().toString().trim();
                    }
                }
            });
            personEmailEditButton.setVisibility(View.GONE);
        }

        // Password - shown for new customers and for guests being upgraded to full customers
        formBinder.select(R.id.person_password_1);
        TextView password1TextView = (TextView) formBinder.view;
        // A full customer never sees the password fields; for other statuses, they appear only for
        // new customers and upgrading guests.
        if(customerStatus == Enums.CustomerStatus.FullCustomer) {
            formBinder.select(R.id.signup_upgrade_guest_label);
            formBinder.hide();
            formBinder.select(R.id.person_password_1_row);
            formBinder.hide();
            formBinder.select(R.id.person_password_2_row);
            formBinder.hide();
            formBinder.select(R.id.password_strength_label);
            formBinder.hide();
        }
        else if(customerStatus == Enums.CustomerStatus.NewCustomer || upgradeGuest) {
            password1TextView.setText(customer.Password);
            password1TextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        customer.Password = ((EditText) v).getText().toString().trim();


                        //perform strength test on the server when the password has changed
                        if (!customer.Password.equals(lastCheckedPassword) && customer.Password.length() >= 5) {
                            String check = customer.Password;

                            // Clearing both values before the request hides any earlier verdict,
                            // because updatePasswordStrength then finds no match;
                            // PasswordWeakCallback is given the exact text that was sent.
                            lastCheckedPassword = null;
                            isPasswordWeak = null;

                            Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                            HashMap params = MapHelper.hashMapOf("Password", check);
                            AndroidServiceClient serviceClient = SSHelper.getServiceClient(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_signup_options));
                            // The request posts the password under a Password key to
                            // User/IsPasswordWeak on the signup options server.
                            serviceClient.RequestFilter = new SignupRequestFilter(1);
                            serviceClient.postAsync("User/IsPasswordWeak", params, String.class, new PasswordWeakCallback(CustomerDetailsFragment.this, check));

                        }

                        // Runs right away, so the label reflects the cleared state until an answer
                        // arrives.
                        updatePasswordStrength();
                    }
                }
            });
            // An upgrading guest also gets the upgrade heading and the explanation label.
            if (upgradeGuest) {
                formBinder.select(R.id.separator_heading_account);
                formBinder.setTextResource(R.string.signup_upgrade_guest_heading);
            }

            formBinder.select(R.id.signup_upgrade_guest_label);
            formBinder.setVisibility(upgradeGuest ? View.VISIBLE : View.GONE);
            formBinder.select(R.id.person_password_1_row);
            formBinder.setVisibility(View.VISIBLE);
            formBinder.select(R.id.person_password_2_row);
            formBinder.setVisibility(View.VISIBLE);
        }
        else {
            formBinder.select(R.id.signup_upgrade_guest_label);
            formBinder.hide();
            formBinder.select(R.id.person_password_1_row);
            formBinder.hide();
            formBinder.select(R.id.person_password_2_row);
            formBinder.hide();
        }

        // Date of Birth
        // A returning guest (from voucher checkout) does not see the DOB picker.
        if (fromVoucherCheckout && customer.CustomerStatus == Enums.CustomerStatus.ReturningGuestCustomer) {
            formBinder.select(R.id.person_dob_row);
            formBinder.hide();
        } else {
            updateDobText();
        }

        // Run last so the weak label matches the current password state after the form is rebuilt.
        updatePasswordStrength();

    }

    /**
     * Shows the weak label only for a weak verdict on exactly the password now in the model; a
     * null verdict or a changed password hides it.
     */
    public final void updatePasswordStrength() {

        if (customer.Password != null && customer.Password.equals(lastCheckedPassword) && Boolean.TRUE.equals(isPasswordWeak)) {
            formBinder.select(R.id.password_strength_label);
            formBinder.setVisibility(View.VISIBLE);
        } else {
            formBinder.select(R.id.password_strength_label);
            formBinder.hide();
        }

    }

    /**
     * Binds the given states to the state spinner and selects the given index; the
     * StateSelectedListener is built with this fragment.
     */
    public final void populateStates(int selected, List<State> states) {

        ArrayAdapter<State> stateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, states);
        stateAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formBinder.select(R.id.person_state);
        formBinder.setAdapter(stateAdapter);
        formBinder.setSelection(selected);
        formBinder.setOnItemSelectedListener(new StateSelectedListener(CustomerDetailsFragment.this));
    }

    /**
     * Called as a service call begins. The call is counted first, so the count stays right even
     * when the fragment is detached and no dialog can be shown.
     */
    @Override
    public final void Starting() {
        pendingRequests++;

        if (getActivity() == null) return;

        // A single dialog is shown for any number of concurrent calls.
        if (progressDialog == null) {
            String message = getString(R.string.submitting);
            progressDialog = DialogHelper.createProgressDialog(getActivity(), message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Called as a service call ends: it lowers the count, closes the dialog at zero, then handles
     * faults, other errors and a true update result, in that order.
     */
    @Override
    public final void Completed(OperationResult<?> operationResult) {
        pendingRequests--;

        // When detached, the count is already lowered but no UI or follow-up work is done.
        if (getActivity() == null) {
            Log.e("CustomerDetailsFragment", "Activity gone");
            return;
        }


        if (pendingRequests == 0 && progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        // Service faults are checked before generic exceptions so they can be shown inline or
        // routed to the login screen.
        if (operationResult.Exception instanceof CustomerServiceFaultContract) {
            CustomerServiceFaultContract customerFault = (CustomerServiceFaultContract) operationResult.Exception;
            // Only a create call for an address that already has an account opens the login
            // screen, with signup hidden and the entered email filled in.
            if ((customerFault.getFaultEnum() == Enums.CustomerServiceExceptionCode.CUSTOMER_ALREADY_EXISTS) && ("CreateCustomer".equals(operationResult.Tag))) {
                // An account already exists for the entered email address: show the login screen
                CustomerData input = (CustomerData) operationResult.Request;
                Bundle bundle = new Bundle();
                bundle.putBoolean("LoginDialog.HideSignup", true);
                bundle.putInt("LoginDialog.InitialLayout", R.layout.fragment_login_cell_existing);
                bundle.putString("login.email", input.EmailAddress);
                bundle.putString("LoginDialog.ReturningGuestOrFull", Enums.CustomerStatus.FullCustomer.name());

                getBaseActivity().showLogin(bundle);
                return;
            }

            // Any other fault becomes the inline message; storing it lets onResume show it again
            // after the view is rebuilt.
            pendingValidationMessage = AppContext.Errors.serviceErrorHandler.getFaultMessage(customerFault);
            formBinder.select(R.id.text_validation_msg);
            formBinder.setText(pendingValidationMessage);
            formBinder.setVisibility(View.VISIBLE);
            return;
        }
        // Any other failure goes to the shared error handler, and the form stays as it is.
        if (operationResult.Exception != null) {
            AppContext.Errors.serviceErrorHandler.handleError(operationResult);
            return;
        }

        if (operationResult.Result instanceof CustomerData) {
            throw new RuntimeException("Login functionality removed");
        } else if (operationResult.Result instanceof Boolean) {
            Boolean result = (Boolean) operationResult.Result;
            // A true result starts a login with the email and password taken from the request that
            // produced it.
            if (Boolean.TRUE.equals(result)) {
                // The account has been updated; log in with its credentials
                CustomerData customer = (CustomerData) operationResult.Request;
                String username = customer.EmailAddress;
                String password = customer.Password;

                BasicHttpBinding_ICustomerService client = new BasicHttpBinding_ICustomerService(this);
                client.LoginAsync(username, password);

            }
        }
    }

    /**
     * Closes the dialog and sends customer, as edited, as an update; Completed handles the
     * outcome.
     */
    @Override
    public final void onPasswordConfirmed(ConfirmPasswordDialogFragment dialog) {
        dialog.dismiss();
        CustomerData customer = this.customer;

        BasicHttpBinding_ICustomerService client = new BasicHttpBinding_ICustomerService(CustomerDetailsFragment.this);
        client.UpdateCustomerDetailsAsync(customer);
    }

    // Date of Birth Date Picker
    public void onDobClicked(View v) {
        // The starting date is the model's date of birth, or now if there is none, read in UTC;
        // the two bounds below use the default time zone.
        final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        final Calendar limit = Calendar.getInstance();

        Date date = customer.DateOfBirth;

        // Selectable dates range from 100 years ago to 18 years ago
        limit.add(Calendar.YEAR, -18);
        // Example: opened in year Y, the newest allowed date is Y minus 18, and after a further 82
        // years the oldest is Y minus 100, both at the current time of day.
        final long maxDateInMillis = limit.getTimeInMillis();
        limit.add(Calendar.YEAR, -82);
        final long minDateInMillis = limit.getTimeInMillis();
        if (date != null) {
            today.setTime(date);
        }
        Utils.clearTime(today);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DOBPickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen day is written into the UTC calendar prepared above and stored as the
                // new date of birth, then shown in the row.
                today.set(year, monthOfYear, dayOfMonth);
                customer.DateOfBirth = today.getTime();
                updateDobText();
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = datePickerDialog.getDatePicker();

        // If the picker rejects either bound, the exception is ignored and the dialog opens with
        // whatever limits it accepted.
        try {
            picker.setMinDate(minDateInMillis);
            picker.setMaxDate(maxDateInMillis);
        } catch (IllegalArgumentException e) {
        }
        datePickerDialog.setOnShowListener(new DatePickerShowListener(this, datePickerDialog, 0));
        datePickerDialog.show();
    }


    /**
     * Enables or disables every EditText and Spinner within the given view.
     *
     * @param isEnabled flag to enable/disable on view and its children
     */
    static public void setEnabledRecursive(View v, boolean isEnabled) {

        // Spinner is itself a ViewGroup, so it is handled before the ViewGroup branch and its
        // children are left alone; other leaf views, such as buttons and checkboxes, keep their
        // state.
        if (v instanceof EditText || v instanceof Spinner) {
            v.setEnabled(isEnabled);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                setEnabledRecursive(child, isEnabled);
            }
        }
    }
}
