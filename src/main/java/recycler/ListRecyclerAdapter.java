package recycler;

/** Another name of the list adapter base; all its work is in BaseAdapter2. */
public abstract class ListRecyclerAdapter<T> extends BaseAdapter2<T> {
}
