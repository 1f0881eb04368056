/*
 * Shows a login dialog that swaps one of several form layouts in and out of a single container and
 * sends what the user enters to the customer web service. showLayout inflates a layout, wires its
 * click and editor listeners and fills in saved field text. submitLogin chooses a service call
 * from currentLayout. Starting and Completed count the pending requests and route each result by
 * its type to a message, a layout change or a signup callback. saveState writes the current layout
 * and field values to a Bundle, both for recreation and when switching layouts, and the host
 * activity must implement LoginCallback.
 */
package au.com.lannelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import analytics.Analytics;
import au.com.lannelio.R;
import au.com.lannelio.activity.account.CustomerDetailsActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev1.PersonData;
import au.com.lannelio.easywsdl.customerservice.BasicHttpBinding_ICustomerService;
import au.com.lannelio.easywsdl.customerservice.GetGuestByEmailAndDOBRequest;
import drawables.CrossfadeDrawable;
import androidx.appcompat.app.AppCompatDialog;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.Calendar;
import java.util.Date;

@Instrumented
public class LoginDialogFragment extends AppCompatDialogFragment implements IServiceEvents, TraceFieldInterface
{
    /**
     * Sentinel meaning no layout or no background has been chosen; Android resource IDs are never
     * 0, so it cannot clash with a real ID.
     */
    public static final int NOT_SET = 0;

    /**
     * Used in select-then-act style: select(id) sets views.view and the calls after it act on that
     * view. Code that touches ids a layout may lack checks views.view for null after selecting.
     */
    public binder.FormBinder views;
    /**
     * Submits the form when the keyboard's Done action fires; showLayout attaches it to the
     * password field, or to the email field when the layout has no password field.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent)
        {
            // Returning false for every other action leaves it to the default handling, such as
            // moving focus to the next field.
            if (i == EditorInfo.IME_ACTION_DONE)
            {
                submitLogin(LoginDialogFragment.this);
                return true;
            }
            return false;
        }
    };
    /**
     * Set in onCreateView, so showLayout can only run after the view exists.
     */
    public ViewGroup contentContainer;
    /**
     * Last layout ID inflated by showLayout; submitLogin picks its service call from it and
     * saveState persists it.
     */
    public int currentLayout;
    /**
     * Handles the buttons of the initial chooser layout; showLayout wires it only when that layout
     * is shown.
     */
    public View.OnClickListener layoutClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.login_button_existing:
                    showLayout(R.layout.fragment_login_cell_existing, null);
                    break;

                case R.id.login_button_guest:
                    showLayout(R.layout.fragment_login_cell_guest, null);
                    break;

