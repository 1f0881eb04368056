package au.com.lannelio.activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Session data arriving for a screen, one case per selector (compiler-merged lambdas). */
public final class FragmentObserver implements Observer<Object> {
    public final Object fragment;
    public final int selector;

    public FragmentObserver(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        switch (selector) {
            case 2: { // HotelDetailFragment.onCreate: the fee disclaimer row shows the new fee texts
                RecyclerView list = ((HotelDetailFragment) fragment).recyclerView;
                if (list != null && list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
