package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.R;

import query.ViewQuery;

/** A hotel's check-in instructions expander on the trip review: shows or hides them, and its text says which. */
public final class ExpandInstructionsHandler implements View.OnClickListener {
    public final ViewQuery view;
    public final CharSequence collapseText;
    public final CharSequence expandText;

    public ExpandInstructionsHandler(ViewQuery view, CharSequence collapseText, CharSequence expandText) {
        this.view = view;
        this.collapseText = collapseText;
        this.expandText = expandText;
    }

    @Override
    public void onClick(View v) {
        view.id(R.id.hotel_checkin_instructions);
        boolean expand = view.view.getVisibility() != View.VISIBLE;
        view.visibility(expand ? View.VISIBLE : View.GONE);
        view.id(R.id.hotel_checkin_instructions_expander).spanned(expand ? collapseText : expandText);
    }
}
