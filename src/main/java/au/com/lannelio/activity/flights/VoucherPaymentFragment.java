/*
 * Collects voucher codes in an editable list, checks each code with the payment service in the
 * background, and on Done charges the total price across the accepted vouchers and passes them to
 * the callback target. The vouchers list is shared by the row adapter, the click and focus
 * listeners and the service callbacks. It is restored from saved state or from the arguments.
 * Starting and Completed keep pendingRequests as a count of calls still in flight. While that
 * count is above zero, Apply buttons are disabled and spinners show. Completed matches each
 * response to a row by its voucher number.
 */
package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import adapters.ListAdapterBase;
import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.PaymentServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentTypeSavingsData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherData;
import au.com.lannelio.easywsdl.paymentservicev2.ValidateVoucherRequestData;
import au.com.lannelio.easywsdl.paymentservicev2.ValidateVoucherResponseData;
import au.com.lannelio.easywsdl.paymentservicev2.WSHttpBinding_IPaymentServiceV2;
import binding.ViewBinder;
import dates.DateUtils;
import au.com.lannelio.models.checkout.VoucherItem;
import ui.EmptyStateHelper;
import util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoucherPaymentFragment extends ListOrExpandableListFragment implements IServiceEvents {
    /**
     * Raised in Starting and lowered in Completed; hasPendingRequests reads it to lock the rows
     * while a check is running.
     */
    public int pendingRequests;
    /**
     * Index into vouchers of the code field that last gained focus, or -1 for none; getItemView
     * uses it to give focus back after a redraw.
     */
    public int focusedPosition = -1;
    /**
     * First Voucher-type entry in the PaymentSavings argument, or null when there is none;
     * canAddVoucher reads its full-payment amount.
     */
    public PaymentTypeSavingsData voucherSavings;
    public ArrayList<VoucherItem> vouchers;

    public BigDecimal totalPrice;

    public static final int NO_VALUE = 0;

    /**
     * One listener serves the Apply and Delete buttons of every row; each button's tag holds its
     * row's VoucherItem, set again on every bind in getItemView.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            VoucherItem entry = (VoucherItem)view.getTag();
            switch (view.getId()) {
                case R.id.btn_apply: {
                    View parent = (View)view.getParent();
                    EditText editText = parent.findViewById(R.id.edittext);
                    String voucherNumber = editText.getText().toString().trim();
                    // The trimmed number is stored even when empty, because Completed finds the
                    // row to update by comparing this number with the request's VoucherID.
                    entry.getVoucherData().VoucherNumber = voucherNumber;
                    if (voucherNumber.length() > 0) {
                        // The fragment is passed as the event target, so this call drives Starting
                        // and Completed.
                        WSHttpBinding_IPaymentServiceV2 svc = new WSHttpBinding_IPaymentServiceV2(VoucherPaymentFragment.this);
                        ValidateVoucherRequestData request = new ValidateVoucherRequestData();
                        request.VoucherID = voucherNumber;
                        svc.ValidateVoucherAsync(request);
                    }
                    break;
                }
                case R.id.btn_delete: {
                    View parent = (View)view.getParent();
                    EditText editText = parent.findViewById(R.id.edittext);
                    // Delete removes a row only when it is already validated or its text is empty;
                    // an unvalidated row with typed text stays, and the list is redrawn either
                    // way.
                    if (entry.validation != null || editText.getText().length() <= 0) {
                        vouchers.remove(entry);
                    }
                    ((VoucherCellAdapter)listAdapter).notifyDataSetChanged();
                    break;
                }

            }

        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View v, boolean hasFocus) {
            // Only views tagged with a VoucherItem, the code fields, update the remembered
            // position.
            if (hasFocus && (v.getTag() instanceof VoucherItem)) {
                focusedPosition = vouchers.indexOf((VoucherItem)v.getTag());
            }
        }
    };

    /**
     * Builds a blank row whose card uses the configured currency code and a fresh VoucherData as
     * its payment method.
     */
    public static VoucherItem newVoucherItem() {
        VoucherItem newEntry = new VoucherItem();
        newEntry.paymentCard = new PaymentCard();
        newEntry.paymentCard.Currency = AppContext.getConfig().getCurrencyCode();
        newEntry.paymentCard.PaymentMethod = new VoucherData();
        return newEntry;
    }

    /**
     * Splits totalPrice greedily in list order, charging each validated voucher the smaller of its
     * redeemable amount and what is still owed. For example, with total 100 and vouchers
     * redeemable for 60 and 70, the first is charged 60 and the second 40; a third gets nothing
     * and is left out. The passed items are changed in place.
     */
    public static ArrayList<VoucherItem> allocateAmounts(BigDecimal totalPrice, ArrayList<VoucherItem> vouchers){
        ArrayList<VoucherItem> out = new ArrayList<VoucherItem>();
        BigDecimal remaining = totalPrice;
        for (VoucherItem voucher: vouchers) {
            if (voucher.getVoucherData() != null && voucher.validation != null) {
                // Skips vouchers with nothing redeemable and stops charging once the remainder
                // reaches zero.
                if (remaining.compareTo(BigDecimal.ZERO) > 0 && voucher.validation.RedeemableAmount.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal charge = remaining.compareTo(voucher.validation.RedeemableAmount) > 0 ? voucher.validation.RedeemableAmount: remaining;
                    voucher.paymentCard.Amount = charge;
                    voucher.paymentCard.AmountPaidByPoints = charge;
                    remaining = remaining.subtract(charge);
                    out.add(voucher);
                }
            }
        }
        return out;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The total arrives as a string and is parsed exactly into a BigDecimal, so it must be
        // numeric text.
        totalPrice = new BigDecimal(getArguments().getString("TotalPrice"));

        @SuppressWarnings("unchecked")
        ArrayList<PaymentTypeSavingsData> paymentSavings = (ArrayList<PaymentTypeSavingsData>)getArguments().getSerializable("PaymentSavings");
        if (paymentSavings != null)
            for (PaymentTypeSavingsData sav : paymentSavings)
                if (sav.getPaymentType() == Enums.PaymentType.Voucher) {
                    voucherSavings = sav;
                    break;
                }

        // Saved state wins over the arguments, so typed codes and validation results survive
        // recreation.
        if (savedInstanceState != null) { // recostructing after screen state change.
            @SuppressWarnings("unchecked")
            ArrayList<VoucherItem> vouchers = (ArrayList<VoucherItem>)savedInstanceState.getSerializable("mVoucherItems");
            this.vouchers = vouchers;
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<VoucherItem> vouchers = (ArrayList<VoucherItem>)getArguments().getSerializable("voucherPaymentCards");
            this.vouchers = vouchers;
        }
        // Guarantees at least one row, so there is always a field to type a code into.
        if (vouchers.size() == 0) {
            vouchers.add(newVoucherItem());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInst) {
        Activity a = getActivity();
        View view = a.getLayoutInflater().inflate(R.layout.fragment_list_with_done_button, container, false);
        // Done runs the same allocation as onDonePressed.
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onDonePressed();
            }
        });
        view.setBackgroundResource(R.color.card_background);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Lets the list take focus before its children, so it is set again each time the fragment
        // resumes.
        getListView().setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);        
        // Stored under the key onCreate reads back.
        savedInstanceState.putSerializable("mVoucherItems", vouchers);    
    }

    @Override public void onViewCreated(View view, Bundle savedInst) {
        super.onViewCreated(view, savedInst);
        // A recreated view keeps the existing adapter and only redraws it.
        if (listAdapter == null) {
            setListAdapter(new VoucherCellAdapter(view.getContext()));
        } else {
            ((VoucherCellAdapter)listAdapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, int position) {
        // A null item means a header or footer row was tapped; a new row is added only when
        // canAddVoucher allows it.
        if (l.getItemAtPosition(position) == null) {
            if (canAddVoucher()) {
                vouchers.add(newVoucherItem());
                ((VoucherCellAdapter)listAdapter).notifyDataSetChanged();
            } 
        } 
    }

    /**
     * Adds up the redeemable amounts of validated vouchers, even when the sum goes past
     * totalPrice.
     */
    public BigDecimal sumRedeemableAmount() {
        BigDecimal allocated = BigDecimal.ZERO;
        for (VoucherItem voucher: vouchers) {
            if (voucher.validation != null)
                allocated = allocated.add(voucher.validation.RedeemableAmount);
        }
        return allocated;
    }

    /**
     * Adding requires more left to pay than the voucher savings amount when full payment is
     * required, or more than zero otherwise. It also needs the last row to be validated and fewer
     * than 30 rows. For example, with total 100 and 60 validated, 40 remains, so a row may be
     * added; with a full-payment amount of 40, it may not.
     */
    public boolean canAddVoucher(){
        boolean canAdd = false;
        BigDecimal voucherPredefinedPrice = BigDecimal.ZERO;
        if (voucherSavings != null && voucherSavings.RequiresFullPayment) {
            voucherPredefinedPrice = voucherSavings.Amount;
        }
        BigDecimal remaining = totalPrice.subtract(sumRedeemableAmount());
        if (remaining.compareTo( voucherPredefinedPrice ) > 0) {
            canAdd = ((vouchers.size() == 0) 
                || vouchers.get(vouchers.size()-1).validation != null) 
                && ( vouchers.size() < 30 );
        }
        return canAdd;
    }

    @Override
    public boolean hasPendingRequests() { return pendingRequests > 0; }

    public final class VoucherCellAdapter extends ListAdapterBase<VoucherItem> {
        public ViewBinder cellBinder;

        public VoucherCellAdapter(Context context) {
            super(1, 1, 2);
            cellBinder = new ViewBinder(context);
        }
        public List<VoucherItem> getItems() { 
            // Returns the fragment's live list, so changes appear after notifyDataSetChanged.
            return vouchers;
        }
        public View getFooterView(ViewGroup parent, int section) {
            // The first footer shows the payment message while validated vouchers don't cover the
            // total, and hides its text once they do.
            if (section == 0) {
                View view = View.inflate(parent.getContext(), R.layout.cell_empty_small, null);
                if (totalPrice.subtract(sumRedeemableAmount()).compareTo(BigDecimal.ZERO) > 0) {
                        EmptyStateHelper.bind(view, 
                            AppSession.instance.getSettings().getPaymentMessage(),
                            new ArrayList<>(),
                            null);
                } else {
                    view.findViewById(R.id.text1).setVisibility(View.GONE);
                }
                return view;
            }

            // The second footer is the add row, visible only when canAddVoucher allows another
            // voucher.
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_add_voucher_redeem, parent, false);
            View addVoucher = footer.findViewById(R.id.text1);
            addVoucher.setVisibility(canAddVoucher() ? View.VISIBLE : View.GONE);
            return footer;
        }
        public View getHeaderView(ViewGroup parent, int section) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_separator, parent, false);

            TextView t = cell.findViewById(R.id.text1);
            t.setText(R.string.voucher_redeem_title);
            return cell;
        }

        @Override
        public boolean isEnabled(int position) {
            // index of the footer section, the second footer is the "add voucher" row
            int section = isFooter(position) ? footerCount - (getItemCount() + headerCount + footerCount - position) : -1;
            // Only the add footer is tappable, and only while adding is allowed; voucher rows and
            // the first footer are disabled. For example, with three items, one header and two
            // footers, position 5 gives section 2 - (6 - 5) = 1.
            if (section == 1) {
                    return canAddVoucher();
            } else {
                return false;
            }
        }

        @Override
        public boolean showsEmptyCell() {
            return false;
        }

        public View getItemView(int position, View cellView, ViewGroup parent) {
            VoucherItem review = getItem(position);
            // Listeners are attached only when a cell is inflated, since recycled cells keep them;
            // tags and state below are set on every call because a recycled cell may now show
            // another voucher.
            if (cellView == null) {
                cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_voucher_code, parent, false);

                cellBinder.bind(cellView);
                cellBinder.find(R.id.btn_apply);
                cellBinder.setClickListener(clickListener);
                cellBinder.find(R.id.btn_delete);
                cellBinder.setClickListener(clickListener);
                cellBinder.find(R.id.edittext);
                cellBinder.view.setOnFocusChangeListener(focusListener);
            } //else re-use cellView
            cellBinder.bind(cellView);

            cellBinder.find(R.id.btn_apply);
            cellBinder.setTag(review);
            // Apply works only when no check is running and this voucher has not been validated
            // yet.
            cellBinder.setEnabled(!VoucherPaymentFragment.this.hasPendingRequests() && review.validation == null);

            cellBinder.find(R.id.btn_delete);
            cellBinder.setTag(review);
            cellBinder.find(R.id.voucher_loading);
            // The spinner shows on every unvalidated row while any request is in flight, not only
            // on the row that sent it.
            cellBinder.setVisibility(VoucherPaymentFragment.this.hasPendingRequests() && review.validation == null  ? View.VISIBLE : View.GONE);

            // Focus is restored only in the row whose index matches the remembered position.
            boolean refocus = focusedPosition >= 0 && vouchers.indexOf(review) == focusedPosition;
            cellBinder.find(R.id.edittext);
            cellBinder.setTag(review);
            cellBinder.setText(review.getVoucherData() != null ? review.getVoucherData().VoucherNumber: "");
            // Validated codes become read-only.
            cellBinder.setEnabled(review.validation == null);
            if(refocus) { 
                cellBinder.find(R.id.edittext);
                cellBinder.view.requestFocus();
                focusedPosition = -1; // no more redoing the same. 
            }

            // Validation details appear only after the service has answered for this voucher.
            if (review.validation != null) {
                cellBinder.find(R.id.voucher_details_container);
                cellBinder.setVisibility(View.VISIBLE);

                cellBinder.find(R.id.text_voucher_status);
                // The status line stays empty when the service gave no message.
                cellBinder.setText(StringUtils.isEmpty(review.validation.Message) 
                                  ? "" 
                                  : getString(R.string.status) + ": " + review.validation.Message);

                cellBinder.find(R.id.text_voucher_amount);
                cellBinder.setText(getString(R.string.voucher_redeem_code_amount_format, 
                                                    StringUtils.formatPrice(false, review.validation.RedeemableAmount)));
            } else {
                cellBinder.find(R.id.voucher_details_container);
                cellBinder.hide();
            }
            return cellView;
        }
    }

    @Override
    public void Starting() {
        pendingRequests++;
        // Redraws so the rows pick up the disabled Apply buttons and spinners.
        if (listAdapter != null) { ((VoucherCellAdapter)listAdapter).notifyDataSetChanged(); }
    }
    @Override
    public void Completed(OperationResult<?> result) {
        pendingRequests--;
        // After detaching, the result is logged and dropped; the counter has already been lowered.
        if (getActivity() == null) { Log.e("VoucherPaymentFragment", "Activity gone for " + result.MethodName); return; }
        if (result.Exception != null) {
            // Payment fault contracts get their own message, and any other failure gets the
            // generic error text.
            String msg = result.Exception instanceof PaymentServiceFaultContract
                ? AppContext.instance.serviceErrorHandler.getFaultMessage((PaymentServiceFaultContract)result.Exception)
                : AppContext.instance.serviceErrorHandler.getErrorMessage(result);

            new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null).show();

        } else if (result.Result instanceof ValidateVoucherResponseData) {
                ValidateVoucherResponseData redeemed = (ValidateVoucherResponseData)result.Result;
                ValidateVoucherRequestData request = (ValidateVoucherRequestData) result.Request;
                // A zero amount with no message gets a status from the expiry date: an invalid
                // date gives Invalid, a past date gives Expired, and anything else gives Used.
                if (StringUtils.isZero(redeemed.RedeemableAmount) && StringUtils.isEmpty(redeemed.Message)) {
                    if (!DateUtils.isValid(redeemed.ExpiryDate)) {
                        redeemed.Message = "Invalid";
                    } else if (redeemed.ExpiryDate.before(new Date())) {
                        redeemed.Message = "Expired";
                    } else { 
                        redeemed.Message = "Used";
                    }
                } 
                // Only the first row whose number equals the request's ID gets the result; later
                // duplicates and rows edited since the request stay unvalidated.
                for (VoucherItem voucher : vouchers){
                    if (voucher.getVoucherData() != null && request.VoucherID.equals(voucher.getVoucherData().VoucherNumber)) {
                        voucher.validation = redeemed;
                        break;
                    }
                }
            }
        // Redraws even after an error, so buttons unlock once the count drops.
        if (listAdapter != null) { ((VoucherCellAdapter)listAdapter).notifyDataSetChanged(); }
    }

    @Override
    public boolean onDonePressed() {
        // The callback target must implement VoucherSelectionListener, or the cast on the next
        // line throws.
        ArrayList<VoucherItem> selectedVouchers = allocateAmounts(totalPrice, vouchers);
        ((VoucherSelectionListener)getCallbackTarget()).onVouchersSelected(selectedVouchers);
        return false;
    }


    /**
     * Receives only the vouchers that allocateAmounts charged, with their amounts filled in.
     */
    public interface VoucherSelectionListener { void onVouchersSelected(ArrayList<VoucherItem> newVouchers); }
}
