package binding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.ViewUtils;

/**
 * A chained view binder (shaped like AQuery): pick a view under the root by id, then set its
 * text, visibility, image, listeners and state. Every method acts on the current view and returns
 * this binder; a method on a view that is missing or of another kind does nothing.
 *
 * <p>The current view can also be set straight through the fields view, currentView or targetView.
 */
@SuppressWarnings("unchecked")
public class BaseViewBinder<T extends BaseViewBinder> {
    /** Parameter types of a click handler named by text: one View. */
    public static final Class<?>[] VIEW_PARAMETER_TYPES = {View.class};

    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);
    /** loaded images by url, sized by their bytes (an eighth of the heap at most) */
    private static final LruCache<String, Bitmap> IMAGE_CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public View root;
    public View view;
    public View currentView;
    public View targetView;
    public Context context;
    /** Shown while a load runs (load/image), hidden when it ends. */
    public View progressView;
    /** Turns a loaded response into the callback's type (see load). */
    public Object transformer;
    private View last;

    public BaseViewBinder(View root) {
        bind(root);
    }

    public BaseViewBinder(Activity activity) {
        this(activity.getWindow().getDecorView());
        this.context = activity;
    }

    public BaseViewBinder(Context context) {
        this.context = context;
    }

    public BaseViewBinder() {
    }

    protected T self() {
        return (T) this;
    }

    /** The current view: whichever of view, currentView or targetView was set last. */
    protected View cur() {
        if (view != last) last = view;
        else if (currentView != last) last = currentView;
        else if (targetView != last) last = targetView;
        view = currentView = targetView = last;
        return last;
    }

    protected T setCurrent(View v) {
        view = currentView = targetView = last = v;
        return self();
    }

    // ---- root and selection ------------------------------------------------------------------

    /** Makes v the root and the current view. */
    public T bind(View v) {
        root = v;
        if (v != null) context = v.getContext();
        return setCurrent(v);
    }

    public T bind(View v, int id) {
        bind(v);
        return id(id);
    }

    public T attach(View v) {
        return bind(v);
    }

    public T recycle(View v) {
        return bind(v);
    }

    public T setTarget(View v) {
        return setCurrent(v);
    }

    public T setTarget(int id) {
        return id(id);
    }

    public T view(View v) {
        return setCurrent(v);
    }

    /** Selects the view with that id under the root (or the root itself). */
    public T id(int id) {
        View r = root;
        return setCurrent(r == null ? null : r.getId() == id ? r : r.findViewById(id));
    }

    public T select(int id) {
        return id(id);
    }

    public T selectView(int id) {
        return id(id);
    }

    public T selectButton(int id) {
        return id(id);
    }

    public T find(int id) {
        return id(id);
    }

    public T view(int id) {
        return id(id);
    }

    public T setTextViewId(int id) {
        return id(id);
    }

    /** Selects the view childId inside the view parentId. */
    public T select(int parentId, int childId) {
        id(parentId);
        View p = cur();
        return setCurrent(p == null ? null : p.findViewById(childId));
    }

    public T selectChild(int parentId, int childId) {
        return select(parentId, childId);
    }

    public View findView(int id) {
        return root == null ? null : root.findViewById(id);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    /** Keeps the view just set through the fields view, currentView or targetView as the current one. */
    public T reset() {
        return setCurrent(cur());
    }

    public T resetTarget() {
        return reset();
    }

    public T prepare() {
        return reset();
    }

    public T onViewSelected() {
        return self();
    }

    public T refresh() {
        View v = cur();
        if (v != null) v.invalidate();
        return self();
    }

    public T sync(View v) {
        return bind(v);
    }

    public Context getContext() {
        return context != null ? context : root != null ? root.getContext() : null;
    }

    public View getView() {
        return cur();
    }

    public ViewGroup asViewGroup() {
        View v = cur();
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    public ViewGroup getContainer() {
        return asViewGroup();
    }

    /** The current view stops taking clicks. */
    public T notClickable() {
        View v = cur();
        if (v != null) {
            v.setClickable(false);
            v.setOnClickListener(null);
            v.setClickable(false);
        }
        return self();
    }

    public ViewGroup viewGroup() {
        return asViewGroup();
    }

    // ---- text --------------------------------------------------------------------------------

    public T text(CharSequence text) {
        View v = cur();
        if (v instanceof TextView) ((TextView) v).setText(text);
        return self();
    }

    public T setText(CharSequence text) {
        return text(text);
    }

    public T setText(int resId) {
        return text(resId);
    }

    public T text(int resId) {
        return text(getContext().getText(resId));
    }

    public T textRes(int resId) {
        return text(resId);
    }

    public T textResource(int resId) {
        return text(resId);
    }

    public T setTextRes(int resId) {
        return text(resId);
    }

    public T setTextResource(int resId) {
        return text(resId);
    }

    /** The string resource formatted with args. */
    public T textFormat(int resId, Object... args) {
        return text(getContext().getString(resId, args));
    }

    public T setTextFormat(int resId, Object... args) {
        return textFormat(resId, args);
    }

    public T setTextResFormatted(int resId, Object... args) {
        return textFormat(resId, args);
    }

    public T textFormat(String format, Object... args) {
        return text(String.format(format, args));
    }

    public T formatText(String format, Object... args) {
        return textFormat(format, args);
    }

    public T formatText(int resId, Object... args) {
        return textFormat(resId, args);
    }

    public T setFormattedText(String format, Object... args) {
        return textFormat(format, args);
    }

    public T setFormattedText(int resId, Object... args) {
        return textFormat(resId, args);
    }

    public T setTextFormatted(String format, Object... args) {
        return textFormat(format, args);
    }

    public T setTextFormatted(int resId, Object... args) {
        return textFormat(resId, args);
    }

    public T textSpanned(CharSequence text) {
        return text(text);
    }

    public T spannedText(CharSequence text) {
        return text(text);
    }

    public T spanned(CharSequence text) {
        return text(text);
    }

    public T spanText(CharSequence text) {
        return text(text);
    }

    public T setSpanText(CharSequence text) {
        return text(text);
    }

    public T setSpanned(CharSequence text) {
        return text(text);
    }

    public T setSpannedText(CharSequence text) {
        return text(text);
    }

    public T setSpannable(CharSequence text) {
        return text(text);
    }

    public T richText(CharSequence text) {
        return text(text);
    }

    public T setRichText(CharSequence text) {
        return text(text);
    }

    public T textBuilder(CharSequence text) {
        return text(text);
    }

    /** text already read from HTML (a Spanned) */
    public T setHtmlText(CharSequence text) {
        return setText(text);
    }

    public T setHtmlText(String html) {
        return text(html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /** Null text shows as empty. */
    public T setNullableText(CharSequence text) {
        return text(text == null ? "" : text);
    }

    /** Shows the text, or hides the view when the text is null or empty. */
    public T textOrGone(CharSequence text) {
        text(text);
        return visibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public T styledText(CharSequence text) {
        return text(text);
    }

    public T setLabel(CharSequence text) {
        return text(text);
    }

    public T setLabel(int resId) {
        return text(resId);
    }

    /**
     * Two-way binding of the current text field to target's field (or its getter and setter):
     * the field's value is shown, and each edit is written back as text.
     */
    public T bindField(final Object target, final String field) {
        View v = cur();
        if (!(v instanceof TextView) || target == null) return self();
        TextView tv = (TextView) v;
        Object value = readField(target, field);
        Object old = tv.getTag(WATCHER_TAG);
        if (old instanceof android.text.TextWatcher) tv.removeTextChangedListener((android.text.TextWatcher) old);
        tv.setText(value == null ? "" : value.toString());
        android.text.TextWatcher w = new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                writeField(target, field, s.toString());
            }
        };
        tv.addTextChangedListener(w);
        tv.setTag(WATCHER_TAG, w);
        return self();
    }

    private static final int WATCHER_TAG = 0x7f0f_fffe;

    private static Object readField(Object target, String name) {
        try {
            java.lang.reflect.Field f = findField(target.getClass(), name);
            if (f != null) return f.get(target);
            return target.getClass().getMethod("get" + capitalise(name)).invoke(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void writeField(Object target, String name, String text) {
        try {
            java.lang.reflect.Field f = findField(target.getClass(), name);
            if (f != null) f.set(target, text);
            else target.getClass().getMethod("set" + capitalise(name), String.class).invoke(target, text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + name + " of " + target.getClass().getSimpleName(), e);
        }
    }

    private static String capitalise(String name) {
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static java.lang.reflect.Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public T clearText() {
        return text("");
    }

    public T clear() {
        return clearText();
    }

    public CharSequence getText() {
        View v = cur();
        return v instanceof TextView ? ((TextView) v).getText() : null;
    }

    /** The text colour from a colour resource. */
    public T textColor(int colorRes) {
        return textColorRes(colorRes);
    }

    public T textColorRes(int colorRes) {
        View v = cur();
        if (v instanceof TextView) ((TextView) v).setTextColor(getContext().getColor(colorRes));
        return self();
    }

    public T setTextColorRes(int colorRes) {
        return textColorRes(colorRes);
    }

    // ---- visibility and state ----------------------------------------------------------------

    public T visibility(int visibility) {
        View v = cur();
        if (v != null) v.setVisibility(visibility);
        return self();
    }

    public T setVisibility(int visibility) {
        return visibility(visibility);
    }

    public T gone() {
        return visibility(View.GONE);
    }

    public T hide() {
        return gone();
    }

    public T setGone() {
        return gone();
    }

    public T visible() {
        return visibility(View.VISIBLE);
    }

    public T enabled(boolean enabled) {
        View v = cur();
        if (v != null) v.setEnabled(enabled);
        return self();
    }

    public T setEnabled(boolean enabled) {
        return enabled(enabled);
    }

    public T checked(boolean checked) {
        View v = cur();
        if (v instanceof Checkable) ((Checkable) v).setChecked(checked);
        return self();
    }

    public T setChecked(boolean checked) {
        return checked(checked);
    }

    public T clearChecked() {
        return checked(false);
    }

    public boolean isChecked() {
        View v = cur();
        return v instanceof Checkable && ((Checkable) v).isChecked();
    }

    /** Whether the view takes clicks as a check box (a CompoundButton is enabled or disabled). */
    public T setCheckable(boolean checkable) {
        View v = cur();
        if (v instanceof CompoundButton) v.setEnabled(checkable);
        else if (v != null) v.setClickable(checkable);
        return self();
    }

    public T tag(Object tag) {
        View v = cur();
        if (v != null) v.setTag(tag);
        return self();
    }

    public T setTag(Object tag) {
        return tag(tag);
    }

    public T rating(float rating) {
        View v = cur();
        if (v instanceof RatingBar) ((RatingBar) v).setRating(rating);
        return self();
    }

    public T setRating(float rating) {
        return rating(rating);
    }

    /** Sets the height in dp (or px when dp is false). */
    public T height(int height, boolean dp, boolean requestLayout) {
        View v = cur();
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int px = dp ? ViewUtils.dpToPx(height) : height;
            if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
            else lp.height = px;
            v.setLayoutParams(lp);
            if (requestLayout) v.requestLayout();
        }
        return self();
    }

    public T setBackgroundResource(int resId) {
        View v = cur();
        if (v != null) v.setBackgroundResource(resId);
        return self();
    }

    // ---- listeners and lists -----------------------------------------------------------------

    public T clicked(View.OnClickListener listener) {
        View v = cur();
        if (v != null) v.setOnClickListener(listener);
        return self();
    }

    public T click(View.OnClickListener listener) {
        return clicked(listener);
    }

    public T onClick(View.OnClickListener listener) {
        return clicked(listener);
    }

    public T setOnClick(View.OnClickListener listener) {
        return clicked(listener);
    }

    public T setOnClickListener(View.OnClickListener listener) {
        return clicked(listener);
    }

    public T setClickListener(View.OnClickListener listener) {
        return clicked(listener);
    }

    @SuppressWarnings("rawtypes")
    public T adapter(Adapter adapter) {
        View v = cur();
        if (v instanceof AdapterView) ((AdapterView) v).setAdapter(adapter);
        return self();
    }

    public T setAdapter(Adapter adapter) {
        return adapter(adapter);
    }

    public T setSelection(int position) {
        View v = cur();
        if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(position);
        return self();
    }

    public T selectedPosition(int position) {
        return setSelection(position);
    }

    public int selectedPosition() {
        return getSelectedItemPosition();
    }

    public T selection(int position) {
        return setSelection(position);
    }

    /** Makes the selected view the current one for the fields view/currentView (select already does). */
    public T apply() {
        return setCurrent(cur());
    }

    public T setup() {
        return apply();
    }

    public int getSelectedItemPosition() {
        View v = cur();
        return v instanceof AdapterView ? ((AdapterView<?>) v).getSelectedItemPosition() : AdapterView.INVALID_POSITION;
    }

    public T itemSelected(AdapterView.OnItemSelectedListener listener) {
        View v = cur();
        if (v instanceof AdapterView) ((AdapterView<?>) v).setOnItemSelectedListener(listener);
        return self();
    }

    public T setOnItemSelected(AdapterView.OnItemSelectedListener listener) {
        return itemSelected(listener);
    }

    public T setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        return itemSelected(listener);
    }

    // ---- images ------------------------------------------------------------------------------

    public T image(Drawable drawable) {
        View v = cur();
        if (v instanceof ImageView) {
            ((ImageView) v).setTag(IMAGE_TAG, null);
            ((ImageView) v).setImageDrawable(drawable);
        }
        return self();
    }

    public T image(Bitmap bitmap) {
        View v = cur();
        if (v instanceof ImageView) {
            ((ImageView) v).setTag(IMAGE_TAG, null);
            ((ImageView) v).setImageBitmap(bitmap);
        }
        return self();
    }

    public T image(int resId) {
        View v = cur();
        if (v instanceof ImageView) {
            ((ImageView) v).setTag(IMAGE_TAG, null);
            if (resId == 0) ((ImageView) v).setImageDrawable(null);
            else ((ImageView) v).setImageResource(resId);
        }
        return self();
    }

    public T imageDrawable(Drawable drawable) {
        return image(drawable);
    }

    public T imageResource(int resId) {
        return image(resId);
    }

    public T setImageResource(int resId) {
        return image(resId);
    }

    public T setImage(Drawable drawable) {
        return image(drawable);
    }

    public T setIcon(Drawable drawable) {
        return image(drawable);
    }

    /** Tints the current image view with the colour resource colorRes. */
    public T setTint(int colorRes) {
        View v = cur();
        if (v instanceof ImageView) {
            ((ImageView) v).setImageTintList(android.content.res.ColorStateList.valueOf(v.getContext().getResources().getColor(colorRes)));
        }
        return self();
    }

    /** Sets the current view's foreground (null clears it). */
    public T setForeground(Drawable drawable) {
        View v = cur();
        if (v != null) v.setForeground(drawable);
        return self();
    }

    public T clearImage() {
        return image((Drawable) null);
    }

    public T resetImage() {
        return clearImage();
    }

    private static final int IMAGE_TAG = 0x7f0f_ffff;

    /**
     * Loads the image at url into the current image view on a worker thread (cached in memory),
     * then, unless the view was given another image meanwhile, shows it. A null or empty url
     * clears the view.
     */
    public T image(String url) {
        View v = cur();
        if (!(v instanceof ImageView)) return self();
        final ImageView iv = (ImageView) v;
        if (url == null || url.isEmpty()) return clearImage();
        Bitmap cached = IMAGE_CACHE.get(url);
        if (cached != null) return image(cached);
        iv.setImageDrawable(null);
        iv.setTag(IMAGE_TAG, url);
        final View progress = progressView;
        if (progress != null) progress.setVisibility(View.VISIBLE);
        IMAGE_LOADER.execute(() -> {
            Bitmap bitmap = fetch(url);
            MAIN.post(() -> {
                if (progress != null) progress.setVisibility(View.GONE);
                if (bitmap != null && url.equals(iv.getTag(IMAGE_TAG))) iv.setImageBitmap(bitmap);
            });
        });
        return self();
    }

    /** Loads the image at url on a worker thread and hands it to the callback for the current image view. */
    public T image(String url, final ajax.ImageLoadCallback callback) {
        View v = cur();
        if (!(v instanceof ImageView)) return self();
        final ImageView iv = (ImageView) v;
        iv.setTag(IMAGE_TAG, url);
        IMAGE_LOADER.execute(() -> {
            Bitmap bitmap = url == null || url.isEmpty() ? null : fetch(url);
            MAIN.post(() -> {
                if (url == null || url.equals(iv.getTag(IMAGE_TAG))) {
                    callback.onImageLoaded(url, iv, bitmap, bitmap != null ? new ajax.LoadStatus(ajax.LoadStatus.OK, null)
                            : new ajax.LoadStatus(ajax.LoadStatus.FAILED, "no image at " + url));
                }
            });
        });
        return self();
    }

    public T imageUrl(String url, ajax.ImageLoadCallback callback) {
        return image(url, callback);
    }

    public T loadImage(String url, ajax.ImageLoadCallback callback) {
        return image(url, callback);
    }

    public T bind(String url, ajax.ImageLoadCallback callback) {
        return image(url, callback);
    }

    /** makes the request, read by its own transformer (else this binder's), with this binder's progress view */
    public T ajax(ajax.AjaxRequest<?> request) {
        request.execute(progressView, request.transformer != null ? request.transformer : transformer);
        return self();
    }

    /** The bitmap at url (from the memory cache while it still holds it), or null when it can't be had. */
    public static Bitmap fetch(String url) {
        Bitmap cached = IMAGE_CACHE.get(url);
        if (cached != null) return cached;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            try (InputStream in = c.getInputStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b != null) IMAGE_CACHE.put(url, b);
                return b;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap at url, loaded now when it is not in the memory cache (call off the main thread). */
    public Bitmap getCachedImage(String url) {
        return url == null ? null : fetch(url);
    }

    /** The image at url; size is the width asked for (a ViewUtils.ImageSize), kept for the request. */
    public T image(String url, Object size) {
        return image(url);
    }

    public T imageUrl(String url) {
        return image(url);
    }

    public T imageUrl(String url, Object size) {
        return image(url);
    }

    public T imageUrlWithSize(String url, Object size) {
        return image(url);
    }

    public T imageWithOptions(String url, Object options) {
        return image(url);
    }

    public T loadImage(String url) {
        return image(url);
    }

    public T loadImage(String url, Object size) {
        return image(url);
    }

    public T setImage(String url) {
        return image(url);
    }

    public T setImage(String url, Object size) {
        return image(url);
    }

    public T setImageUrl(String url) {
        return image(url);
    }

    public T load(String url) {
        return image(url);
    }

    /** makes the request, with this binder's progress view and transformer */
    public T load(api.ApiCallback<?> callback) {
        callback.execute(progressView, transformer);
        return self();
    }

    /** text with links that can be tapped */
    public T linkText(CharSequence text) {
        spanned(text);
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        return self();
    }

    /** hides the view (it takes no room) */
    public T hideView(int mode, boolean animate, boolean removeSpace) {
        return gone();
    }
}
