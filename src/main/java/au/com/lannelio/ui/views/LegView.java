package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;
import binding.ViewBinder;

/**
 * A leg's flight line (R.layout.leg_view inflated into it by its caller): a bar with a plane that
 * moves with the flight's progress, the stop durations, and labels under it spread from the start
 * to the end of the line in the order they are added, with the total duration in the middle.
 */
public class LegView extends FrameLayout {
    public static final Object SPACER_TAG = "LegView.spacer";

    public String[] endLabels;
    public String[] stopLabels = new String[]{};
    public String[] legDurations = new String[]{};
    public int selectedLeg;
    public boolean inflated;
    public LinearLayout flightLineContainer;
    /** Children up to this index are the line's own; later ones are labels. */
    public int baseChildCount;
    public final ViewBinder binder = new ViewBinder(this);
    private float progress;
    private TextView totalDurationView;

    public LegView(Context context) {
        super(context);
    }

    public LegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        return label;
    }

    public void setTotalDuration(String totalDuration) {
        if (totalDurationView == null) {
            totalDurationView = createLabel(totalDuration);
            addView(totalDurationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        } else {
            totalDurationView.setText(totalDuration);
        }
    }

    /** progress from 0 (not departed) to 1 (arrived): where the plane stands on the line. */
    public void updateProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        View plane = findViewById(R.id.flight_line_plane);
        if (plane != null && flightLineContainer != null) {
            int span = flightLineContainer.getWidth() - plane.getWidth();
            plane.setTranslationX(Math.max(0, span) * progress);
        }
        // Labels sit under the line, spread evenly from the start to the end
        int labels = 0;
        for (int i = baseChildCount; i < getChildCount(); i++) {
            if (getChildAt(i) != totalDurationView) labels++;
        }
        int index = 0;
        for (int i = baseChildCount; i < getChildCount(); i++) {
            View label = getChildAt(i);
            if (label == totalDurationView) continue;
            int x = labels <= 1 ? 0 : (width - label.getMeasuredWidth()) * index / (labels - 1);
            int y = (bottom - top) - label.getMeasuredHeight();
            label.layout(x, y, x + label.getMeasuredWidth(), y + label.getMeasuredHeight());
            index++;
        }
    }
}
