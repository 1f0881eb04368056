/*
 * Hosts a CustomerDetailsFragment in an empty container and sets the action bar heading for it.
 * The heading comes from title extras when given, otherwise from the CustomerStatus of a
 * CustomerData extra. Results flow back two ways. CustomerData from a dialog is pushed into the
 * visible fragment, which redraws its form. The fragment's own result can start a follow-on
 * activity named in the launching intent.
 */
package au.com.lannelio.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import util.StringUtils;

public class CustomerDetailsActivity extends BaseActivity implements CustomerDetailsFragment.CustomerDetailsListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_empty);
		getActionBarCompat().setHomeButtonEnabled(true);

		// An explicit title wins, and a subtitle extra is honoured only alongside it.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("GenericDetailActivity.Title")))
		{
			getActionBarCompat().setTitle(getIntent().getStringExtra("GenericDetailActivity.Title"));
			if (!StringUtils.isEmpty(getIntent().getStringExtra("GenericDetailActivity.Subtitle")))
			{
				getActionBarCompat().setSubtitle(getIntent().getStringExtra("GenericDetailActivity.Subtitle"));
			}
		}
		else
		{
			// default title/subtitle
			CustomerData customerData = (CustomerData) getIntent().getSerializableExtra("lannelio.CustomerData");
			// Without title extras or customer data the action bar heading is left as it is.
			if (customerData != null)
			{
				Context appContext = AppContext.getAppContext();
				String[] heading_title_sub = new String[2];
				// Each status sets both slots, so a status with no subtitle clears any subtitle
				// already shown. For example, a ReturningGuestCustomer with no CustomerReferenceID
				// gets the new-guest title and subtitle, while one with an ID gets only the
				// returning-guest title.
				switch (customerData.CustomerStatus)
				{
					case FullCustomer:
						heading_title_sub[0] = appContext.getString(R.string.activity_customer_details);
						heading_title_sub[1] = null;
						break;
					case NewCustomer:
						heading_title_sub[0] = appContext.getString(R.string.customer_details_heading_new_customer);
						heading_title_sub[1] = null;
						break;
					case ReturningGuestCustomer:
						if(customerData.CustomerReferenceID == null)
						{
							heading_title_sub[0] = appContext.getString(R.string.customer_details_heading_new_guest);
							heading_title_sub[1] = appContext.getString(R.string.customer_details_heading_sub_new_guest);
						}
						else
						{
							heading_title_sub[0] = appContext.getString(R.string.customer_details_heading_returning_guest);
							heading_title_sub[1] = null;
						}
						break;
					default:
						heading_title_sub[0] = appContext.getString(R.string.activity_customer_details);
						heading_title_sub[1] = null;
						break;
				}
				getActionBarCompat().setTitle(heading_title_sub[0]);
				getActionBarCompat().setSubtitle(heading_title_sub[1]);
			}
		}

		// The fragment is created only when the container is empty, because on recreation the
		// fragment manager restores the existing one and adding another would stack a duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null)
		{
			// Create the fragment
			Bundle arguments = BaseActivity.argumentsFromIntent(getIntent());
			Fragment fragment = new CustomerDetailsFragment();
			fragment.setArguments(arguments);
			int anim = 0;
			replaceFragment(anim, fragment, "CustomerDetailsFragment");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_cart, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onDialogResult(DialogFragment fragment, CustomerData result)
	{
		super.onDialogResult(fragment, result);

		if(getCurrentFragment() instanceof CustomerDetailsFragment)
		{
			CustomerDetailsFragment customerDetailsFragment = (CustomerDetailsFragment) getCurrentFragment();
			// A null result leaves the form unchanged; otherwise the fragment's customer is
			// replaced and the form refilled from it.
			if (result != null)
			{
				customerDetailsFragment.customer = result;
				customerDetailsFragment.populateForm();
			}
		}
	}

	@Override
	public void onCustomerDetailsResult(CustomerData customerData)
	{
		if (customerData != null)
		{
			// Without a nextActivityClass extra a result does nothing here. With one, the next
			// activity receives the stored bundle, plus the CustomerData only when it has no
			// CustomerReferenceID.
			if (getIntent().hasExtra("lannelio.nextActivityClass"))
			{
				Intent nextIntent = new Intent();
				nextIntent.setClassName(this, getIntent().getStringExtra("lannelio.nextActivityClass"));
				nextIntent.putExtras(getIntent().getBundleExtra("lannelio.nextActivityBundle"));
				if (customerData.CustomerReferenceID == null)
				{
					nextIntent.putExtra("lannelio.CustomerData", customerData);
				}
				startActivity(nextIntent);
			}
		}
	}
}
