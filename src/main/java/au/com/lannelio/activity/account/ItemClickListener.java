/*
 * Handles a tap on a list row, choosing the action by the selector given at construction and
 * reading the row's adapter or fragment from target and its view holder from holder. Selector 0
 * handles an account menu row, and selector 3 dismisses a results list note. Account menu rows
 * either rebuild the menu list in place, start another screen, show a locale picker, or ask the
 * customer service for the customer and open the details screen when the answer arrives.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.GeneralTextDetailActivity;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.SwitchCountryClickListener;
import au.com.lannelio.activity.notifications.NotificationsActivity;
import au.com.lannelio.activity.support.LPConsumerProfileFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.customerservice.BasicHttpBinding_ICustomerService;

import recycler.BaseViewHolder;
import ribbon.AccountMenuItem;
import util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Row clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: an account menu row: a group opens or closes, the tracking row toggles its opt-out, the
 * other rows open their screen.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Which case onClick runs. Any value other than 0 or 3 makes a click do nothing.
     */
    public final int selector;
    /**
     * Cast by each case to the type that case expects. Case 0 checks the type first; case 3 casts
     * without checking.
     */
    public final Object target;
    public final Object holder;

    /**
     * The two constructors differ only in argument order and set the same three fields.
     */
    public ItemClickListener(int selector, Object target, Object holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    public ItemClickListener(Object target, Object holder, int selector) {
        this(selector, target, holder);
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                // The type check lets case 0 be attached to other adapters and ignore their
                // clicks.
                if (target instanceof AccountMenuFragment.AccountMenuAdapter) {
                    onAccountMenuRow((AccountMenuFragment.AccountMenuAdapter) target, (BaseViewHolder) holder, view);
                }
                break;
            case 3: // PackageFlightFirstResultsListFragment: the "several airports" note is dismissed
                au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment fragment =
                        ((au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment.ResultsAdapter) target).getFragment();
                // The note's string resource id is added before the rebuild, so rebuildItems runs
                // with the dismissal already recorded and with the fragment's current filter.
                fragment.dismissedMessages.add(R.string.flight_package_multiple_airports);
                ((au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment.ResultsAdapter) target).rebuildItems(fragment.getFilter());
                break;
            default:
                break;
        }
    }

    private static void onAccountMenuRow(AccountMenuFragment.AccountMenuAdapter adapter, BaseViewHolder vh, View view) {
        // RecyclerView reports a negative adapter position for a holder that is no longer bound,
        // so the row is treated as gone. Rows that are not menu items are ignored too.
        int position = vh.getAdapterPosition();
        if (position < 0 || !(adapter.getItem(position) instanceof AccountMenuItem)) {
            return;
        }
        AccountMenuItem item = (AccountMenuItem) adapter.getItem(position);
        Context context = view.getContext();
        if (item.isGroup()) {
            // For an expandable group, remove returns true when the id was present, which
            // collapses the group; otherwise the id is added, which expands it. For example, a
            // collapsed group's id is absent, so it is added. A group that is not expandable only
            // reloads.
            if (item.expandable && !adapter.expandedGroupIds.remove(item.id)) {
                adapter.expandedGroupIds.add(item.id);
            }
            adapter.reloadItems();
        } else if (item.id == R.id.account_menu_tracking_opt_out) {
            // The stored opt-out becomes the opposite of what the row currently shows. The list is
            // then reloaded, as in the group case.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("pref_key_tracking_opt_out", !item.checked).apply();
            adapter.reloadItems();
        } else if (item.id == R.id.account_menu_sign_in) {
            ((BaseActivity) activityOf(context)).showLogin();
        } else if (item.id == R.id.account_menu_sign_up) {
            Intent intent = new Intent(context, CustomerDetailsActivity.class);
            // A new customer starts from a default record with the NewCustomer status, and gets
            // the same editing extras the existing customer gets in CustomerDetailsOpener.
            intent.putExtra("lannelio.CustomerData", CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer));
            intent.putExtra("canSubmitToAPI", true);
            intent.putExtra("isEditable", true);
            intent.putExtra("submitButtonType", 1);
            context.startActivity(intent);
        } else if (item.id == R.id.account_menu_customer_details) {
            // the signed-in customer's details, as the customer service keeps them
            String reference = context.getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).getString("login.customerRefID", null);
            // The stored reference is passed as read and can be null. The call returns at once,
            // and the answer reaches CustomerDetailsOpener.Completed.
            new BasicHttpBinding_ICustomerService(new CustomerDetailsOpener(context)).GetCustomerByCustomerReferenceIDAsync(reference);
        } else if (item.id == R.id.account_menu_traveller_profiles) {
            context.startActivity(GenericDetailActivity.createIntent(context, TravellerProfileListFragment.class,
                    "TravellerProfileListFragment", String.valueOf(item.title)));
        } else if (item.id == R.id.account_menu_stored_payments) {
            context.startActivity(GenericDetailActivity.createIntent(context, StoredPaymentListFragment.class,
                    "StoredPaymentListFragment", String.valueOf(item.title)));
        } else if (item.id == R.id.menu_notifications) {
            context.startActivity(new Intent(context, NotificationsActivity.class));
        } else if (item.id == R.id.account_menu_liveperson) {
            // the chat asks the customer's name first
            context.startActivity(GenericDetailActivity.createIntent(context, LPConsumerProfileFragment.class,
                    "LPConsumerProfileFragment", String.valueOf(item.title)));
        } else if (item.id == R.id.account_menu_app_locale) {
            // names[i] is filled from locales.get(i), so the index the dialog reports picks the
            // matching locale in the click handler.
            final List<AppConfig2> locales = AppContext.application.getLocaleConfig().getAvailableProductionLocales();
            String[] names = new String[locales.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = locales.get(i).getName();
            }
            final Activity activity = activityOf(context);
            new AlertDialog.Builder(activity).setTitle(item.title).setItems(names, (dialog, which) ->
                    new SwitchCountryClickListener(activity, locales.get(which), null).onClick(dialog, which)).show();
        } else if (item.id == R.id.account_menu_about) {
            Intent intent = new Intent(context, GeneralTextDetailActivity.class);
            intent.putExtra("GenericDetailActivity.Title", String.valueOf(item.title));
            intent.putExtra("arg_text", context.getString(R.string.home_copyright, StringUtils.format("yyyy", new Date())));
            context.startActivity(intent);
        }
    }

    /** opens the customer details screen with the customer the service answers */
    private static final class CustomerDetailsOpener implements IServiceEvents {
        /**
         * Kept from the tap until the service answers, so the details screen is started from the
         * same context.
         */
        private final Context context;

        CustomerDetailsOpener(Context context) {
            this.context = context;
        }

        @Override
        public void Starting() {
        }

        @Override
        public void Completed(OperationResult<?> result) {
            // Any answer that is not a CustomerData goes to the shared service error handler, and
            // no screen opens.
            if (result.Result instanceof CustomerData) {
                Intent intent = new Intent(context, CustomerDetailsActivity.class);
                intent.putExtra("lannelio.CustomerData", (CustomerData) result.Result);
                intent.putExtra("canSubmitToAPI", true);
                intent.putExtra("isEditable", true);
                intent.putExtra("submitButtonType", 1);
                context.startActivity(intent);
            } else {
                AppContext.errors.ServiceErrorHandler.handle(result);
            }
        }
    }

    private static Activity activityOf(Context context) {
        // Walks down the wrapper chain to the first Activity. The view's context must lead to one,
        // because the cast below has no fallback.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
