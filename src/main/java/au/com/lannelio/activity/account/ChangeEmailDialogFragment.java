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
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ChangeEmailDialogFragment extends AppCompatDialogFragment {

  /**
   * Cancel and done are enabled only while mode equals this value; any other mode disables both.
   */
  public static final int STATE_DEFAULT = 0;
  public int mode;
  public TextInputLayout emailInput;
  public TextInputLayout confirmEmailInput;
  public TextInputLayout passwordInput;


  public TextView errorMessage;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Assumes the base dialog is a ThemedDialog; any other type throws ClassCastException here.
    AppCompatDialog dialog = (AppCompatDialog) super.onCreateDialog(savedInstanceState);
    dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_email_dialog, container, false);
    errorMessage = (TextView) view.findViewById(R.id.error_message);

    view.findViewById(R.id.btn_cancel).setOnClickListener(new DobClickListener(this, 1));
    view.findViewById(R.id.btn_done).setOnClickListener(new DoneClickListener(this, 1));
    view.findViewById(R.id.btn_login).setOnClickListener(new FrequentFlyerAddListener(this, 0));

    emailInput = (TextInputLayout) view.findViewById(R.id.email1);
    confirmEmailInput = (TextInputLayout) view.findViewById(R.id.email2);
    passwordInput = (TextInputLayout) view.findViewById(R.id.person_password_1);

    return view;
  }

  /**
   * getView is non-null only between onCreateView and onDestroyView, so call this only in that
   * window.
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
}
