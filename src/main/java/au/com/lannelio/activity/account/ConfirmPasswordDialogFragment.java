/*
 * Shows a dialog with no title bar that asks for the user's password, and reports back when a
 * service call returns customer data. Service callbacks arrive through Starting and Completed.
 * These keep a count of calls in flight and disable both buttons while the count is above zero. A
 * CustomerData result goes to the parent fragment if it implements ConfirmPasswordCallback,
 * otherwise to the hosting activity. A failed call shows its message in the error label instead.
 */
package au.com.lannelio.activity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatDialog;
import util.StringUtils;

public class ConfirmPasswordDialogFragment extends AppCompatDialogFragment implements IServiceEvents
{
	/**
	 * Implemented by whoever shows the dialog; Completed checks the parent fragment first and only
	 * then the activity.
	 */
	public interface ConfirmPasswordCallback
	{
		void onPasswordConfirmed(ConfirmPasswordDialogFragment dialogFragment);
	}

	// UI widgets
	public TextInputLayout passwordLayout;
	public TextView errorMessage;

	// execution tracking
	public int pendingCalls = 0;
	
	// lifecycle: START
	
	@Override
	public void onStart()
	{
		super.onStart();
	}	
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	// LifeCycle: CREATION
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final AppCompatDialog dlg = (AppCompatDialog)super.onCreateDialog(savedInstanceState);
		// A window feature must be requested before the dialog's content is set, which is why the
		// title bar is dropped here rather than in onCreateView.
		dlg.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		return dlg;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.fragment_confirm_password_dialog, container, false);

		errorMessage = (TextView) v.findViewById(R.id.error_message);
		v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// passwordLayout is looked up after this listener is set, which works because the listener
		// reads it only when tapped; an empty entry shows a prompt in the error label.
		v.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String password = String.valueOf(passwordLayout.getEditText().getText());

				if (StringUtils.isEmpty(password))
				{
					errorMessage.setText("Please enter your password.");
					errorMessage.setVisibility(View.VISIBLE);
				}
			}
		});
		passwordLayout = v.findViewById(R.id.person_password_1);
		return v;
	}


	// IServiceEvents interface ---------------------------------------------------------------------------------------------------

	@Override
	public final void Starting()
	{
		pendingCalls++;
		updateButtons();
	}

	@Override
	public final void Completed(final OperationResult<?> result)
	{
		// Decremented before the activity check so the count stays balanced even when a result
		// arrives after the fragment has lost its activity.
		pendingCalls--;
		if (getActivity() == null)
		{
			Log.e("ConfirmPasswordDialogFragment", "Activity gone for " + result.MethodName);
			return;
		}
		updateButtons();

		// A CustomerData result is the success case; any other result is acted on only when it
		// carries an exception.
		if (result.Result instanceof CustomerData)
		{
			if (getParentFragment() instanceof ConfirmPasswordCallback)
			{
				((ConfirmPasswordCallback)getParentFragment()).onPasswordConfirmed(this);
			}
			else if (getActivity() instanceof ConfirmPasswordCallback)
			{
				((ConfirmPasswordCallback)getActivity()).onPasswordConfirmed(this);
			}
			else
			{
				Log.e("ConfirmPasswordDialogFragment", "No ConfirmPasswordCallback");
			}
		}
		else if (result.Exception != null)
		{
			String errorMessage;
			// A fault whose code is USERNAME_PASSWORD_INVALID gets a fixed message, and every
			// other exception is turned into text by the shared error handler.
			if ((result.Exception instanceof BaseFaultContractException) && (((BaseFaultContractException)result.Exception).getFaultEnum() == Enums.CustomerServiceExceptionCode.USERNAME_PASSWORD_INVALID))
			{
				errorMessage = "Invalid password";
			}
			else
			{
				errorMessage = AppContext.services.errorHandler.getErrorMessage(result);
			}
			this.errorMessage.setText(errorMessage);
			this.errorMessage.setVisibility(View.VISIBLE);
		}
	}

	public final void updateButtons()
	{
		// Both buttons share one state, disabled while any call is pending, so the dialog cannot
		// be cancelled or resubmitted mid-call.
		boolean btnsEnabled = pendingCalls == 0;
		getView().findViewById(R.id.btn_cancel).setEnabled(btnsEnabled);
		getView().findViewById(R.id.btn_done).setEnabled(btnsEnabled);
	}
}
