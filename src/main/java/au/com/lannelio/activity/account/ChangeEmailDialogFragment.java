/*
 * Dialog for changing the account email. It collects a new email, its confirmation and the current
 * password, checks them locally in submit, then posts the change to the customer profile service.
 * The mode field goes to 1 while the request runs, which disables cancel and done until the
 * callback either dismisses the dialog or restores mode 0 and shows the error.
 */
package au.com.lannelio.activity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.DobClickListener;
import au.com.lannelio.activity.DoneClickListener;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.customerprofile.EmailAddressChangeWithOriginalPasswordRequest;

import net.servicestack.client.AsyncResult;
import net.servicestack.client.WebServiceException;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ChangeEmailDialogFragment extends AppCompatDialogFragment {

  public static final int STATE_DEFAULT = 0;
  /**
   * 0 means idle; submit sets it to 1 until the request fails. Only mode 0 enables the buttons.
   */
  public int mode;
  public TextInputLayout emailInput;
  public TextInputLayout confirmEmailInput;
  public TextInputLayout passwordInput;


  public TextView errorMessage;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The title bar is removed because the layout supplies its own heading.
    AppCompatDialog dialog = (AppCompatDialog) super.onCreateDialog(savedInstanceState);
    dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_email_dialog, container, false);
    errorMessage = view.findViewById(R.id.error_message);

    view.findViewById(R.id.btn_cancel).setOnClickListener(new DobClickListener(this, 1));
    view.findViewById(R.id.btn_done).setOnClickListener(new DoneClickListener(this, 1));
    view.findViewById(R.id.btn_login).setOnClickListener(new FrequentFlyerAddListener(this, 0));

    emailInput = view.findViewById(R.id.email1);
    confirmEmailInput = view.findViewById(R.id.email2);
    passwordInput = view.findViewById(R.id.person_password_1);

    return view;
  }

  /**
   * Reads getView(), so it must run only while the view exists; the error callback checks that
   * before calling it.
   */
  public final void updateButtonsEnabled() {
    boolean buttonEnabled = mode == STATE_DEFAULT;
    getView().findViewById(R.id.btn_cancel).setEnabled(buttonEnabled);
    getView().findViewById(R.id.btn_done).setEnabled(buttonEnabled);
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onStop() {
    super.onStop();
  }

  /**
   * Both emails must match and the current password be given; the change is then sent to the
   * customer profile service, and the dialog closes once it is accepted.
   */
  public final void submit() {
    // Both emails are trimmed before they are compared, but the password is sent as typed.
    String email = String.valueOf(emailInput.getEditText().getText()).trim();
    String confirm = String.valueOf(confirmEmailInput.getEditText().getText()).trim();
    String password = String.valueOf(passwordInput.getEditText().getText());
    if (email.isEmpty() || !email.equals(confirm) || password.isEmpty()) {
      // An empty email or password gives the required-fields message; two non-empty but different
      // emails give the mismatch message.
      errorMessage.setText(email.isEmpty() || password.isEmpty() ? R.string.change_email_fields_required : R.string.change_email_mismatch);
      errorMessage.setVisibility(View.VISIBLE);
      return;
    }
    errorMessage.setVisibility(View.GONE);
    mode = STATE_DEFAULT + 1;
    updateButtonsEnabled();
    SSHelper.getCustomerProfileServiceClient().postAsync("emailaddress",
        new EmailAddressChangeWithOriginalPasswordRequest(email, password), String.class, new AsyncResult<String>() {
          @Override
          public void success(String response) {
            // The state-loss variant is used because the response can arrive after the host has
            // saved its state.
            dismissAllowingStateLoss();
          }

          @Override
          public void error(Exception ex) {
            mode = STATE_DEFAULT;
            // The dialog may have been closed while the request was running, so the view is
            // checked before any UI update.
            if (getView() != null) {
              updateButtonsEnabled();
              // the served client's WebServiceException carries the HTTP status text, not a message
              errorMessage.setText(ex instanceof WebServiceException ? ((WebServiceException) ex).getStatusDescription() : ex.getMessage());
              errorMessage.setVisibility(View.VISIBLE);
            }
          }
        });
  }
}
