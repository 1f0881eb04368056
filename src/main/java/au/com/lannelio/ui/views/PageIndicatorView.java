/*
 * Draws a centred row of circles joined by a line, one per page, with currentPage (1-based, 0 for
 * none) filled and labelled with its number. Styling comes from the PAGE_INDICATOR attributes,
 * with resource values as defaults, and the radius drives the text size, the spacing and the
 * measured size. onDraw places circle centres three radii apart, and onMeasure reports the width
 * such a row needs when the parent does not fix it.
 */
package au.com.lannelio.ui.views;

import util.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import au.com.lannelio.R;

import styleable.AttrStyleables;

/**
 * A row of numbered circles indicating the current page.
 */
public class PageIndicatorView extends View {
	public final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public final Paint currentPageTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public final Paint pageTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public final Paint selectedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public float radius;

	public int currentPage;
	public int pageCount;

	public boolean useTextLabels;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Load defaults from resources
		final Resources res = getResources();
		final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
		final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
		final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
		final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
		final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
		final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
		final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
		final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

		// Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.PAGE_INDICATOR, defStyle, 0);

		// Indices follow the order of AttrStyleables.PAGE_INDICATOR, so reordering that array
		// changes which attribute each read picks up.
		useTextLabels = a.getBoolean(6, true);

		currentPage = a.getInteger(0, 0);
		pageCount = a.getInteger(7, 0);

		pageFillPaint.setStyle(Paint.Style.FILL);
		pageFillPaint.setColor(a.getColor(2, defaultPageColor));

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(4, defaultStrokeColor));
		strokePaint.setStrokeWidth(a.getDimension(5, defaultStrokeWidth));

		selectedFillPaint.setStyle(Paint.Style.FILL);
		selectedFillPaint.setColor(a.getColor(1, defaultFillColor));
		radius = a.getDimension(3, defaultRadius);

		currentPageTextPaint.setTextAlign(Paint.Align.CENTER);
		// Label height is twice the radius; page labels copy this setup and switch to black, while
		// the current page's label keeps the stroke colour.
		currentPageTextPaint.setTextSize(radius * 2);
		currentPageTextPaint.setColor(strokePaint.getColor());

		pageTextPaint.set(currentPageTextPaint);
		pageTextPaint.setColor(Color.BLACK);
		a.recycle();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount <= 0) {
			return;
		}
		// currentPage is clamped in the field itself, so later reads see the clamped value.
		if (currentPage > pageCount) {
			currentPage = pageCount;
		}

		// Measure X values
		int width = getWidth();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();

		int paddingTop = getPaddingTop();

		float pageOffset = radius * 3;
		float centerY = paddingTop + radius;
		float airWidth = width - paddingLeft - paddingRight;
		float widthWithouthOffsets = pageCount * pageOffset;
		// Example: width 200, no padding, radius 10 and 3 pages give pageOffset 30, row width 90
		// and startLeft 100 - 80/2 + 10 = 70, so centres sit at 70, 100 and 130, centred on 100.
		float startLeft = airWidth / 2 - (widthWithouthOffsets - radius) / 2 + (paddingLeft + radius);

		float strokeOffset = strokePaint.getStrokeWidth() / 2;
		// The fill circle shrinks by half the stroke width, and the outline at the full radius is
		// drawn only when a stroke width is set.
		float radius2 = radius;

		if (strokePaint.getStrokeWidth() > 0) {
			radius2 -= strokeOffset;
		}

		// Draw the line connecting the circles
		canvas.drawLine(startLeft, centerY, (startLeft + widthWithouthOffsets) - radius * 2, centerY, strokePaint);

		// Draw each page circle with its label
		for (int i = 0; i < pageCount; i++) {
			float drawLong = (i * pageOffset) + startLeft;
			if (pageFillPaint.getAlpha() > 0) {
				canvas.drawCircle(drawLong, centerY, radius2, pageFillPaint);
			}
			// Pages before the current one show StringUtils.CHECK_MARK when useTextLabels is set
			// and their number otherwise; the current page is skipped here and drawn after the
			// loop. Subtracting half of ascent plus descent from centerY puts the middle of the
			// text on the circle centre.
			if (useTextLabels && i < currentPage - 1) {
				canvas.drawText(StringUtils.CHECK_MARK, drawLong, centerY - ((pageTextPaint.descent() + pageTextPaint.ascent()) / 2), pageTextPaint);
			} else if (i != currentPage - 1) {
				canvas.drawText("" + (i + 1), drawLong, centerY - ((pageTextPaint.descent() + pageTextPaint.ascent()) / 2), pageTextPaint);
			}

			if (radius2 != radius) {
				canvas.drawCircle(drawLong, centerY, radius, strokePaint);
			}
		}
		// Drawn last, so the selected circle and its number cover the plain circle at that
		// position.
		if (currentPage > 0) {
			float cx = (currentPage - 1) * pageOffset + startLeft;
			canvas.drawCircle(cx, centerY, radius, selectedFillPaint);
			canvas.drawText("" + currentPage, cx, centerY - ((currentPageTextPaint.descent() + currentPageTextPaint.ascent()) / 2), currentPageTextPaint);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		int height;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for us, so we use that.
			width = widthSize;
		} else {
			width = widthSize;
			if (pageCount != 0) {
				int paddingLeft = getPaddingLeft();
				// This matches onDraw's spacing: 3 pages of radius 10 with no padding give 60 + 20
				// + 1 = 81 px. With no pages, the offered size is used.
				width = (int) (getPaddingRight() + paddingLeft + (pageCount * 2 * radius) + ((pageCount - 1) * radius) + 1);
			}
			if (widthMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				width = Math.min(width, widthSize);
			}
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for us, so we use that.
			height = heightSize;
		} else {
			// Calculate the height from the circle radius
			height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
			if (heightMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}
}
