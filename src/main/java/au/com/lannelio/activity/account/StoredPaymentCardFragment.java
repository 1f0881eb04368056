/*
 * Shows one stored credit card in a payment form filled through a ViewBinder. The card comes from
 * the "card" argument in onCreate, and the binder is built over the inflated form in onCreateView.
 * onResume then writes the name, number and expiry into that form, so both earlier steps must have
 * run before the fragment resumes. The options menu adds a delete item that opens an OK/Cancel
 * confirmation.
 */
package au.com.lannelio.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;

import util.SpanUtils;
import binding.ViewBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StoredPaymentCardFragment extends BaseFragment
{
	public AlertDialog alertDialog;
	public ViewBinder cardFormBinder;
	public StoredCreditCardData storedCard;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments is not null-checked, so the fragment must be created with an arguments
		// bundle; a missing "card" entry leaves storedCard null, which onResume reads without a
		// check.
		storedCard = (StoredCreditCardData)getArguments().getSerializable("card");
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.cab_menu_delete, menu);
		MenuItem item = menu.findItem(R.id.menu_delete);
		// The shared delete menu resource is reused, with its title replaced by the stored-payment
		// wording.
		item.setTitle(R.string.stored_payment_delete);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View form_view = inflater.inflate(R.layout.payment_form_storedcreditcarddata, container, false);
		cardFormBinder = new ViewBinder(form_view);
		return form_view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menu_delete:
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Remove this card?");
				builder.setNegativeButton(R.string.cancel, null);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		final StoredCreditCardData card = storedCard;
		// Each write is a selectView on the target id followed by the setter for that view.
		cardFormBinder.selectView(R.id.card_name);
		cardFormBinder.setText(card.getNameOnCard());
		cardFormBinder.selectView(R.id.card_number);
		cardFormBinder.setText(card.getCardNumber());

		// hide CVV fields
		cardFormBinder.selectView(R.id.card_cvv_label);
		cardFormBinder.hide();
		cardFormBinder.selectView(R.id.card_cvv);
		cardFormBinder.hide();

		Calendar expiryDate = card.getExpiryDate();
		if(expiryDate == null)
		{
			// no expiry date: fall back to the current date
			expiryDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
		}
		// add a month to calculate end-of-month
		expiryDate.add(Calendar.MONTH, 1);
		// cards last until the end of month they expire
		boolean expired = expiryDate.getTime().before(new Date());
		// With no stored date the text is "----", and the fallback of now plus one month is never
		// before now, so it is not marked expired. MONTH is zero-based, hence the + 1: a MONTH of
		// 2 gives "03", while YEAR % 100 keeps the last two digits.
		String expiryText = card.getExpiryDate() == null ? "----" : String.format(Locale.getDefault(), "%02d/%02d", card.getExpiryDate().get(Calendar.MONTH) + 1, card.getExpiryDate().get(Calendar.YEAR) % 100);
		SpanUtils.SpanTextBuilder expiryDisplay = new SpanUtils.SpanTextBuilder();
		// An expired card shows its date in the negative colour, then two spaces and the expired
		// label in the same colour at 70% size.
		if(expired)
		{
			expiryDisplay.appendStyled(expiryText, new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_1_negative)));
			expiryDisplay.append("  ");
			String expiredMsg = getString(R.string.stored_payment_credit_card_expired);
			expiryDisplay.appendStyled(expiredMsg, new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_1_negative)), new RelativeSizeSpan(0.7F));
		}
		else
		{
			expiryDisplay.append(expiryText);
		}

		// The styled text replaces the expiry field's content on every resume, so it follows the
		// current date each time.
		cardFormBinder.selectView(R.id.card_expiry);
		cardFormBinder.setSpannedText(expiryDisplay);
	}

	@Override
	public boolean isReady() { return false; }
	
	@Override
	public boolean isSearchable() { return true; }
}
