/*
 * Wraps a ListView child and draws a draggable thumb along the right edge plus an overlay holding
 * the current section label. When a ListView is added as a child, this view becomes its scroll
 * listener, hides the list's own scrollbar and loads sections from a SectionIndexer adapter. List
 * scrolling moves and shows the thumb and schedules ScrollBarFader; dragging the thumb maps its
 * offset to a fraction and jumps the list there through scrollToFraction. thumbOffset,
 * thumbVisible, dragging, updatePending and the fader's fading flag are shared by the scroll
 * callback, touch handling and draw.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import au.com.lannelio.R;

import styleables.AttrStyleables;

public class CustomFastScrollView extends FrameLayout implements AbsListView.OnScrollListener, ViewGroup.OnHierarchyChangeListener {

	public static final int[] PRESSED_STATE_SET = new int[] {
		android.R.attr.state_pressed
	};
	public static final int[] EMPTY_STATE_SET = new int[0];

	public boolean thumbVisible;
	public float overlayTextSize;
	public int overlayHeight;
	public int overlayWidth;

	public int 	 thumbHeight;
	public int 	 thumbWidth;
	public boolean  thumbBoundsDirty;
	public int 	 thumbOffset;
	public Drawable thumb;
	public Drawable overlay;

	public boolean   overlayVisible;
	public String   currentSection;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * view; it only runs the fader.
	 */
	public Handler  handler = new Handler();
	public RectF 	 overlayBounds;
	public ScrollBarFader fadeRunnable;
	public int 	 lastFirstVisible;
	public boolean  dragging;
	/**
	 * Set by each list scroll callback and cleared after a drag move scrolls the list, so a move
	 * jumps the list at most once per scroll callback.
	 */
	public boolean  updatePending;

	public ListView listView;
	public int headerCount;
	public BaseAdapter sectionAdapter;
	public Object[] sections;
	public Paint    overlayPaint;
	public DataChangeObserver dataObserver = new DataChangeObserver();

	public CustomFastScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CustomFastScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public final void init(final Context context, final AttributeSet attrs) {
		final Resources res = context.getResources();
		Drawable thumbDrawable = null;
		int overlayColor = -1;

		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.fastScrollView);
			thumbDrawable = a.getDrawable(0);
			overlay = a.getDrawable(1);
			overlayHeight = a.getDimensionPixelSize(2, 0);
			overlayWidth = a.getDimensionPixelSize(6, 0);
			a.getDimensionPixelSize(3, 0);
			overlayTextSize = a.getDimensionPixelSize(5, 0);
			overlayColor = a.getColor(4, -1);
			a.recycle();
		}
		if (thumbDrawable == null) {
			thumbDrawable = res.getDrawable(R.drawable.scrollbar_handle_accelerated_anim2);
		}

		this.thumb = thumbDrawable;
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		thumbHeight = thumbDrawable.getIntrinsicHeight();
		thumbBoundsDirty = true;

		if (overlay == null) {
			overlay = res.getDrawable(android.R.drawable.alert_dark_frame);
		}

		updatePending = true;
		// A ViewGroup flagged as not drawing has draw skipped in favour of dispatchDraw, so
		// clearing the flag lets the overridden draw paint the thumb.
		setWillNotDraw(false);
		setOnHierarchyChangeListener(this);
		overlayBounds = new RectF();
		fadeRunnable = new ScrollBarFader();
		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);
		overlayPaint.setTextAlign(Paint.Align.CENTER);
		overlayPaint.setTextSize(overlayTextSize);
		overlayPaint.setColor(overlayColor);
		overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		updateThumbState();
	}

	public final void updateThumbState() {
		final int[] state = dragging ? PRESSED_STATE_SET : EMPTY_STATE_SET;
		if (thumb != null && thumb.isStateful()) {
			thumb.setState(state);
		}
		if (thumb != null && thumb.isStateful()) {
			thumb.setState(state);
		}

	}

	/**
	 * Needs listView set. A HeaderViewListAdapter is unwrapped first, recording its header count;
	 * if the remaining adapter is a SectionIndexer, the data observer moves from any previous
	 * adapter to it and its sections are cached. The indexer must also be a BaseAdapter for the
	 * cast.
	 */
	private void getSections() {
		Adapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			headerCount = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			if (sectionAdapter != adapter) {
				if (sectionAdapter != null) {
					sectionAdapter.unregisterDataSetObserver(dataObserver);
				}
				sectionAdapter = (BaseAdapter) adapter;
				sectionAdapter.registerDataSetObserver(dataObserver);
			}
			sections = ((SectionIndexer) sectionAdapter).getSections();
		}
	}
	
	public final class DataChangeObserver extends DataSetObserver {

		@Override
		public final void onChanged() {
			// Reloads under the view's monitor, the same lock onInvalidated takes when clearing
			// sections.
			synchronized(CustomFastScrollView.this) {
				refreshSections(CustomFastScrollView.this);
			}
			CustomFastScrollView.this.invalidate();
			CustomFastScrollView.this.requestLayout();
		}

		@Override
		public final void onInvalidated() {
			synchronized(CustomFastScrollView.this) {
				sections = null;
			}
			CustomFastScrollView.this.invalidate();
			CustomFastScrollView.this.requestLayout();
		}
	}

	/**
	 * Turns a 0..1 fraction into a list position, optionally jumps the list there, and sets
	 * currentSection and overlayVisible from the section that fraction falls in.
	 */
	public final void scrollToFraction(final float fraction, final boolean scroll) {
		final int count = listView.getCount();
		if (sections == null) {
			getSections();
		}
		int pos;
		int nSections;
		int section;
		if (sections == null || sections.length <= 1) {
			// Not a sectioned list
			section = -1;
			// Plain proportion: 200 items at fraction 0.3 give position 60.
			pos = (int) (count * fraction);
			if (scroll) {
				listView.setSelectionFromTop(pos + headerCount, 0);
			}
		} else {
			nSections = sections.length;

			int approxSection = (int) (nSections * fraction);
			if (approxSection >= nSections) {
				approxSection = nSections - 1;
			}
			section = approxSection;
			int sectionPos = ((SectionIndexer) sectionAdapter).getPositionForSection(approxSection);
			int nextSecPos;
			if (approxSection < nSections - 1) {
				nextSecPos = ((SectionIndexer) sectionAdapter).getPositionForSection(approxSection + 1);
			} else {
				nextSecPos = count;
			}
			if (nextSecPos == sectionPos) {
				// In case of an empty section, search for the previous non-empty one
				int prev = approxSection;
				int newPos;
				while (prev > 0) {
					--prev;
					newPos = ((SectionIndexer) sectionAdapter).getPositionForSection(prev);
					if (newPos != sectionPos) {
						section = prev;
						sectionPos = newPos;
						break;
					}
				}
			}
			// Extend the end over following sections that start at the same position
			int nextSection = approxSection + 1;
			int following = nextSection + 1;
			// Starts two past approxSection because the next section begins at nextSecPos by
			// definition; for the last section the loop never runs and the range ends at fraction
			// 1.
			while (following < nSections && ((SectionIndexer) sectionAdapter).getPositionForSection(following) == nextSecPos) {
				following++;
				nextSection++;
			}
			// Interpolate the list position between the section bounds
			final float sectionStart = (float) section / nSections;
			// Sections starting at 0, 20, 35 and 40 with 50 items and fraction 0.625 give section
			// 2, spanning positions 35 to 40 over fractions 0.5 to 0.75, so pos = 35 + (int)(0.125
			// × 5 / 0.25) = 37.
			pos = sectionPos + (int) ((fraction - sectionStart) * (nextSecPos - sectionPos) / ((float) nextSection / nSections - sectionStart));
			if (pos > count - 1) {
				pos = count - 1;
			}
			if (scroll) {
				listView.setSelectionFromTop(pos + headerCount, 0);
			}
		}
		if (section >= 0) {
			final String text = sections[section].toString();
			currentSection = text;
			boolean show = false;
			// A label that is exactly one space keeps the overlay hidden; any other label shows
			// it.
			if (text.length() != 1 || text.charAt(0) != ' ') {
				if (section < sections.length) {
					show |= true;
				}
			}
			overlayVisible = show;
		} else {
			overlayVisible = false;
		}
	}

	public final class ScrollBarFader implements Runnable {

		public long fadeStartTime;
		public long fadeDuration;
		public Rect invalidRect = new Rect();
		public boolean fading;

		/**
		 * Full alpha is 200; during a fade it falls linearly to 0, e.g. 50 ms into a 200 ms fade
		 * gives 200 − 50 × 200 / 200 = 150.
		 */
		public final int getFadeAlpha() {
			if (!fading) {
				return 200;
			} else { // Linear interpolation of alpha
				final long now = SystemClock.uptimeMillis();
				if (now > fadeStartTime + fadeDuration) {
					return 0;
				}
				return (int) (200 - (now - fadeStartTime) * 200 / fadeDuration);
			}
		}
		@Override
		public final void run() {
			// The first run starts a 200 ms fade; later frames are driven by draw invalidating the
			// thumb and overlay until the alpha reaches 0.
			if (!fading) {
				fadeDuration = 200;
				fadeStartTime = SystemClock.uptimeMillis();
				fading = true;
				invalidate();
			}
			final int alpha = getFadeAlpha();
			if (alpha > 0) {
				final int left = thumbOffset;
				final int width = getWidth();
				invalidate(width - thumbWidth, left, width, left + thumbHeight);
				overlayBounds.roundOut(invalidRect);
				invalidate(invalidRect);
			} else {
				// Done fading
				fading = false;
				thumbVisible = false;
				invalidate();
			}
		}
	}

	@Override
	public final void draw(final Canvas canvas) {
		super.draw(canvas);
		if (!thumbVisible) {
			// No need to draw anything; return
			return;
		}
		final int top = thumbOffset;
		int alpha = -1;
		final int width = getWidth();
		if (fadeRunnable.fading) {
			alpha = fadeRunnable.getFadeAlpha();
			// Drawables keep 200 until the fade alpha drops below 100, then get twice that value,
			// e.g. 60 gives 120.
			if (alpha < 100) {
				thumb.setAlpha(alpha * 2);
				overlay.setAlpha(alpha * 2);
			}
			// The thumb also slides out to the right: with thumbWidth 40 and alpha 100 only the
			// rightmost 20 pixels remain. Marking the bounds dirty lets onScroll restore them.
			final int left = width - thumbWidth * alpha / 200;
			thumb.setBounds(left, 0, width, thumbHeight);
			thumbBoundsDirty = true;
		}
		canvas.translate(0, top);
		thumb.draw(canvas);
		canvas.translate(0, -top);
		if (overlayVisible) {
			overlay.draw(canvas);
			final Paint paint = overlayPaint;
			final float descent = paint.descent();
			final RectF rf = overlayBounds;
			// Text is centred horizontally in overlayBounds with its baseline at the vertical
			// centre plus the paint's descent.
			canvas.drawText(currentSection, (int) (rf.left + rf.right) / 2, (int) (rf.bottom + rf.top) / 2 + descent, paint);
		}
		// alpha stays -1 when no fade is running, so while the thumb is visible every draw
		// invalidates the thumb and overlay areas again.
		if (alpha == 0) {
			fadeRunnable.fading = false;
			thumbVisible = false;
			invalidate();
		} else {
			invalidate(width - thumbWidth, top, width, top + thumbHeight);
			final RectF rf = overlayBounds;
			invalidate((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
		}
	}

	@Override
	public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (thumb != null) {
			thumb.setBounds(w - thumbWidth, 0, w, thumbHeight);
		}
		final RectF rf = overlayBounds;
		rf.left = 0;
		rf.right = rf.left + overlayWidth;
		rf.top = h / 10; // 10% from top
		rf.bottom = rf.top + overlayHeight;
		overlay.setBounds((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
	}

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Taking the stream on a down inside the visible thumb sends the rest of the gesture to
		// onTouchEvent instead of the list.
		if (thumbVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (ev.getX() > getWidth() - thumbWidth && ev.getY() >= thumbOffset && ev.getY() <= thumbOffset + thumbHeight) {
				dragging = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			if (me.getX() > getWidth() - thumbWidth && me.getY() >= thumbOffset && me.getY() <= thumbOffset + thumbHeight) {
				dragging = true;
				updateThumbState();
				// A press cancels any pending or running fade and restores full alpha and bounds.
				handler.removeCallbacks(fadeRunnable);
				if (fadeRunnable.fading) {
					fadeRunnable.fading = false;
					thumb.setAlpha(200);
					overlay.setAlpha(200);
					final int width = getWidth();
					thumb.setBounds(width - thumbWidth, 0, width, thumbHeight);
					thumbBoundsDirty = false;
				}
				if (sectionAdapter == null && listView != null) {
					getSections();
				}
				// Cancel any touch the list is handling
				final MotionEvent me2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				listView.onTouchEvent(me2);
				me2.recycle();
				return true;
			}
		} else if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_CANCEL) {
			if (dragging) {
				dragging = false;
				updateThumbState();
				handler.removeCallbacks(fadeRunnable);
				handler.postDelayed(fadeRunnable, 1000);
				return true;
			}
		} else if (me.getAction() == MotionEvent.ACTION_MOVE) {
			if (dragging) {
				final int viewHeight = getHeight();
				// The offset puts the finger 10 pixels above the thumb's bottom edge: y 300 with
				// thumbHeight 50 gives 260, then it is clamped to 0..height − thumbHeight.
				thumbOffset = (int) me.getY() - thumbHeight + 10;
				if (thumbOffset < 0) {
					thumbOffset = 0;
				} else if (thumbOffset + thumbHeight > viewHeight) {
					thumbOffset = viewHeight - thumbHeight;
				}
				if (updatePending) {
					// The thumb's travel maps to 0..1, e.g. offset 475 in a view 1000 tall with a
					// thumb 50 tall gives 0.5.
					scrollToFraction((float) thumbOffset / (viewHeight - thumbHeight), true);
					updatePending = false;
				}
				return true;
			}
		}
		return super.onTouchEvent(me);
	}

	@Override
	public final void onChildViewAdded(final View parent, final View child) {
		if (child instanceof ListView) {
			// A later ListView child replaces the earlier one; the list's own scrollbar is hidden
			// since this view draws the thumb.
			listView = (ListView) child;
			listView.setOnScrollListener(this);
			listView.setVerticalScrollBarEnabled(false);
			getSections();
		}
	}

	@Override
	public final void onChildViewRemoved(final View parent, final View child) {
		if (child == listView) {
			listView = null;
			if (sectionAdapter != null) {
				sectionAdapter.unregisterDataSetObserver(dataObserver);
			}
			sectionAdapter = null;
			sections = null;
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		final int maxScroll = totalItemCount - visibleItemCount;
		if (maxScroll > 0 && !dragging) {
			// Proportional mapping: height 1000, thumbHeight 50, first visible row 30 and 100
			// scrollable rows give 950 × 30 / 100 = 285. Nothing moves when all rows fit.
			thumbOffset = (getHeight() - thumbHeight) * firstVisibleItem / maxScroll;
			if (thumbBoundsDirty) {
				final int width = getWidth();
				thumb.setBounds(width - thumbWidth, 0, width, thumbHeight);
				thumbBoundsDirty = false;
			}
		}
		updatePending = true;
		// Only a change of first visible row shows the thumb, reschedules the fade and updates the
		// section label.
		if (firstVisibleItem == lastFirstVisible) {
			return;
		}
		lastFirstVisible = firstVisibleItem;
		if (!thumbVisible || fadeRunnable.fading) {
			thumbVisible = true;
			thumb.setAlpha(200);
			overlay.setAlpha(200);
		}
		handler.removeCallbacks(fadeRunnable);
		fadeRunnable.fading = false;
		if (!dragging) {
			final long duration = view.getScrollBarFadeDuration();
			handler.postDelayed(fadeRunnable, duration);
		}
		// scroll is false, so this only refreshes currentSection and overlayVisible without moving
		// the list.
		scrollToFraction((float) thumbOffset / (getHeight() - thumbHeight), false);
	}

	/**
	 * Reloads the sections from the list's section indexer.
	 */
	public static void refreshSections(final CustomFastScrollView fastScroller) {
		fastScroller.getSections();
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}
	
}
