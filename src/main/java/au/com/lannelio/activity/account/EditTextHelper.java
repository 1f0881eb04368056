package au.com.lannelio.activity.account;

import android.view.View;
import android.widget.EditText;

/** Field helpers of the customer form. */
final class EditTextHelper {
    private EditTextHelper() {
    }

    /** keeps autofill from offering values for a field the customer can't change (Android 8+) */
    static void disableAutofill(EditText field) {
        field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
}
