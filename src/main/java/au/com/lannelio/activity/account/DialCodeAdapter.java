/*
 * Shows DialCode entries in a spinner using the platform simple_spinner_item layout, with the
 * closed spinner showing each entry's short form.
 */
package au.com.lannelio.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.models.booking.DialCode;

import java.util.List;

public final class DialCodeAdapter extends ArrayAdapter<DialCode> {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        DialCode dialCode = getItem(position);

        TextView textView1 = view.findViewById(android.R.id.text1);
        // Replaces the text the base adapter already put in text1 so the selected item shows
        // toShortString; drop-down rows still come from the base adapter.
        textView1.setText(dialCode.toShortString());

        return view;
    }

    public DialCodeAdapter(FragmentActivity activity, List objects) {
        super(activity, android.R.layout.simple_spinner_item, objects);
    }

}
