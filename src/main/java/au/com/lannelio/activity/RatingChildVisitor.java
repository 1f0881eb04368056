package au.com.lannelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import drawables.IconDrawable;
import icons.IconFont;
import util.ViewUtils;

/**
 * View visitors, one case per selector (compiler-merged lambdas).
 */
public final class RatingChildVisitor implements ViewUtils.ViewVisitor {
    public final Object target;
    public final int selector;

    public RatingChildVisitor(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void visit(View view) {
        switch (selector) {
            case 3: // PackageFilterFragment star rating cell: each image tagged "image" gets a star icon (coloured when bound)
                if ("image".equals(view.getTag()) && view instanceof ImageView) {
                    IconDrawable star = IconDrawable.create(view.getContext(), IconFont.STAR_ICON_A);
                    star.setSize(18);
                    ((ImageView) view).setImageDrawable(star);
                } else if (view instanceof ViewGroup) {
                    ViewUtils.applyToChildren(view, this);
                }
                break;
            default:
                break;
        }
    }
}
