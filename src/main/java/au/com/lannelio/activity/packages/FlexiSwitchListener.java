package au.com.lannelio.activity.packages;

import android.widget.CompoundButton;

/** The "flexible fares only" switch sets the package request's flexi flag. */
public class FlexiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PackageSearchRequestFragment fragment;

    public FlexiSwitchListener(PackageSearchRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.searchRequest.setFlexiOnly(checked);
    }
}