                case R.id.login_button_signup:
                    // Signup starts from a default new-customer record, and the session is cleared
                    // first; the cast to LoginCallback relies on the check in onAttach.
                    CustomerData newCustomer = CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer);
                    AppSession.session.clear();
                    ((LoginCallback)getActivity()).onSignupRequested(LoginDialogFragment.this, newCustomer);
                    break;
            }
        }
    };
    /**
     * Handles the buttons of the form layouts (existing, guest, forgot password); showLayout wires
     * these ids on every layout except the initial chooser.
     */
    public View.OnClickListener formClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.login_button_signup_from_login:
                    // for signup we need to pass the email address into the CustomerData object
                    PersonData newCustomer = CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer);
                    // The email is copied only when the current layout has an email field;
                    // otherwise the default record goes out unchanged.
                    views.select(R.id.login_email);
                    if (views.view != null)
                    {
                        views.select(R.id.login_email);
                        newCustomer.EmailAddress = views.getText().toString().trim();
                    }

                    Activity activity = getActivity();
                    Intent tmpIntent = new Intent(activity, CustomerDetailsActivity.class);
                    // Opens the customer details screen directly with the extras that make it
                    // editable and submittable, dismissing this dialog first.
                    tmpIntent.putExtra("lannelio.CustomerData", newCustomer);
                    tmpIntent.putExtra("canSubmitToAPI", true);
                    tmpIntent.putExtra("isEditable", true);
                    tmpIntent.putExtra("submitButtonType", 1);

                    LoginDialogFragment.this.dismiss();
                    activity.startActivity(tmpIntent);
                    break;

                case R.id.login_button_submit:
                    submitLogin(LoginDialogFragment.this);
                    break;

                case R.id.login_forgotpassword_from_login:
                    // Snapshots the current fields so that the typed email carries over, since
                    // showLayout fills fields from the bundle's "login.email" entry.
                    Bundle savedState = new Bundle();
                    saveState(savedState);
                    showLayout(R.layout.fragment_login_cell_forgotpassword, savedState);
                    break;
            }
        }
    };

    /**
     * Chosen in onCreateView from saved state, arguments or a lookup for "login", then written
     * back by saveState so a recreated dialog keeps the same background.
     */
    public int backgroundResId;
    /**
     * True unless the arguments explicitly set "LoginDialog.Fullscreen" to false; missing
     * arguments or a missing key both mean fullscreen.
     */
    public boolean fullscreen;
    /**
     * Null until a status lookup answers; it controls which hints show, whether the email field
     * stays editable and which guest request submitLogin sends.
     */
    public Enums.CustomerStatus customerStatus;
    /**
     * Shown by setLoading(false) and cleared when loading starts, so a message only outlives the
     * request that produced it.
     */
    public String validationMessage;
    /**
     * Incremented in Starting and decremented in Completed; the loading state stays on while it is
     * above zero. For example, with two overlapping requests the spinner stays after the first
     * completes, because the count is still 1.
     */
    public int pendingRequests;

    /**
     * Must be implemented by the host activity; the dialog hands signup off to it instead of
     * handling signup itself.
     */
    public interface LoginCallback
    {
        void onSignupRequested(DialogFragment dialog, CustomerData customerData);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Failing here makes a wrong host show up as soon as the fragment attaches rather than on
        // the first signup tap.
        if (!(activity instanceof LoginCallback))
        {
            throw new ClassCastException(activity.toString() + " must implement LoginCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Tracing starts here, and each traced method brackets its body with enterMethod and
        // exitMethod.
        com.newrelic.agent.android.tracing.TraceMachine.startTracing("LoginDialogFragment");
        com.newrelic.agent.android.tracing.TraceMachine.enterMethod(null, "LoginDialogFragment#onCreate", null);
        super.onCreate(savedInstanceState);
        // Read here so that onCreateDialog and onStart can size the window before any view exists.
        fullscreen = getArguments() == null || getArguments().getBoolean("LoginDialog.Fullscreen", true);
        // The screen view is recorded only on first creation, not again when the dialog is
        // recreated after a configuration change.
        if (savedInstanceState == null)
        {
            Analytics.ScreenViewBuilder screenView = new Analytics.ScreenViewBuilder();
            screenView.populate(getActivity(), this, null, null);
            screenView.params.put("page_category", "login");
            Analytics.track("screenview", screenView.params);
        }
        com.newrelic.agent.android.tracing.TraceMachine.exitMethod();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AppCompatDialog dialog = (AppCompatDialog)super.onCreateDialog(savedInstanceState);
        // The title bar is removed, and when fullscreen the window attributes are set to fill the
        // screen.
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        if (fullscreen)
        {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        com.newrelic.agent.android.tracing.TraceMachine.enterMethod(null, "LoginDialogFragment#onCreateView", null);
        boolean showsDialog = getShowsDialog();
        LayoutInflater themedInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_login_fullscreen, container, false);
        contentContainer = view.findViewById(R.id.login_content_container);
        // Saved state is preferred over the arguments, so a restored dialog reads the background
        // ID that saveState stored.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        // Example: when no bundle holds "lannelio.BackgroundResID", getInt gives 0 (NOT_SET) and
        // the lookup for "login" is tried; if that also gives 0, no background is set.
        backgroundResId = args != null ? args.getInt("lannelio.BackgroundResID") : NOT_SET;
        if (backgroundResId == NOT_SET)
        {
            backgroundResId = util.ViewUtils.getBackgroundResId("login");
        }
        if (backgroundResId != NOT_SET)
        {
            // The chosen image is wrapped in a CrossfadeDrawable and set on the content view.
            Drawable bgDrawable = new CrossfadeDrawable(getResources(), backgroundResId);

            View contentView = view.findViewById(R.id.content_view);
            contentView.setBackground(bgDrawable);
        }

        // Bound to the root view, so select also finds the views of the cell layouts that are
        // later inflated into the container under it.
        views = new binder.FormBinder(view);

        com.newrelic.agent.android.tracing.TraceMachine.exitMethod();
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // window is only resized in dialog mode.
        if (dialog != null && fullscreen)
        {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-15791087));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplies the loading state on resume, so the spinner and disabled fields match any
        // request still pending.
        setLoading(pendingRequests > 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        boolean showsDialog = getShowsDialog();

        // The configured title is HTML, turned into styled text and used as the logo's content
        // description rather than as visible text.
        Spanned titleText = Html.fromHtml(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.login_dialog_title));
        views.select(R.id.logo_splash);
        views.setImage(AppContext.getConfig().getDrawableResource(AppConfig2.DrawableResourceIds.logo_splash));
        views.view.setContentDescription(titleText);

        views.select(R.id.btn_close);
        views.setOnClickListener(new DialogCloseListener(this, 0));

        // Saved state wins over the arguments; without either, the existing-account form is shown
        // and customerStatus stays null.
        Bundle savedState = savedInstanceState != null ? savedInstanceState : getArguments();
        int initialLayout = R.layout.fragment_login_cell_existing;
        if (savedState != null)
        {
            String statusTemp = savedState.getString("LoginDialog.ReturningGuestOrFull");
            // The status round-trips as a string because saveState stores
            // customerStatus.toString(), or null when it is unknown.
            customerStatus = statusTemp != null ? Enums.CustomerStatus.fromString(statusTemp) : null;

            initialLayout = savedState.getInt("LoginDialog.InitialLayout", R.layout.fragment_login_cell_existing);
        }
        showLayout(initialLayout, savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Field contents and the current layout are saved so they can be restored in onViewCreated
        // after recreation.
        saveState(outState);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    /**
     * Writes the keys that onViewCreated and showLayout read back. Field values and status are
     * written only while the view exists; the background ID is always written, and HideSignup only
     * when the arguments hold it.
     */
    public final void saveState(Bundle savedState)
    {
        if (views != null && getView() != null)
        {
            if (currentLayout != NOT_SET)
            {
                // Written only when a layout has been shown, so onViewCreated falls back to the
                // existing-account form otherwise.
                savedState.putInt("LoginDialog.InitialLayout", currentLayout);
            }

            views.select(R.id.login_email);
            if (views.view != null)
            {
                views.select(R.id.login_email);
                savedState.putString("login.email", ((TextView) views.view).getText().toString());
            }

            views.select(R.id.login_password);
            if (views.view != null)
            {
                views.select(R.id.login_password);
                savedState.putString("login.password", ((TextView) views.view).getText().toString());
            }

            views.select(R.id.login_account_exists);
            View accountExistsView = views.view;
            // A missing view is recorded as GONE, so the key is always present once the view
            // exists.
            savedState.putInt("login_account_exists_visibility", accountExistsView != null ? accountExistsView.getVisibility() : View.GONE);
            views.select(R.id.login_guest_dob);
            View dobView = views.view;
            savedState.putInt("login_guest_dob_visibility", dobView != null ? dobView.getVisibility() : View.GONE);
            savedState.putString("LoginDialog.ReturningGuestOrFull", customerStatus != null ? customerStatus.toString() : null);

        }
        savedState.putInt("lannelio.BackgroundResID", backgroundResId);
        Bundle originalArgs = getArguments();
        // HideSignup is copied from the arguments so it survives recreation; showLayout tests only
        // whether the key is present, not its value.
        if (originalArgs != null && originalArgs.containsKey("LoginDialog.HideSignup"))
        {
            savedState.putBoolean("LoginDialog.HideSignup", originalArgs.getBoolean("LoginDialog.HideSignup"));
        }
    }


    /**
     * Replaces the container's contents with the given layout and sets up that layout's listeners,
     * prefilled text and visibility. The bundle may be null, and it supplies field text and the
     * HideSignup flag.
     */
    public final void showLayout(int layoutId, Bundle bundle)
    {
        // Clearing first leaves only one cell's views in the tree, so each select finds the view
        // of the current layout.
        contentContainer.removeAllViews();
        LayoutInflater.from(contentContainer.getContext()).inflate(layoutId, contentContainer);
        currentLayout = layoutId;

        if (layoutId == R.layout.fragment_login_cell_initial)
        {
            views.select(R.id.login_button_existing);
            views.setOnClickListener(layoutClickListener);

            views.select(R.id.login_button_signup);
            views.setOnClickListener(layoutClickListener);
            // Signup is hidden whenever the bundle contains the HideSignup key, whatever its
            // value.
            views.setVisibility(bundle != null && bundle.containsKey("LoginDialog.HideSignup") ? View.GONE : View.VISIBLE);

            views.select(R.id.login_button_guest);
            views.setOnClickListener(layoutClickListener);
        }
        else
        {
            views.select(R.id.login_button_submit);
            views.setOnClickListener(formClickListener);
            views.select(R.id.login_forgotpassword_from_login);
            views.setOnClickListener(formClickListener);
            views.select(R.id.login_button_signup_from_login);
            views.setOnClickListener(formClickListener);

            // Prefill order: text from the bundle comes first. Without it, the existing-account
            // form gets the email last stored in preferences, and other forms start blank.
            // Example: the forgot-password button passes a bundle holding "login.email", so the
            // email typed so far appears in the new form.
            final SharedPreferences sp = getActivity().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
            String emailText = null;
            String passwordText = "";
            if (bundle != null && bundle.containsKey("login.email"))
            {
                emailText = bundle.getString("login.email");
                passwordText = bundle.getString("login.password");
            }
            else if (layoutId == R.layout.fragment_login_cell_existing)
            {
                emailText = sp.getString("login.email", "");
            }
            else
            {
                passwordText = null;
            }

            // Empty or null text is skipped, so the fields keep whatever the layout declares.
            if (!util.StringUtils.isEmpty(emailText))
            {
                views.select(R.id.login_email);
                views.setText(emailText);
            }
            if (!util.StringUtils.isEmpty(passwordText))
            {
                views.select(R.id.login_password);
                views.setText(passwordText);
            }

            views.select(R.id.login_email);
            TextView emailEditText = (TextView) views.view;
            views.select(R.id.login_password);
            TextView passwordEditText = (TextView) views.view;
            // The Done action goes on the last field of the form: the password field if there is
            // one, otherwise the email field.
            if (emailEditText != null)
            {
                if (passwordEditText == null)
                {
                    emailEditText.setOnEditorActionListener(editorActionListener);
                }
                else
                {
                    passwordEditText.setOnEditorActionListener(editorActionListener);
                }
            }
        }

        if (layoutId == R.layout.fragment_login_cell_existing)
        {
            views.select(R.id.login_account_exists);
            // The account-exists hint appears only for a known full customer, and in that case the
            // signup button is hidden too, as it is when HideSignup is present.
            views.setVisibility(customerStatus == Enums.CustomerStatus.FullCustomer ? View.VISIBLE : View.GONE);

            views.select(R.id.login_button_signup_from_login);
            views.setVisibility(customerStatus == Enums.CustomerStatus.FullCustomer || (bundle != null && bundle.containsKey("LoginDialog.HideSignup")) ? View.GONE : View.VISIBLE);

        }
        else if (layoutId == R.layout.fragment_login_cell_guest)
        {
            views.select(R.id.login_account_exists);
            // The hint and the date-of-birth picker appear only once a returning guest has been
            // identified, and that step in turn makes submitLogin send the email-and-DOB lookup.
            views.setVisibility(customerStatus == Enums.CustomerStatus.ReturningGuestCustomer ? View.VISIBLE : View.GONE);
            views.select(R.id.login_guest_dob);
            views.setVisibility(customerStatus == Enums.CustomerStatus.ReturningGuestCustomer ? View.VISIBLE : View.GONE);

            views.select(R.id.login_guest_dob);
            DatePicker dobPicker = (DatePicker) views.view;
            // prevent future selections
            try
            {
                // The maximum date is set to now so that a future birth date cannot be picked; if
                // setMaxDate throws IllegalArgumentException, the picker simply goes on without
                // the limit.
                dobPicker.setMaxDate(System.currentTimeMillis());
            }
            catch (IllegalArgumentException e) { }
        }
        // A freshly inflated layout has its fields enabled and no spinner, so the loading state is
        // applied again to match pendingRequests.
        setLoading(pendingRequests > 0);
    }

    /**
     * Switches between busy and idle display: busy hides the message and shows the indeterminate
     * spinner; idle hides the spinner and shows validationMessage if it is set. Either way the
     * inputs are enabled only when idle.
     */
    public final void setLoading(boolean loading)
    {
        if (loading)
        {
            // Cleared here so that an error from an earlier attempt is not shown again when the
            // next request finishes.
            validationMessage = null;
            views.select(R.id.text_validation_msg);
            views.setText("");
            views.setVisibility(View.INVISIBLE);

            views.select(R.id.submit_progress);
            views.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) views.view;
            if (progressBar != null)
            {
                progressBar.setIndeterminate(true);
            }
        }
        else
        {
            views.select(R.id.submit_progress);
            views.hide();

            if (!util.StringUtils.isEmpty(validationMessage))
            {
                views.select(R.id.text_validation_msg);
                views.setText(validationMessage);
                views.setVisibility(View.VISIBLE);
            }
            else
            {
                views.select(R.id.text_validation_msg);
                views.setText("");
                views.setVisibility(View.INVISIBLE);
            }
        }

        boolean enableEditing = !loading;
        views.select(R.id.login_email);
        // The email field stays locked for a returning guest even when idle, keeping the looked-up
        // address fixed while the birth date is entered.
        views.setEnabled(enableEditing && customerStatus != Enums.CustomerStatus.ReturningGuestCustomer);
        views.select(R.id.login_password);
        views.setEnabled(enableEditing);
        views.select(R.id.login_button_submit);
        views.setEnabled(enableEditing);
        views.select(R.id.login_guest_dob);
        views.setEnabled(enableEditing);
    }


    /**
     * Reads the fields of the shown layout and starts the matching asynchronous service call;
     * nothing is sent when the inputs fail the length checks, and no message is shown then.
     */
    public static void submitLogin(LoginDialogFragment fragment)
    {
        fragment.views.select(R.id.login_email);
        String email = ((TextView) fragment.views.view).getText().toString();
        String password;
        if (fragment.currentLayout == R.layout.fragment_login_cell_existing)
        {
            fragment.views.select(R.id.login_password);
            password = ((TextView) fragment.views.view).getText().toString();
            // Both values need at least two characters; for example, an email of "a" sends
            // nothing.
            if (email.length() > 1 && password.length() > 1)
            {
                // The binding is given this fragment as its event listener, so Starting and
                // Completed report back here.
                BasicHttpBinding_ICustomerService service = new BasicHttpBinding_ICustomerService(fragment);
                service.LoginAsync(email, password);
            }
        }
        else if (fragment.currentLayout == R.layout.fragment_login_cell_guest)
        {
            // A returning guest has already been identified, so the email goes with the birth
            // date; otherwise the email's customer status is requested first.
            if (fragment.customerStatus == Enums.CustomerStatus.ReturningGuestCustomer)
            {
                fragment.views.select(R.id.login_guest_dob);
                DatePicker dobWidget = (DatePicker) fragment.views.view;
                // The calendar starts at the current time and only year, month and day are
                // replaced, so the time-of-day fields stay at now. DatePicker and Calendar both
                // count months from 0. Example: 1990, 4, 12 gives 12 May 1990.
                Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.set(Calendar.YEAR, dobWidget.getYear());
                tmpCalendar.set(Calendar.MONTH, dobWidget.getMonth());
                tmpCalendar.set(Calendar.DATE, dobWidget.getDayOfMonth());
                Date dob = tmpCalendar.getTime();

                BasicHttpBinding_ICustomerService customerService = new BasicHttpBinding_ICustomerService(fragment);
                GetGuestByEmailAndDOBRequest request = new GetGuestByEmailAndDOBRequest();
                request.EmailAddress = email;
                request.DateOfBirth = dob;
                customerService.GetGuestByEmailAndDOBAsync(request);
            }
            else
            {
                if (email.length() > 1)
                {
                    BasicHttpBinding_ICustomerService customerService = new BasicHttpBinding_ICustomerService(fragment);
                    customerService.GetCustomerStatusAsync(email);
                }
            }
        }
        else if (fragment.currentLayout == R.layout.fragment_login_cell_forgotpassword)
        {
            if (email.length() > 1)
            {
                BasicHttpBinding_ICustomerService customerService = new BasicHttpBinding_ICustomerService(fragment);
                customerService.ForgotPasswordAsync(email);
            }
        }
    }

    @Override
    public void Starting()
    {
        // Each started request raises the count and immediately shows the busy state.
        pendingRequests++;
        setLoading(true);
    }

    @Override
    public void Completed(OperationResult<?> operationResult)
    {
        // The count drops before anything else, so it stays balanced even when the activity is
        // gone and the method returns early.
        pendingRequests--;

        if (getActivity() == null)
        {
            Log.e("LoginDialogFragment", "Activity gone for " + operationResult.MethodName);
            return;
        }

        setLoading(pendingRequests > 0);

        // The email is taken back from the request: a String request is taken as the email itself,
        // a guest lookup gives its EmailAddress, and any other request leaves it null.
        String email = null;
        if (operationResult.Request instanceof String)
        {
            email = (String) operationResult.Request;
        }
        else if (operationResult.Request instanceof GetGuestByEmailAndDOBRequest)
        {
            GetGuestByEmailAndDOBRequest request = (GetGuestByEmailAndDOBRequest) operationResult.Request;
            email = request.EmailAddress;
        }

        // Results are told apart by type, and the first match wins: a service fault first, then
        // customer data, then a status, then a true Boolean, then any other exception.
        if (operationResult.Exception instanceof CustomerServiceFaultContract)
        {
            CustomerServiceFaultContract fault = (CustomerServiceFaultContract) operationResult.Exception;
            validationMessage = AppContext.errors.ServiceErrorHandler.getMessage(fault);

            views.select(R.id.text_validation_msg);
            views.setText(validationMessage);
            views.setVisibility(View.VISIBLE);
        }
        else if (operationResult.Result instanceof CustomerData)
        {
            CustomerData customerData = (CustomerData)operationResult.Result;
            if (customerData != null)
            {
                // The email, reference ID and status go to the user preferences with commit, which
                // writes synchronously, and the email goes to the app preferences with apply,
                // which writes in the background. The stored "login.email" is what showLayout
                // later prefills on the existing-account form.
                SharedPreferences.Editor preferencesEditor = getActivity().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).edit();
                preferencesEditor.putString("login.email", email);
                preferencesEditor.putString("login.customerRefID", customerData.CustomerReferenceID);
                preferencesEditor.putString("login.customerStatus", customerData.CustomerStatus.toString());
                preferencesEditor.commit();

                SharedPreferences.Editor editor = getActivity().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("application.rememberMe.email", email);
                editor.apply();

                throw new RuntimeException("Login functionality removed");
            }
        }
        else if (operationResult.Result instanceof Enums.CustomerStatus)
        {
            Enums.CustomerStatus status = (Enums.CustomerStatus) operationResult.Result;
            // Reset first, so that only the full and returning-guest cases below leave a status
            // set.
            customerStatus = null;
            Bundle savedState = new Bundle();

            switch (status)
            {
                case NewCustomer:
                    // for signup we need to pass the email address into the CustomerData object
                    CustomerData newCustomer = CustomerData.makeDefault(Enums.CustomerStatus.ReturningGuestCustomer);
                    newCustomer.EmailAddress = email;
                    AppSession.session.clear();
                    ((LoginCallback)getActivity()).onSignupRequested(this, newCustomer);
                    break;

                case FullCustomer:
                    // customerStatus is set before showLayout, so the existing-account form shows
                    // the account-exists hint; the forced HideSignup and the snapshot of the typed
                    // fields also reach it through the bundle.
                    customerStatus = status;
                    saveState(savedState);
                    savedState.putBoolean("LoginDialog.HideSignup", true);
                    showLayout(R.layout.fragment_login_cell_existing, savedState);
                    break;

                case ReturningGuestCustomer:
                    // The guest form stays in place: the hint and date picker are revealed and the
                    // email is locked, so the next submit sends the email-and-DOB lookup.
                    customerStatus = status;
                    views.select(R.id.login_account_exists);
                    views.setVisibility(View.VISIBLE);
                    views.select(R.id.login_guest_dob);
                    views.setVisibility(View.VISIBLE);
                    views.select(R.id.login_email);
                    views.setText(email);
                    views.setEnabled(false);
                    break;

                case DisabledCustomer:
                    validationMessage = "Sorry, that account is disabled";
                    views.select(R.id.text_validation_msg);
                    views.setText(validationMessage);
                    views.setVisibility(View.VISIBLE);
                    break;

                default:
                    validationMessage = "Invalid account type: " + status + "\n Please try a different email address";
                    views.select(R.id.text_validation_msg);
                    views.setText(validationMessage);
                    views.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else if (operationResult.Result instanceof Boolean && Boolean.TRUE.equals(operationResult.Result))
        {
            Toast.makeText(getActivity(), R.string.login_forgotpassword_success, Toast.LENGTH_LONG).show();
            dismiss();
        }
        else if (operationResult.Exception != null)
        {
            // Reached only by exceptions that are not service faults and come with no recognised
            // result; they go to the shared error handler instead of the message field.
            AppContext.errors.ServiceErrorHandler.handle(operationResult);
        }
    }

    @Override
    public void _nr_setTrace(Trace trace)
    {
    }
}
