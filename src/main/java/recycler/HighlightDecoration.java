/*
 * Outlines the visible rows of a RecyclerView after they are drawn. Each row's kind is asked from
 * the adapter, and the padding fields pull each line in from the row's edges.
 */
package recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws card borders around list rows: the adapter (a DecorationCallback) tells each row's kind:
 * 0 none, 1 a plain card, 2 the top of a chosen card, 3 its middle, 4 its bottom.
 */
public class HighlightDecoration extends RecyclerView.ItemDecoration {
    public interface DecorationCallback {
        int getDecorationType(HighlightDecoration decoration, int itemIndex);
    }

    public final Paint paint;
    public final int strokeWidth;
    public Boolean selectedOnly = false;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public HighlightDecoration(Paint paint) {
        this(paint, (int) paint.getStrokeWidth());
    }

    public HighlightDecoration(Paint paint, int strokeWidth) {
        // The paint is copied, so switching it to stroke style leaves the caller's Paint as it
        // was.
        this.paint = new Paint(paint);
        this.paint.setStyle(Paint.Style.STROKE);
        // A width of zero or less keeps the copied paint's own stroke width.
        if (strokeWidth > 0) this.paint.setStrokeWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // An adapter that does not implement the callback gets no outlines at all.
        if (!(parent.getAdapter() instanceof DecorationCallback)) return;
        DecorationCallback callback = (DecorationCallback) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views with no adapter position, such as rows being animated out, are skipped.
            if (position == RecyclerView.NO_POSITION) continue;
            int type = callback.getDecorationType(this, position);
            if (type == 0) continue;
            float left = child.getLeft() + paddingLeft, right = child.getRight() - paddingRight;
            float top = child.getTop() + paddingTop, bottom = child.getBottom() - paddingBottom;
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawLine(right, top, right, bottom, paint);
            // Kinds 1 and 2 get a top edge and kinds 1 and 4 a bottom edge, so kind 3 gets only
            // its two sides. Stacking 2, 3, 4 therefore draws one box across three rows.
            if (type == 1 || type == 2) canvas.drawLine(left, top, right, top, paint);
            if (type == 1 || type == 4) canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }
}
