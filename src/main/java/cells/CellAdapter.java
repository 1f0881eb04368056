package cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinder;
import query.ViewQuery;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A RecyclerView adapter of cells: each cell names the holder class that shows it. A holder is made
 * by the factory registered for its class in binders, else by its (ViewGroup) constructor.
 */
public abstract class CellAdapter extends RecyclerView.Adapter<CellAdapter.CellViewHolder> {

    /** makes the holder of one cell class */
    public interface HolderFactory {
        CellViewHolder createViewHolder(ViewGroup parent);
    }

    public final HashMap<Class, HolderFactory> binders = new HashMap<>();
    /** holder class of each view type: the view type is the index */
    public final ArrayList<Class> viewTypeClasses = new ArrayList<>();

    public abstract List<CellData> getCells();

    @Override
    public int getItemCount() {
        List<CellData> cells = getCells();
        return cells == null ? 0 : cells.size();
    }

    @Override
    public long getItemId(int position) {
        return getCells().get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        Class viewClass = getCells().get(position).viewClass;
        int type = viewTypeClasses.indexOf(viewClass);
        if (type < 0) {
            viewTypeClasses.add(viewClass);
            type = viewTypeClasses.size() - 1;
        }
        return type;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class viewClass = viewTypeClasses.get(viewType);
        HolderFactory factory = binders.get(viewClass);
        if (factory != null) {
            return factory.createViewHolder(parent);
        }
        try {
            Constructor constructor = viewClass.getConstructor(ViewGroup.class);
            return (CellViewHolder) constructor.newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Error instantiating ViewHolder for " + viewClass, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(CellViewHolder holder, int position) {
        holder.bindView(getCells().get(position));
    }

    /** one row: the holder class that shows it, its stable id and what it shows */
    public static class CellData {
        public final Class viewClass;
        public final long id;
        public final Object data;

        public CellData(Class viewClass, long id) {
            this(viewClass, id, null);
        }

        public CellData(Class viewClass, long id, Object data) {
            this.viewClass = viewClass;
            this.id = id;
            this.data = data;
        }
    }

    public abstract static class CellViewHolder<T> extends RecyclerView.ViewHolder {
        public final ViewQuery query;
        public final ViewBinder binder;

        public CellViewHolder(ViewGroup parent, int layoutRes) {
            this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        public CellViewHolder(View itemView) {
            super(itemView);
            query = new ViewQuery(itemView);
            binder = new ViewBinder(itemView);
        }

        /** the view query and binder on the item view, under the names some holders use */
        public ViewQuery viewQuery;
        public ViewBinder viewBinder;

        public void initViewQuery() {
            viewQuery = aq();
        }

        public void initViews() {
            viewBinder = binder;
        }

        public android.content.res.Resources getResources() {
            return itemView.getResources();
        }

        /** the holder's view query, on its item view */
        public ViewQuery aq() {
            query.view = itemView;
            return query;
        }

        public abstract void bindView(T data);

        public Context getContext() {
            return itemView.getContext();
        }

        public String getString(int resId, Object... args) {
            return itemView.getContext().getString(resId, args);
        }
    }
}
