package au.com.lannelio.activity.packages;

import android.view.View;

/** "See more" / "Hide more" under the neighbourhoods shows all of them or the first five. */
public class SimpleCheckableClickListener implements View.OnClickListener {
    private final PackageFilterFragment.FilterAdapter adapter;

    public SimpleCheckableClickListener(PackageFilterFragment.FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PackageFilterFragment fragment = adapter.getFragment();
        fragment.showAllNeighbourhoods = !fragment.showAllNeighbourhoods;
        fragment.refreshAdapter();
    }
}
