/*
 * Lays out every item of a ListAdapter as a direct child of a linear layout, so all rows exist at
 * once and nothing scrolls or virtualises. setAdapter registers a DataSetObserver and calls
 * rebuildViews, which removes every child and asks the adapter for one view per position. Views
 * are recycled between passes through two maps keyed by view type: removeAllViews moves the
 * current pass's views into recycledViews, and rebuildViews offers them back as convertView while
 * filling activeViews. Row clicks go through ClickHandler, which acts only for the package hotel
 * room list adapter.
 */
package au.com.lannelio.ui.views;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;
import au.com.lannelio.activity.packages.PackageHotelDetailFragment;
import au.com.lannelio.activity.packages.ScrollToRoomsRunnable;
import au.com.lannelio.models.packages.PackagesApiV2;

import java.util.LinkedList;

/**
 * A linear layout to work like a ListView.
 *
 */
public class LinearListView extends IcsLinearLayout {
	/**
	 * Order matters: the styled attributes are read back by position, so index 0 is entries and
	 * index 1 is dividerThickness, as the constructor reads them.
	 */
	public static final int[] ATTRS = new int[] { android.R.attr.entries, R.attr.dividerThickness };

	public DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public final void onChanged() {
			rebuildViews();
		}

		// Both caches are cleared before rebuilding, so no old view reaches the adapter as
		// convertView; onChanged keeps the caches and lets rebuildViews reuse them.
		@Override
		public final void onInvalidated() {
			if (recycledViews != null) {
				recycledViews.clear();
			}
			if (activeViews != null) {
				activeViews.clear();
			}
			rebuildViews();
		}
	};

	public ListAdapter adapter;
	public OnItemClickListener onItemClickListener;
	public View emptyView;

	/* Views from the previous layout pass, reused by view type. */
	public SparseArray<LinkedList<View>> recycledViews;
	/* Views added in the current layout pass, by view type. */
	public SparseArray<LinkedList<View>> activeViews;

	public boolean allItemsEnabled;

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);

		int dividerThicknessAttr = a.getDimensionPixelSize(1, 0); // dividerThicknessAttr
		if (dividerThicknessAttr != 0) {
			setDividerThickness(dividerThicknessAttr);
		}

		// An entries array given in XML builds a simple text adapter, so the list can be filled
		// from layout resources alone.
		CharSequence[] entries = a.getTextArray(0); // entries
		if (entries != null) {
			setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, entries));
		}

		a.recycle();
	}

	public final void rebuildViews() {
		// The overridden removeAllViews moves activeViews into recycledViews, so this call must
		// come before activeViews is recreated below; the other order would lose the last pass's
		// views.
		removeAllViews();

		// cache state
		updateEmptyVisibility(adapter != null ? adapter.isEmpty() : true);
		activeViews = new SparseArray<LinkedList<View>>(adapter != null ? adapter.getViewTypeCount() : 0);

		if (adapter == null) {
			return;
		}

		for (int i = 0; i < adapter.getCount(); i++) {
			int viewType = adapter.getItemViewType(i);
			// A recycled view of the same type is offered as convertView when StringUtils.isEmpty
			// reports that type's list as non-empty; poll takes it off the list, so each old view
			// is handed out at most once per pass.
			View view = adapter.getView(i, StringUtils.isEmpty(recycledViews.get(viewType)) ? null : recycledViews.get(viewType)
					.poll(), this);

			// Adapter views may carry params made for another parent type; these are converted to
			// this layout's params, or defaults are used when none are set.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (null == params) {
				params = generateDefaultLayoutParams();
			} else if (!checkLayoutParams(params)) {
				params = generateLayoutParams(params);
			}
			view.setLayoutParams(params);

			// The handlers capture the position at build time; disabled rows get none unless the
			// adapter reported all items enabled when it was set.
			if (allItemsEnabled || adapter.isEnabled(i)) {
				view.setOnClickListener(new ClickHandler(i));
				view.setOnLongClickListener(new LongClickHandler(i));
			}

			// Views of IGNORE_ITEM_VIEW_TYPE are not stored, so they are never recycled.
			if (viewType != android.widget.Adapter.IGNORE_ITEM_VIEW_TYPE) {
				LinkedList<View> list = activeViews.get(viewType);
				if (list == null) {
					list = new LinkedList<View>();
					activeViews.put(viewType, list);
				}
				list.add(view);
			}

			addViewInLayout(view, -1, view.getLayoutParams(), true);
		}
	}

	/**
	 * With an empty view set, an empty adapter hides this list and shows that view; without one,
	 * the list stays visible even when empty.
	 */
	public final void updateEmptyVisibility(boolean isEmpty) {
		// handle showing empty view
		if (isEmpty) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void removeAllViews() {
		super.removeAllViews();
		recycledViews = activeViews;
		activeViews = null;
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer is removed from the old adapter first, so that adapter stops triggering
		// rebuilds of this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}

		if (adapter != this.adapter) {
			recycledViews = new SparseArray<LinkedList<View>>(adapter != null ? adapter.getViewTypeCount() : 0);
			activeViews = new SparseArray<LinkedList<View>>(adapter != null ? adapter.getViewTypeCount() : 0);
		}

		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataSetObserver);
			allItemsEnabled = this.adapter.areAllItemsEnabled();
		}

		rebuildViews();
	}

	public void setDividerThickness(int dividerThicknessAttr) {
		if (getOrientation() == VERTICAL)
			dividerHeight = dividerThicknessAttr;
		else
			dividerWidth = dividerThicknessAttr;
		requestLayout();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		Adapter adapter = getAdapter();
		boolean empty = adapter == null || adapter.isEmpty();
		updateEmptyVisibility(empty);
	}

	@Override
	public void setOrientation(int orientation) {
		// Swapping the two divider sizes keeps a thickness set for one orientation: a vertical
		// thickness of 4 in dividerHeight moves to dividerWidth on switching to horizontal.
		if (orientation != getOrientation()) {
			int temp = dividerHeight;
			dividerHeight = dividerWidth;
			dividerWidth = temp;
		}
		super.setOrientation(orientation);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {}

	public interface OnItemClickListener {
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick();
	}

	public final class ClickHandler implements View.OnClickListener {
		public int position;

		public ClickHandler(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			// Only the room adapter (PackagesApiV2.Room items) handles a click; any other adapter's
			// row click does nothing.
			if (onItemClickListener != null && adapter instanceof PackageHotelDetailFragment.RoomListAdapter) {
				adapter.getItemId(position);
				// Item clicks are handled for the package hotel detail room list
				PackageHotelDetailFragment fragment = FragmentManager.findFragment(LinearListView.this);
				PackagesApiV2.Room item = (PackagesApiV2.Room) getAdapter().getItem(position);
				PackageHotelDetailFragment.RoomListAdapter roomsAdapter = (PackageHotelDetailFragment.RoomListAdapter) getAdapter();
				// EXPANDER_ROOM is matched by identity: it resets the adapter's hotel and posts
				// ScrollToRoomsRunnable on the fragment's scroll view, while any other non-null
				// room goes to selectRoom.
				if (item == PackageHotelDetailFragment.EXPANDER_ROOM) {
					roomsAdapter.setHotel(roomsAdapter.hotel);
					getTop();
					fragment.scrollView.post(new ScrollToRoomsRunnable(fragment));
				} else if (item != null) {
					fragment.selectRoom(item);
				}
			}
		}
	}

	public final class LongClickHandler implements View.OnLongClickListener {
		public int position;

		public LongClickHandler(int position) {
			this.position = position;
		}

		@Override
		public final boolean onLongClick(View v) {
			// Returning false leaves long presses unconsumed, so they fall through to normal
			// handling.
			return false;
		}
	}
}
