package au.com.lannelio.activity.flights;

import android.widget.RadioGroup;

/** The search form's trip tabs (return, one way, multi-stop): the checked tab is the search mode. */
public class ModeTabListener implements RadioGroup.OnCheckedChangeListener {
    public final FlightSearchRequestFragment fragment;

    public ModeTabListener(FlightSearchRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1 && checkedId != fragment.searchMode) {
            fragment.setSearchMode(checkedId);
        }
    }
}
