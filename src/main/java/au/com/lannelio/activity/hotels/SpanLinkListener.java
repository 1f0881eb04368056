package au.com.lannelio.activity.hotels;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.models.hotels.IHotelLocationSearch;

/**
 * A tap on a location row of the destination list: the map-picker row opens the map picker (its
 * pick comes back as result 301), any other location goes to the host as the chosen destination.
 */
public final class SpanLinkListener implements View.OnClickListener {
    public final LocationSearchFragment2.ResultsAdapter adapter;

    public SpanLinkListener(LocationSearchFragment2.ResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = ((RecyclerView.ViewHolder) view.getTag()).getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        LocationSearchFragment2 fragment = FragmentManager.findFragment(view);
        IHotelLocationSearch location = (IHotelLocationSearch) adapter.getItem(position);
        if (location == fragment.targetSearch) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), MapPickerActivity.class), 301);
        } else {
            ((LocationSearchFragment2.LocationSearchCallback) fragment.getActivity()).onLocationSelected(fragment, location);
        }
    }
}
