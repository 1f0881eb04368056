package recycler;

import adapters.ListAdapterBase;

/** Another name of the ListView adapter base with header and footer rows; its work is in ListAdapterBase. */
public abstract class HeaderFooterListAdapter<T> extends ListAdapterBase<T> {
    public HeaderFooterListAdapter(int headerCount, int itemTypeCount, int footerCount) {
        super(headerCount, itemTypeCount, footerCount);
    }

    public HeaderFooterListAdapter() {
        super();
    }
}
