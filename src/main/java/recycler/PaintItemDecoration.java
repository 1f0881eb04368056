package recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws card outlines around list rows with a Paint. The adapter tells each row's part of a card
 * (through one of the nested interfaces): 0 none, 1 or 5 a whole box, 2 a card's top (left, top,
 * right), 3 its middle (left, right), 4 its bottom (left, right, bottom). width, when given, is the
 * space kept around outlined rows; the insets move the outline in from the row's edges.
 */
public class PaintItemDecoration extends RecyclerView.ItemDecoration {
    public static final int NONE = 0, BOX = 1, TOP = 2, MIDDLE = 3, BOTTOM = 4, OUTLINE = 5;

    /** The decoration types of an adapter's rows (either name may be the one it answers). */
    public interface DecorationCallback {
        default int getDecorationType(PaintItemDecoration decoration, int position) {
            return getDecorationMode(decoration, position);
        }

        default int getDecorationMode(PaintItemDecoration decoration, int position) {
            return NONE;
        }
    }

    public interface DecorationTypeProvider {
        int getDecorationType(PaintItemDecoration decoration, int position);
    }

    public interface DecorationProvider extends DecorationCallback {
    }

    public interface PaintProvider {
        int getPaintType(PaintItemDecoration decoration, int position);
    }

    public final Paint paint;
    public final int width;
    public int insetLeft, insetTop, insetRight, insetBottom;
    /** Read by adapters to tell this decoration from others; when TRUE the insets are used. */
    public Boolean isInsetMode;
    /** Read by adapters: this decoration marks the selected rows only. */
    public Boolean selectedOnly;
    /** When TRUE, rows whose view is not selected are skipped. */
    public Boolean skipNonSelected;
    /** A mark adapters use to tell this decoration apart. */
    public Object customDecoration;

    public PaintItemDecoration(Paint paint, int width) {
        this.paint = paint;
        this.width = width;
    }

    public PaintItemDecoration(Paint paint) {
        this(paint, 0);
    }

    /** The row's type from the adapter, or NONE when the adapter tells none. */
    public int typeAt(RecyclerView parent, int position) {
        Object a = parent.getAdapter();
        if (position < 0 || a == null) return NONE;
        if (a instanceof DecorationTypeProvider) return ((DecorationTypeProvider) a).getDecorationType(this, position);
        if (a instanceof DecorationCallback) return ((DecorationCallback) a).getDecorationType(this, position);
        if (a instanceof PaintProvider) return ((PaintProvider) a).getPaintType(this, position);
        return NONE;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.setEmpty();
        if (width <= 0) return;
        int type = typeAt(parent, parent.getChildAdapterPosition(view));
        if (type == NONE) return;
        outRect.left = width;
        outRect.right = width;
        if (type == BOX || type == OUTLINE || type == TOP) outRect.top = width;
        if (type == BOX || type == OUTLINE || type == BOTTOM) outRect.bottom = width;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (Boolean.TRUE.equals(skipNonSelected) && !child.isSelected()) continue;
            int type = typeAt(parent, parent.getChildAdapterPosition(child));
            if (type == NONE) continue;
            float half = paint.getStrokeWidth() / 2f;
            float l = child.getLeft() + child.getTranslationX() + insetLeft + half;
            float t = child.getTop() + child.getTranslationY() + insetTop + half;
            float r = child.getRight() + child.getTranslationX() - insetRight - half;
            float b = child.getBottom() + child.getTranslationY() - insetBottom - half;
            c.drawLine(l, t, l, b, paint);
            c.drawLine(r, t, r, b, paint);
            if (type == BOX || type == OUTLINE || type == TOP) c.drawLine(l, t, r, t, paint);
            if (type == BOX || type == OUTLINE || type == BOTTOM) c.drawLine(l, b, r, b, paint);
        }
    }
}
