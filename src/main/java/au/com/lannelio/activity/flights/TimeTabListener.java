package au.com.lannelio.activity.flights;

import android.widget.RadioGroup;

/** A leg's departure time tabs: the checked tab is the leg's time of day filter. */
public class TimeTabListener implements RadioGroup.OnCheckedChangeListener {
    public final FlightSearchRequestLegView legView;

    public TimeTabListener(FlightSearchRequestLegView legView) {
        this.legView = legView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!legView.updatingEasyPicker && checkedId != -1) {
            legView.departureTimeFilter = checkedId;
        }
    }
}
