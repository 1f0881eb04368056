/*
 * Shows the rental conditions stored for one car of a session search, found by the search id and
 * car index number in the fragment arguments. onResume picks the list when a response is stored: a
 * plain list of its error messages when there are any, otherwise an expandable list with one group
 * per condition title and its paragraphs as children. Starting and Completed keep a pending count
 * and show an error message when an operation fails, but Completed builds no list. No request is
 * started in this file, so the conditions must already be in the search.
 */
package au.com.lannelio.activity.cars;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.findflights.ArrayOfstring;
import au.com.lannelio.easywsdl.carservice.CarRentalConditionsResponse;
import au.com.lannelio.easywsdl.carservice.RentalCondition;
import au.com.lannelio.models.cars.CarSearch;

import java.util.List;

import recycler.HeaderFooterListAdapter;

import util.StringUtils;
import util.ViewUtils;

public class RentalConditionsFragment extends ListOrExpandableListFragment implements IServiceEvents {

    public long carIndexNumber;
    public CarSearch carSearch;

    public int pendingRequests;

    @Override
    public boolean isLoading() {
        return pendingRequests > 0;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case and does nothing else.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appSearchId = getArguments().getString("lannelio.appSearchID");
        carIndexNumber = getArguments().getLong("lannelio.carIndexNumber");
        // The lookup gives null if the search is gone from the session, and onResume then shows
        // nothing.
        carSearch = AppSession.instance.carSearches.getSearchByAppSearchID(appSearchId);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (carSearch != null) {
            // With no stored conditions for this car, the list stays as it is.
            CarRentalConditionsResponse response = carSearch.getRentalConditions(carIndexNumber);

            if (response != null)
            {
                if (!StringUtils.isEmptyList(response.ErrorMessages))
                {
                    // Each adapter is created only once, so later resumes keep the current list
                    // and its expanded groups.
                    if (listAdapter == null)
                        setListAdapter(new ErrorMessagesAdapter(response));
                }
                else
                {
                    if (RentalConditionsFragment.this.expandableAdapter == null)
                    {
                        ConditionsAdapter conditionsAdapter = new ConditionsAdapter(response);
                        setExpandableAdapter(conditionsAdapter);

                        // A single condition is expanded at once so its text shows without a tap.
                        if (conditionsAdapter.getGroupCount() == 1)
                            getExpandableListView().expandGroup(0);
                    }
                }
            }
        }
    }

    @Override
    public void Starting() {
        pendingRequests++;
    }

    @Override
    public void Completed(OperationResult<?> e) {
        // The count goes down before the activity check so it stays balanced after the activity is
        // gone.
        pendingRequests--;

        if (getActivity() == null) {
            Log.e("RentalConditionsFragment", "Activity gone for car conditions");
            return;
        }

        if (e.Exception != null) {
            showError(AppContext.instance.errors.getErrorMessage(e));
        }
    }

    public final class ConditionsAdapter extends BaseExpandableListAdapter {

        public CarRentalConditionsResponse conditions;

        public ConditionsAdapter(CarRentalConditionsResponse response) {
            conditions = response;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come from hashCode, so they are not reported as stable.
            return false;
        }

        @Override
        public int getGroupCount() {
            return conditions.RentalConditions.size();
        }

        @Override
        public RentalCondition getGroup(int groupPosition) {
            return conditions.RentalConditions.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return getGroup(groupPosition).hashCode();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each condition's ParagraphList must be non-null, because its size is read directly.
            return getGroup(groupPosition).ParagraphList.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).ParagraphList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return getGroup(groupPosition).ParagraphList.get(childPosition).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
            // The second line is hidden only when a row is first inflated; reused rows keep that
            // state and just get new title text and icon.
            if (v == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_2_line_right_icon, parent,
                        false);

                TextView text2 = v.findViewById(R.id.text2);
                text2.setVisibility(View.GONE);
            }
            RentalCondition rentalCondition = getGroup(groupPosition);
            TextView textView = v.findViewById(R.id.text1);
            textView.setText(rentalCondition.Title);
            ImageView imageView = v.findViewById(R.id.image1);
            // The icon follows the expanded state passed in for each group.
            imageView.setImageResource(isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
            if (v == null) {
                LayoutInflater infalInflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.cell_simple_details, parent, false);
                // White background, a minimum height from listSmallItemHeight on both the row and
                // its text, and 5dp top and bottom padding are applied once, when the row is first
                // inflated.
                v.setBackgroundColor(Color.WHITE);

                int minHeight = getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight);
                TextView text1 = v.findViewById(R.id.text1);
                text1.setMinHeight(minHeight);

                v.setMinimumHeight(minHeight);
                int padding = ViewUtils.dpToPx(5);
                v.setPadding(v.getPaddingLeft(), padding, v.getPaddingRight(), padding);
            }

            String item = getGroup(groupPosition).ParagraphList.get(childPosition);

            TextView textView = v.findViewById(R.id.text1);
            textView.setText(item);

            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Paragraph rows can't be selected.
            return false;
        }
    }


    public final class ErrorMessagesAdapter extends HeaderFooterListAdapter<String> {

        public CarRentalConditionsResponse conditions;

        public ErrorMessagesAdapter(CarRentalConditionsResponse response) {
            super(0, 1, 0);

            // A null message list is replaced with an empty one on the response itself, so
            // getItems never returns null.
            if (response.ErrorMessages == null)
                response.ErrorMessages = new ArrayOfstring();

            conditions = response;
        }

        @Override
        public List<String> getItems() {
            return (List<String>) conditions.ErrorMessages;
        }

        @Override
        public View getHeaderView(ViewGroup parent, int position) {
            // Neither method returns a header or footer view.
            return null;
        }

        @Override
        public View getFooterView(ViewGroup parent, int position) {
            return null;
        }

        @Override
        public View getItemView(int position_ignore, View convertView, ViewGroup parent) {
            // A recycled view is reused and only its text is replaced.
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_empty, parent, false);

            TextView textView = convertView.findViewById(R.id.text1);
            String message = getItem(position_ignore);
            textView.setText(message);
            return convertView;
        }
    }
}
