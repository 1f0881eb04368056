/*
 * Handles clicks that show details, by selector. Selector 3 shows a rate's cancellation policy in
 * an alert with a single OK button. Any other selector does nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

/** Clicks that show an item's details, one case per selector (compiler-merged lambdas). */
public final class DetailsClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object item;

    public DetailsClickListener(int selector, Object target, Object item) {
        this.selector = selector;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: { // HotelCollectDialogFragment.CollectOptionHolder.bind: the rate's cancellation policy in full
                HotelAvailabiltyApi.CancellationPolicy policy = ((HotelAvailabiltyApi.RateCollectDetails) item).cancellationPolicy;
                new AlertDialog.Builder(view.getContext())
                        .setMessage(policy.fullCancellationPolicyText != null ? policy.fullCancellationPolicyText : policy.cancellationPolicyDisplay)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
