package ajax;

import api.ApiCallback;

/**
 * A GET request made through a view binder (ViewBinder.ajax): url, the result type, the
 * transformer that reads the answer, and the cache flags; the answer goes to callback.
 */
public class AjaxRequest<T> extends ApiCallback<T> {
    /** fetch afresh rather than from a cache */
    public boolean refresh;
    /** keep the answer in memory */
    public boolean memCache;
    /** reads the answer body (a util.GsonTypeAdapter), else the text is handed on */
    public Object transformer;
}
