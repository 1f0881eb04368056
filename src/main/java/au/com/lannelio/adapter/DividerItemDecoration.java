/*
 * Reserves space for a divider drawable between RecyclerView items and draws it, for a
 * LinearLayoutManager or GridLayoutManager. getItemOffsets adds a gap above items (vertical), to
 * their left (horizontal) or both (grid). onDrawOver then paints the drawable into those gaps,
 * using the same position test. The adapter decides which positions qualify when it implements
 * DividerFilter; otherwise defaultFilter decides. The divider field is read on every layout and
 * draw pass, so a null divider adds no space and draws nothing.
 */
package au.com.lannelio.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Lets an adapter choose which adapter positions get a divider; an adapter implementing it
     * replaces defaultFilter in both getItemOffsets and onDrawOver.
     */
    public interface DividerFilter {
        boolean isDividerAt(DividerItemDecoration decoration, int position);
    }

    /**
     * Current divider drawable
     */
    public Drawable divider;
    public Object extra;

    /**
     * Fallback filter, which accepts every position above 0, so the first item never gets a
     * divider.
     */
    public PositionDividerFilter defaultFilter = new PositionDividerFilter();

    /**
     * Returns the layout orientation, or 3 for a grid (dividers in both directions).
     */
    public final int resolveOrientation(RecyclerView parent) {
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise return its single orientation; 3 differs from both HORIZONTAL (0) and VERTICAL
        // (1).
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return 3;
        }
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Takes the theme's listDivider drawable; if the theme defines none, divider stays null
        // and the decoration does nothing.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }

        // Can be NO_POSITION (-1), for example for a view being removed, which the position >= 0
        // check below rejects.
        int position = parent.getChildAdapterPosition(view);

        DividerFilter filter = (parent.getAdapter() instanceof DividerFilter) ?
                (DividerFilter) parent.getAdapter() : defaultFilter;

        // A position qualifies when the filter accepts it and, from position 2 up, also accepts
        // the one before it. With defaultFilter: 0 fails, 1 passes without the second check, and 5
        // passes since 5 and 4 are both above 0.
        if (position >= 0 && filter.isDividerAt(this, position) &&
                (position <= 1 || filter.isDividerAt(this, position - 1))) {
            int orientation = resolveOrientation(parent);

            // The offset is the drawable's intrinsic size in pixels; a grid takes both top and
            // left.
            if (orientation == LinearLayoutManager.VERTICAL || orientation == 3) {
                outRect.top = divider.getIntrinsicHeight();
            }

            if (orientation == LinearLayoutManager.HORIZONTAL || orientation == 3) {
                outRect.left = divider.getIntrinsicWidth();
            }
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        DividerFilter filter = (parent.getAdapter() instanceof DividerFilter) ?
                (DividerFilter) parent.getAdapter() : defaultFilter;

        int orientation = resolveOrientation(parent);

        // Draw horizontal dividers
        if (orientation == LinearLayoutManager.VERTICAL || orientation == 3) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            int height = divider.getIntrinsicHeight();
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);

                int position = parent.getChildAdapterPosition(child);
                if (position >= 0 && filter.isDividerAt(this, position) &&
                        (position <= 1 || filter.isDividerAt(this, position - 1))) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Subtracting the top margin and the height places the line in the reserved
                    // strip, above the margin.
                    int top = child.getTop() - params.topMargin - height;
                    // The one drawable is re-bounded and drawn for each qualifying child in turn.
                    divider.setBounds(left, top, right, top + height);
                    divider.draw(c);
                }
            }
        }

        // Draw vertical dividers
        if (orientation == LinearLayoutManager.HORIZONTAL || orientation == 3) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            int width = divider.getIntrinsicWidth();
            // Attached children from index 1 get a line here when they pass the same test as in
            // getItemOffsets.
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);

                int position = parent.getChildAdapterPosition(child);
                if (position >= 0 && filter.isDividerAt(this, position) &&
                        (position <= 1 || filter.isDividerAt(this, position - 1))) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // A child with left 200, leftMargin 8 and a divider width of 2 gets a line
                    // from x 190 to 192, inside the strip getItemOffsets reserved.
                    int left = child.getLeft() - params.leftMargin - width;
                    divider.setBounds(left, top, left + width, bottom);
                    divider.draw(c);
                }
            }
        }
    }

}
