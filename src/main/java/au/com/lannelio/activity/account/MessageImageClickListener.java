package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FlightFirstResultsListFragment;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on message rows, one case per selector.
 */
public final class MessageImageClickListener implements View.OnClickListener {
    public final Object target;
    public final BaseViewHolder holder;
    public final int selector;

    public MessageImageClickListener(Object target, BaseViewHolder holder, int selector) {
        this.target = target;
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: { // FlightFirstResultsListFragment message's close icon: the message is put away for this search
                FlightFirstResultsListFragment fragment = (FlightFirstResultsListFragment) target;
                fragment.dismissMessage(holder.getAdapterPosition());
                break;
            }
            default:
                break;
        }
    }
}
