package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;

/** Clicks that show a text in a dialog, one case per selector (compiler-merged lambdas). */
public final class InclusionClickListener implements View.OnClickListener {
    public final int selector;
    public final Object holder;
    public final String text;

    public InclusionClickListener(int selector, Object holder, String text) {
        this.selector = selector;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // HotelDetailFragment.RoomAdapter free-cancellation line: the room's cancellation policy
                new AlertDialog.Builder(view.getContext()).setMessage(text).setPositiveButton(R.string.ok, null).show();
                break;
        }
    }
}
