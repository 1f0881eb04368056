package au.com.lannelio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;

/**
 * A screen that is one list (android.R.id.list in its layout, or a plain list when the screen
 * brings none) whose adapter the screen sets. While the list has nothing to show, the empty view
 * (android.R.id.empty) shows the loading text while the screen is loading, else its error. A row
 * click reaches onListItemClick, and from there onItemClick.
 */
public abstract class ListOrExpandableListFragment extends BaseFragment {
    public ListAdapter listAdapter;
    /** whether the screen reloads its list by itself when shown again */
    public boolean autoRefresh = true;
    public int section;
    public ListView listView;
    private TextView emptyView;
    private String errorText;

    @Override
    public boolean isReady() {
        return false;
    }

    /** the back hook: a list screen answers it through onBackNavigation */
    @Override
    public boolean isSearchable() {
        return onBackNavigation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(android.R.id.list);
        View empty = view.findViewById(android.R.id.empty);
        if (empty == null && listView != null && listView.getParent() instanceof FrameLayout) {
            TextView text = new TextView(view.getContext());
            text.setId(android.R.id.empty);
            int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            ((FrameLayout) listView.getParent()).addView(text, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            empty = text;
        }
        emptyView = empty instanceof TextView ? (TextView) empty : null;
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onListItemClick((ListView) parent, position);
                }
            });
            if (listAdapter != null) {
                listView.setAdapter(listAdapter);
            }
            if (expandableAdapter != null) {
                setExpandableAdapter(expandableAdapter);
            }
        }
        updateListState();
    }

    @Override
    public void onDestroyView() {
        listView = null;
        expandableListView = null;
        emptyView = null;
        super.onDestroyView();
    }

    public ListView getListView() {
        return listView;
    }

    /** the expandable list (rental conditions' groups), shown in place of the plain list once it has an adapter */
    public ExpandableListAdapter expandableAdapter;
    public ExpandableListView expandableListView;

    public void setExpandableAdapter(ExpandableListAdapter adapter) {
        expandableAdapter = adapter;
        ExpandableListView view = getExpandableListView();
        if (view != null) {
            view.setAdapter(adapter);
        }
    }

    public ExpandableListView getExpandableListView() {
        if (expandableListView == null && listView != null && listView.getParent() instanceof ViewGroup) {
            expandableListView = new ExpandableListView(listView.getContext());
            ((ViewGroup) listView.getParent()).addView(expandableListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setVisibility(View.GONE);
        }
        return expandableListView;
    }

    public ListView getActiveListView() {
        return listView;
    }

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        updateListState();
    }

    public void setAdapter(ListAdapter adapter) {
        setListAdapter(adapter);
    }

    /** shows the adapter's rows in place of the loading or error text */
    public void showAdapter(ListAdapter adapter) {
        errorText = null;
        setListAdapter(adapter);
    }

    public void setSection(int section) {
        this.section = section;
        if (listView != null && listAdapter != null && section >= 0 && section < listAdapter.getCount()) {
            listView.setSelection(section);
        }
    }

    /** the list's empty view follows the loading state and the last error */
    public void updateListState() {
        if (emptyView == null) {
            return;
        }
        CharSequence text = isLoading() ? getLoadingText() : errorText;
        emptyView.setText(text);
        boolean hasRows = listAdapter != null && !listAdapter.isEmpty();
        emptyView.setVisibility(!hasRows && text != null ? View.VISIBLE : View.GONE);
    }

    public CharSequence getLoadingText() {
        return getString(R.string.list_loading);
    }

    public void showError(String errorText) {
        this.errorText = errorText;
        updateListState();
    }

    /** true when the screen's search is gone (a restored screen after the session dropped it) */
    public boolean shouldSkipViewSetup() {
        return getArguments() != null && hasNoSearchResults();
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isPaged() {
        return false;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public boolean hasResults() {
        return listAdapter != null && !listAdapter.isEmpty();
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean hasPendingRequests() {
        return isLoading();
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public void onListItemClick(ListView listView, int position) {
        onItemClick(listView, position);
    }

    public void onItemClick(ListView listView, int position) {
    }

    /** the Done button of a screen shown for a result; true when it was handled */
    public boolean onDonePressed() {
        return false;
    }

    /** true when the screen handled back itself */
    public boolean onBackPressed() {
        return false;
    }

    /** false keeps the screen from going back */
    public boolean onBackNavigation() {
        return true;
    }

    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    public BaseActivity getChildManager() {
        return getBaseActivity();
    }

    /** who gets this screen's result: its target fragment, else its parent, else its activity */
    public Object getCallbackTarget() {
        Fragment target = getTargetFragment();
        if (target != null) {
            return target;
        }
        return getParentFragment() != null ? getParentFragment() : getActivity();
    }
}
