package holders;

import android.view.View;
import android.widget.EditText;

import au.com.lannelio.R;

/** The views of a search header: the view itself and its search field. */
public class SearchHeaderViewHolder {
    public final View itemView;
    public final EditText searchField;

    public SearchHeaderViewHolder(View itemView) {
        this.itemView = itemView;
        this.searchField = itemView.findViewById(R.id.airportSearchField);
    }
}
