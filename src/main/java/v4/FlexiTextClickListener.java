package v4;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Label clicks, one case per selector (compiler-merged lambdas).
 */
public final class FlexiTextClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlexiTextClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: // PackageSearchRequestFragment: the flexi label toggles its switch
                ((CompoundButton) target).toggle();
                break;
            default:
                break;
        }
    }
}
