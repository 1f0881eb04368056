/*
 * Acts on a tap according to a selector; for 4 it collects the codes of the carriers marked
 * selected and passes them to the host activity to subscribe to price drops.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import java.util.ArrayList;

import search.AirlineEntry;

/**
 * Compiler-merged click lambdas of the flight screens, one case per selector.
 */
public class DoneClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DoneClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: { // PriceDropSubscribeFragment done: subscribe for the chosen airlines' codes
                PriceDropSubscribeFragment fragment = (PriceDropSubscribeFragment) target;
                ArrayList<String> codes = new ArrayList<>();
                for (AirlineEntry entry : fragment.carriers) {
                    if (entry.selected) codes.add(entry.code);
                }
                ((ResultsScreenCallbacks) fragment.getActivity()).subscribeToPriceDrop(codes);
                break;
            }
            default:
                break;
        }
    }
}
