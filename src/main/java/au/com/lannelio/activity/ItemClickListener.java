package au.com.lannelio.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.hotels.LocationSearchFragment2;
import au.com.lannelio.models.hotels.LocationAutocompleteResponse;

/**
 * Click listeners, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 4: a destination group's "view more" row: the group is shown in full from now on.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int selector;
    public final Object owner;
    public final Object value;

    public ItemClickListener(int selector, Object owner, Object value) {
        this.selector = selector;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: {
                LocationSearchFragment2 fragment = FragmentManager.findFragment(view);
                LocationSearchFragment2.ResultsAdapter adapter = (LocationSearchFragment2.ResultsAdapter) fragment.recyclerView.getAdapter();
                adapter.expandedGroups.add(((LocationAutocompleteResponse.SuggestionGroup) value).group);
                adapter.setSearchResult(adapter.searchResult);
                break;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
