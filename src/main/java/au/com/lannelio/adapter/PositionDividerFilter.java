package au.com.lannelio.adapter;

/**
 * Use this filter to create a divider between every item except the first item.
 */
public final class PositionDividerFilter implements DividerItemDecoration.DividerFilter {

    @Override
    public final boolean isDividerAt(DividerItemDecoration decoration, int position) {
        // Returns false for 0 and for negative positions such as NO_POSITION.
        return position > 0;
    }

}
