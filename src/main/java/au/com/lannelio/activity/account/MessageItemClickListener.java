package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FareFirstResultsListFragment;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on message rows, one case per selector.
 */
public final class MessageItemClickListener implements View.OnClickListener {
    public final Object target;
    public final BaseViewHolder holder;
    public final int selector;

    public MessageItemClickListener(int selector, Object target, BaseViewHolder holder) {
        this.target = target;
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: // FareFirstResultsListFragment message row: the message is put away for this search
                ((FareFirstResultsListFragment.FareAdapter) target).getFragment().dismissMessage(holder.getAdapterPosition());
                break;
            default:
                break;
        }
    }
}
