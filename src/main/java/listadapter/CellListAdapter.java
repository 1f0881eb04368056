package listadapter;

import cells.CellAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A cell adapter whose rows come from getItems, with its holder factories under the name
 * viewHolderFactories.
 */
public abstract class CellListAdapter extends CellAdapter {
    public final HashMap<Class, HolderFactory> viewHolderFactories = binders;

    public abstract List<CellData> getItems();

    @Override
    public List<CellData> getCells() {
        return getItems();
    }
}
