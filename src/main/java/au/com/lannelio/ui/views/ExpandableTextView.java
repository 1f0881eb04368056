/*
 * A text view that toggles on click between collapsedLines lines (5 unless setMaxLinesDefault
 * changes it) and no limit, showing an expand icon below the text only while it is limited. The
 * current limit is tracked in currentMaxLines, which onClick reads to decide which way to toggle.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.lannelio.R;

public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

	public int collapsedLines = 5;

	public int currentMaxLines = Integer.MAX_VALUE;

	public ExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.setOnClickListener(this);
	}

	public ExpandableTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(final View v) {
		if (getMyMaxLines() == Integer.MAX_VALUE) {
			setMaxLines(collapsedLines);
		} else {
			setMaxLines(Integer.MAX_VALUE);
		}
	}

	public void setMaxLinesDefault(final int maxLines) {
		this.collapsedLines = maxLines;
	}
	
	@Override
	public void setMaxLines(final int maxlines) {
		this.currentMaxLines = maxlines;
		// Resource id 0 clears the bottom drawable, so the icon appears for any finite limit.
		this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, this.currentMaxLines == Integer.MAX_VALUE ? 0 : R.drawable.ic_expand);

		super.setMaxLines(maxlines);
	}

	public int getMyMaxLines() {
		return this.currentMaxLines;
	}
	
	// Collapses again whenever the text changes
	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
		// Posted to run later on the UI thread rather than during the text update itself.
		this.post(new Runnable() {
			@Override
			public final void run() {
				setMaxLines(collapsedLines);
			}
		});
	}
	
}
