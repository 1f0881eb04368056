package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import util.ViewUtils;

/**
 * A ListView adapter laid out as headerCount header rows, then the items (or one empty row when
 * there are none), then footerCount footer rows. Positions given to the row methods are list
 * positions, getItem(position) too (the item after the header rows). Each kind of row is made by the first of
 * its methods that a subclass answers with a view.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
    public int headerCount;
    public final int itemTypeCount;
    public final int footerCount;
    /** Rows before this position are not selectable (read by subclasses' isEnabled). */
    public int firstSelectable;
    private boolean loading;

    public ListAdapterBase(int headerCount, int itemTypeCount, int footerCount) {
        this.headerCount = headerCount;
        this.itemTypeCount = Math.max(1, itemTypeCount);
        this.footerCount = footerCount;
    }

    public ListAdapterBase() {
        this(0, 1, 0);
    }

    // ---- data --------------------------------------------------------------------------------

    public List<T> getItems() {
        return Collections.emptyList();
    }

    /** The sections shown instead of getItems() when usesSections(). */
    public List<?> getSections() {
        return Collections.emptyList();
    }

    public boolean usesSections() {
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<Object> rows() {
        List<?> l = usesSections() ? getSections() : getItems();
        return l == null ? Collections.emptyList() : (List<Object>) l;
    }

    /** The item of getItems() (or the sections) at list position i, after the header rows, or null when there is none. */
    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int i) {
        List<Object> l = rows();
        return i >= headerCount && i - headerCount < l.size() ? (T) l.get(i - headerCount) : null;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /** Whether an empty list shows one empty row. */
    public boolean showsEmptyCell() {
        return true;
    }

    public boolean showEmptyView() {
        return true;
    }

    public boolean isSticky() {
        return false;
    }

    private boolean emptyRow() {
        return rows().isEmpty() && showsEmptyCell() && showEmptyView();
    }

    /** Rows between the headers and the footers: the items, or the one empty row. */
    public int getItemCount() {
        int n = rows().size();
        return n == 0 && emptyRow() ? 1 : n;
    }

    @Override
    public int getCount() {
        return headerCount + getItemCount() + footerCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isSectionHeader(int position) {
        return position < headerCount;
    }

    public boolean isFooter(int position) {
        return position >= headerCount + getItemCount();
    }

    // ---- view types --------------------------------------------------------------------------

    /** The type of an item row, 0 to itemTypeCount - 1. */
    public int getItemType(int position) {
        return getContentItemViewType(position);
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return itemTypeCount + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeader(position)) return itemTypeCount;
        if (isFooter(position)) return itemTypeCount + 1;
        if (emptyRow()) return itemTypeCount + 2;
        return getItemType(position);
    }

    // ---- rows (a subclass answers one of each kind; the rest return null) --------------------

    public View getHeaderView(ViewGroup parent, int section) {
        return null;
    }

    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    public View createHeaderView(ViewGroup parent, int section) {
        return null;
    }

    public View getFooterView(ViewGroup parent, int section) {
        return null;
    }

    public View createFooterView(ViewGroup parent, int section) {
        return null;
    }

    public View getEmptyView(ViewGroup parent, int position) {
        return null;
    }

    public View createEmptyView(ViewGroup parent) {
        return null;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public View getContentView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public View createItemView(ViewGroup parent, int position) {
        return null;
    }

    /** Filters the rows (a subclass that filters answers it). */
    public Filter getFilter() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (isSectionHeader(position)) {
            v = getHeaderView(parent, position);
            if (v == null) v = getHeaderView(position, convertView, parent);
            if (v == null) v = createHeaderView(parent, position);
        } else if (isFooter(position)) {
            int section = position - headerCount - getItemCount();
            v = getFooterView(parent, section);
            if (v == null) v = createFooterView(parent, section);
        } else if (emptyRow()) {
            v = getEmptyView(parent, position);
            if (v == null) v = createEmptyView(parent);
        } else {
            v = getItemView(position, convertView, parent);
            if (v == null) v = getContentView(position, convertView, parent);
            if (v == null) v = bindView(position, convertView, parent);
            if (v == null) v = createItemView(parent, position);
        }
        return v != null ? v : createBlankView(null, parent);
    }

    // ---- plain rows --------------------------------------------------------------------------

    private static TextView textRow(Context context, CharSequence text, int gravity) {
        TextView t = new TextView(context);
        int id = context.getResources().getIdentifier("text1", "id", context.getPackageName());
        t.setId(id != 0 ? id : android.R.id.text1);
        t.setText(text);
        t.setGravity(gravity);
        int pad = ViewUtils.dpToPx(12);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** A section header row showing text (its TextView has the id text1). */
    public static View createHeaderView(String text, ViewGroup parent) {
        TextView t = textRow(parent.getContext(), text, Gravity.START | Gravity.CENTER_VERTICAL);
        t.setAllCaps(true);
        return t;
    }

    /** An empty-list row showing text, centred. */
    public static View createEmptyView(String text, ViewGroup parent) {
        return textRow(parent.getContext(), text, Gravity.CENTER);
    }

    /** A row with no content: convertView when given, else an empty view. */
    public static View createBlankView(View convertView, ViewGroup parent) {
        if (convertView != null) return convertView;
        View v = new View(parent.getContext());
        v.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return v;
    }
}
