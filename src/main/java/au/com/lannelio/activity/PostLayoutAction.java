package au.com.lannelio.activity;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.activity.notifications.PriceDropListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Work run once a view has been laid out (compiler-merged lambdas, one case per selector).
 * 1: a price-drop watch's airline filter line: as many airlines as fit the line's width, the rest
 * counted as "and N others"; hidden when the watch has no airline filter.
 */
public class PostLayoutAction implements Runnable {
    private final int selector;
    private final Object holder;
    private final View view;

    public PostLayoutAction(int selector, Object holder, View view) {
        this.selector = selector;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1: {
                PriceDropListFragment.PriceDropSubscriptionHolder subscriptionHolder = (PriceDropListFragment.PriceDropSubscriptionHolder) holder;
                TextView textView = (TextView) view;
                if (subscriptionHolder.subscription == null || textView.getTag() != subscriptionHolder.subscription) return;
                List<String> airlines = subscriptionHolder.subscription.getAirlineFilter();
                if (airlines == null || airlines.isEmpty()) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                ArrayList<String> items = new ArrayList<>(airlines);
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int index = items.size();
                String text = PriceDropListFragment.PriceDropSubscriptionHolder.joinWithOthers(index, items).toString();
                while (index > 1 && width > 0 && textView.getPaint().measureText("* " + text) > width) {
                    index--;
                    text = PriceDropListFragment.PriceDropSubscriptionHolder.joinWithOthers(index, items).toString();
                }
                textView.setText("* " + text);
                break;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
