/*
 * Receives the tokeniser's reply for AddPaymentCardFragment. In both outcomes the dialog is
 * dismissed first, before the activity check, so it closes even after the screen has gone.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.models.tokeniser.Token;

import net.servicestack.client.AsyncResult;

/**
 * AddPaymentCardFragment's tokeniser answer: the loading dialog closes; on success the screen
 * finishes with RESULT_OK, on failure the error is shown.
 */
public final class TokenResponseListener extends AsyncResult<Token> {
    public final AddPaymentCardFragment fragment;
    public final CreditCardData card;

    public TokenResponseListener(AddPaymentCardFragment fragment, CreditCardData card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void success(Token response) {
        AddPaymentCardFragment.tryDismissDialog(fragment);
        Activity activity = fragment.getActivity();
        // The reply can arrive after the fragment has detached, when getActivity returns null; in
        // that case no result is set and nothing finishes.
        if (activity != null) {
            // The screen that started this activity receives RESULT_OK without any data Intent.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void error(Exception ex) {
        AddPaymentCardFragment.tryDismissDialog(fragment);
        // The error is shown only while the fragment still has an activity to host the dialog.
        if (fragment.getActivity() != null) {
            // The message text comes from AppContext.errors for this exception, and the OK button
            // only closes the dialog.
            new AlertDialog.Builder(fragment.getActivity()).setMessage(AppContext.errors.getErrorMessage(ex)).setPositiveButton(R.string.ok, null).show();
        }
    }
}
