/*
 * Shows the signed-in customer's stored payment cards in a swipe-to-refresh list and lets the user
 * open a screen to add one. The same GetStoredCreditCardsAsync request, which includes expired
 * cards, is sent on the first resume with no data, on a pull-to-refresh, and when the add screen
 * returns OK. The service reports back through Starting and Completed on this fragment. These keep
 * a count of open requests, post an UpdateRunnable to the refresh layout, and on success build or
 * refill StoredCardAdapter. The adapter flattens the response into one list: a header string
 * followed by the card objects, each drawn with its own layout.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.easywsdl.customerservice.BasicHttpBinding_ICustomerService;
import au.com.lannelio.easywsdl.customerservice.GetStoredCreditCardRequest;
import au.com.lannelio.easywsdl.customerservice.GetStoredCreditCardsResponse;
import binding.ViewBinder;
import dates.DateUtils;
import payment.PaymentFormatter;
import airlines.AirlineRegistry;
import icons.ColorResources;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StoredPaymentListFragment extends BaseFragment implements IServiceEvents {
    public static final int NONE = 0;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public GetStoredCreditCardsResponse storedCards;
    /**
     * Raised by Starting and lowered by Completed. isReady reports true while this is above zero.
     */
    public int pendingRequests;

    @Override
    public final void Completed(OperationResult<?> result) {
        // Lowered before the detached check so the count stays balanced even when the result
        // arrives after the fragment has lost its activity.
        pendingRequests--;
        // With no activity the views may be gone. Returning here leaves the list and the error
        // handler untouched.
        if(getActivity() == null) {
            Log.e("StoredPaymentListFragment", "Activity gone");
            return;
        }
        // View.post runs the update on the UI thread, whatever thread delivers the result.
        if(swipeRefreshLayout != null) swipeRefreshLayout.post(new UpdateRunnable(this));
        // On failure the shared error handler takes the result and the current list stays as it
        // was.
        if(result.Exception != null) {
            AppContext.instance.serviceErrorHandler.handleError(result);
        } else {
            final Object tempResult = result.Result;
            if (tempResult instanceof GetStoredCreditCardsResponse) {
                // Keeping the response in storedCards stops onResume from fetching again. The
                // instanceof test has already excluded null.
                if ((storedCards = (GetStoredCreditCardsResponse)tempResult) != null) {
                    // An existing adapter is refilled in place rather than replaced, so the
                    // RecyclerView keeps the same adapter instance.
                    if (recyclerView.getAdapter() != null) {
                        ((StoredCardAdapter)recyclerView.getAdapter()).updateCards(storedCards);
                    } else {
                        recyclerView.setAdapter(new StoredCardAdapter(storedCards));
                    }
                }
            }
        }
    }

    @Override
    public final void Starting() {
        pendingRequests++;
        // Posted the same way as in Completed, so the refresh indicator can reflect the new open
        // request.
        if(swipeRefreshLayout != null) swipeRefreshLayout.post(new UpdateRunnable(this));
    }

    @Override
    public final boolean isReady() {
        return pendingRequests > 0;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the add action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Load AirlineRegistry
        AirlineRegistry.load(getContext());

        // Content View
        final View contentView = inflater.inflate(R.layout.fragment_recyclerview_swiperefresh, container, false);

        // Recycler View
        recyclerView = contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        // Swipe Refresh
        swipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(ViewUtils.getAccentColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The fragment itself is passed as the event target, so Starting and Completed
                // fire for this request too.
                BasicHttpBinding_ICustomerService bhbi = new BasicHttpBinding_ICustomerService(StoredPaymentListFragment.this);
                GetStoredCreditCardRequest request = new GetStoredCreditCardRequest();
                {
                    // IncludeExpired is true so expired cards still come back and are shown with
                    // the expired label in onBindViewHolder.
                    request.CustomerReferenceID = null;
                    request.IncludeExpired = true;
                }
                bhbi.GetStoredCreditCardsAsync(request);
            }
        });

        return contentView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add: {
                // Request code 101 is matched in onActivityResult to reload the list after a card
                // is added.
                startActivityForResult(GenericDetailActivity.createIntent(getContext(), AddPaymentCardFragment.class, "AddPaymentCardFragment", getString(R.string.stored_payment_credit_card_add_title)), 101);
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 101 and 102 reload only on RESULT_OK, so a cancelled screen causes no request.
        // Other codes go to the superclass.
        if(requestCode == 101 || requestCode == 102) {
            if(resultCode == Activity.RESULT_OK) {
                BasicHttpBinding_ICustomerService bhbi = new BasicHttpBinding_ICustomerService(this);
                GetStoredCreditCardRequest request = new GetStoredCreditCardRequest();
                {
                    request.CustomerReferenceID = null;
                    request.IncludeExpired = true;
                }
                bhbi.GetStoredCreditCardsAsync(request);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the first resume without a loaded response fetches. Later resumes keep showing the
        // data they already have.
        if (storedCards == null) {
            BasicHttpBinding_ICustomerService bhbi = new BasicHttpBinding_ICustomerService(this);
            GetStoredCreditCardRequest request = new GetStoredCreditCardRequest();
            {
                request.CustomerReferenceID = null;
                request.IncludeExpired = true;
            }
            bhbi.GetStoredCreditCardsAsync(request);
        }
    }

    /**
     * Holds a mixed list: String headers and PaymentMethodData cards. Each item's class decides
     * its view type and binding.
     */
    public final class StoredCardAdapter extends BaseAdapter2 {
        public ArrayList<Object> items;

        public StoredCardAdapter(GetStoredCreditCardsResponse creditCards) {
            // Stable ids come from getItemId, so each item needs an id that stays the same across
            // refreshes.
            this.setHasStableIds(true);
            updateCards(creditCards);
        }

        /**
         * Builds a new list and swaps it in whole. A null or empty response leaves the list empty
         * and shows no header.
         */
        public final void updateCards(GetStoredCreditCardsResponse creditCards){
            final ArrayList<Object> newItems = new ArrayList<>();

            // Credit Cards
            if (creditCards != null && !StringUtils.isEmpty(creditCards.StoredCreditCards)) {
                // The header string goes first so it shows above the cards it labels.
                newItems.add(getString(R.string.stored_payment_list_separator_credit_cards));
                newItems.addAll(BookingServiceMappers.savedCreditCardsToNew(creditCards.StoredCreditCards));
            }

            // Second day of the current month
            final Calendar expireCalendar = Calendar.getInstance();
            {
                DateUtils.clearTime(expireCalendar);
                expireCalendar.set(Calendar.DAY_OF_MONTH, 2);
                expireCalendar.getTime();
            }

            this.items = newItems;
            // The list is replaced wholesale, so every row is rebound instead of sending granular
            // change events.
            this.notifyDataSetChanged();
        }

        @Override
        public final long getItemId(int position) {
            final Object item = getItem(position);
            if (item instanceof StoredCreditCardData) {
               final Integer id = ((StoredCreditCardData)item).getTSACardID();
               // Uses the card's TSA id when it is set and non-zero. A null or 0 id, and any
               // header string, fall back to hashCode.
               return id == null || id == 0 ? item.hashCode() : id;
            }
            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            final Object item = getItem(position);
            if (item instanceof PaymentMethodData) {
                // The layout resource id doubles as the view type. onCreateViewHolder hands it to
                // BaseViewHolder and switches on it.
                return R.layout.cell_stored_credit_card;
            }
            return R.layout.cell_simple_divider;
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            final Object item = getItem(position);
            // Every PaymentMethodData gets an icon and a type label. Only StoredCreditCardData
            // also fills text2. Anything else is a header, shown through toString in text1.
            if (item instanceof PaymentMethodData) {
                final PaymentMethodData paymentCard = (PaymentMethodData)item;
                final Enums.PaymentType paymentType = paymentCard.getPaymentType();

                // Icon
                final ViewBinder iconBinder = baseViewHolder.getBinder();
                iconBinder.view(R.id.image1);
                iconBinder.setImage(PaymentFormatter.getPaymentIcon(getContext(), paymentType, false));

                // Payment Type
                final ViewBinder typeBinder = baseViewHolder.getBinder();
                typeBinder.view(R.id.text1);
                typeBinder.setText(paymentType.toStringHR());

                // Expiry
                if (paymentCard instanceof StoredCreditCardData) {
                    final StoredCreditCardData storedCardData = (StoredCreditCardData)paymentCard;

                    // Name | Card Alias or Masked Card Number | Expiry
                    final Calendar expiry = storedCardData.getExpiryDate();
                    // Calendar.MONTH is zero-based, so January (index 0) prints as 01. YEAR % 100
                    // keeps the last two digits, giving for example "Exp 01/27".
                    final String expiryString = String.format(Locale.getDefault(), "%s %s | Exp %02d/%02d",
                            storedCardData.getNameOnCard(),
                            StringUtils.defaultIfBlank(storedCardData.getAlias(), PaymentFormatter.maskCardNumber(storedCardData.getCardNumber())),
                            expiry.get(Calendar.MONTH) + 1, expiry.get(Calendar.YEAR) % 100);
                    // The shift comes after the text is formatted, so the printed expiry is
                    // unchanged. A card counts as expired only once now is past one month after
                    // its expiry date; for an expiry in month M on day d, that means after day d
                    // of month M+1.
                    expiry.add(Calendar.MONTH, 1);
                    if (expiry.getTime().before(new Date())) {
                        // MaskedCardNumber | Expiry | Expired
                        ViewUtils.SpanTextBuilder builder = new ViewUtils.SpanTextBuilder(expiryString);
                        builder.append("\n");
                        // The expired label is appended on a new line with the negative text
                        // colour, and the result is bound as spanned text.
                        builder.append(getString(R.string.stored_payment_credit_card_expired), new ForegroundColorSpan(getResources().getColor(R.color.body_text_1_negative)));
                        final ViewBinder expiredBinder = baseViewHolder.getBinder();
                        expiredBinder.view(R.id.text2);
                        expiredBinder.setSpanned(builder);
                    } else {
                        // Expiry
                        final ViewBinder expiryBinder = baseViewHolder.getBinder();
                        expiryBinder.view(R.id.text2);
                        expiryBinder.setText(expiryString);
                    }
                }
            } else {
                final ViewBinder separatorBinder = baseViewHolder.getBinder();
                separatorBinder.view(R.id.text1);
                separatorBinder.setText(item.toString());
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final BaseViewHolder baseViewHolder = new BaseViewHolder(parent, viewType);
            switch (viewType) {
                case R.layout.cell_stored_credit_card: {
                    // Only card rows get a click listener. Header rows stay inert.
                    baseViewHolder.itemView.setOnClickListener(new ItemClickListener(0, this, baseViewHolder));

                    final ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                    // text3 is filled once with the NEGATIVE_TEXT span when the holder is created,
                    // not per item, so onBindViewHolder never changes it.
                    spanTextBuilder.append(ColorResources.NEGATIVE_TEXT, ColorResources.resolveColor(baseViewHolder.itemView.getContext()));
                    final ViewBinder binder = baseViewHolder.getBinder();
                    binder.view(R.id.text3);
                    binder.setSpanned(spanTextBuilder);
                }
                // The card case runs on into this default. That reaches only a break, so it has no
                // effect.
                default: {
                    break;
                }
            }
            return baseViewHolder;
        }
    }

}
