package au.com.lannelio.activity.flights;

import android.widget.SeekBar;

/**
 * The points slider: progress p means the minimum points plus p; the fees are asked for the new
 * amount once the user lets go.
 */
public final class PointsSliderListener implements SeekBar.OnSeekBarChangeListener {
    private final PaymentDataFragment fragment;
    private final String quoteId;

    public PointsSliderListener(PaymentDataFragment fragment, String quoteId) {
        this.fragment = fragment;
        this.quoteId = quoteId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.pointsState.points = fragment.pointsState.getMinPoints() + progress;
        fragment.pointsState.fees = null;
        fragment.updatePointsText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (quoteId != null) {
            fragment.pointsState.requestFees(quoteId, new PointsFeesCallback(fragment, 4));
        }
    }
}
