/*
 * Full-screen swipeable gallery of the hotel photos passed in the intent, with a toolbar showing
 * the caption and an "x of y" subtitle. onCreate pushes the toolbar below the status bar, attaches
 * ImagePagerAdapter to a HotelImageViewPager and applies the requested start index on first
 * creation. It then calls the page listener once by hand, so the title and subtitle match the
 * starting page. The adapter makes a zoomable PhotoView per page, loads its image through a
 * FormBinder and tracks the shown view, so the toolbar background can be tinted from that photo's
 * palette once its bitmap is present.
 */
package au.com.lannelio.activity.hotels;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import util.StringUtils;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;
import au.com.lannelio.ui.views.HotelImageViewPager;

import androidx.viewpager.widget.PagerAdapter;

import binder.FormBinder;
import binding.ViewBinder;

import com.github.chrisbanes.photoview.PhotoView;

import ajax.LoadStatus;
import ajax.ImageLoadCallback;

import java.util.List;
import java.util.Objects;

import androidx.palette.graphics.Palette;

import listeners.PaletteCallback;

import v4.VerticalSwipeListener;

import z4.ResourceMatcher;

public class ImagePagerActivity extends BaseActivity {

    /**
     * Page shown when the intent has no image.index extra.
     */
    public static final int DEFAULT_START_INDEX = 0;

    public Toolbar toolbar;
    public View rootView;
    public boolean controlsVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        toolbar = findViewById(R.id.toolbar);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) layoutParams;
            // push the toolbar below the status bar
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 for an unknown name, so the margin falls back to 0 when the
            // platform dimension is missing.
            marginLayoutParams.topMargin = resourceId > 0 ?
                    getResources().getDimensionPixelSize(resourceId) : 0;
        }

        toolbar.setTitleTextColor(getResources().getColor(R.color.action_bar_title));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.action_bar_subtitle));

        // Initial title; the page listener replaces it with a page's caption when that caption is
        // not blank.
        toolbar.setTitle(getIntent().getStringExtra("GenericDetailActivity.Title"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rootView = findViewById(R.id.activity_root);
        HotelImageViewPager viewPager = findViewById(R.id.viewpager);

        viewPager.setVerticalSwipeListener(new VerticalSwipeListener(this, 4));

        // The adapter's getCount assumes this extra is present.
        List<HotelDetailData.Image> images = (List<HotelDetailData.Image>) getIntent().getSerializableExtra("image.images");
        final ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                CharSequence caption = adapter.getPageTitle(position);
                // A blank caption keeps the previous title. The subtitle is 1-based: position 0 of
                // 5 images reads as 1 of 5.
                if (!StringUtils.isBlank(caption)) toolbar.setTitle(caption);
                toolbar.setSubtitle(getString(R.string.image_x_of_y_format, position + 1, adapter.getCount()));
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setAdapter(adapter);
        // After recreation the pager restores its own position, so the intent index is applied
        // only the first time.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getIntent().getIntExtra("image.index", DEFAULT_START_INDEX));
        }

        if (adapter.getCount() > 0 && viewPager.getCurrentItem() >= 0) {
            pageListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Objects.toString(event);
        return super.onTouchEvent(event);
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        public List<HotelDetailData.Image> images;
        /**
         * The page currently on screen; setPrimaryItem sets it and destroyItem clears it, so late
         * image loads retint the toolbar only for the shown page.
         */
        public View primaryView;

        public ImagePagerAdapter(List<HotelDetailData.Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return StringUtils.isEmptyList(images) ? null : images.get(position).getCaption();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext(), null);
            view.setOnViewTapListener(new ResourceMatcher(this, 0));

            ViewBinder binder = new FormBinder(view);
            final HotelDetailData.Image hotelImage = images.get(position);
            // The target view is assigned and prepare is called before bind starts loading the
            // formatted URL.
            binder.targetView = view;
            binder.prepare();
            ImageLoadCallback imageLoadListener = new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String imageUri, ImageView view, Bitmap loadedImage, LoadStatus error) {
                    view.setImageBitmap(loadedImage);
                    // When the load ends after setPrimaryItem already ran on this view without a
                    // bitmap, this tints the toolbar for the shown page.
                    if (view == primaryView) applyPaletteFrom(view);
                }
            };
            binder.bind(hotelImage.formatUrl(), imageLoadListener);

            // The PhotoView is both the page and its key object, which is what the identity check
            // in isViewFromObject expects.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Clearing the reference stops later load callbacks from tinting the toolbar from a
            // removed page.
            if (object == primaryView) primaryView = null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            this.primaryView = (View) object;
            // ViewPager calls this on every layout pass, so a palette may be built more than once
            // for the same page; nothing happens until the view holds a bitmap.
            applyPaletteFrom((ImageView) primaryView);
        }

        /** the toolbar takes the shown photo's dark muted colour, half transparent */
        public void applyPalette(Palette palette, ImageView imageView) {
            // Keeps the RGB of the dark muted colour (opaque black if none) and forces the alpha
            // to 0x80, e.g. 0xff334455 becomes 0x80334455.
            toolbar.setBackgroundColor((palette.getDarkMutedColor(0xff000000) & 0x00ffffff) | 0x80000000);
        }

        public void applyPaletteFrom(ImageView imageView) {
            // Null views, non-bitmap drawables and bitmap drawables without a bitmap are ignored;
            // otherwise the palette is generated through a callback built from this adapter and
            // the view.
            if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable &&
                    ((BitmapDrawable)imageView.getDrawable()).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
                Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                PaletteCallback callback = new PaletteCallback(this, imageView);
                paletteBuilder.generate(callback);
            }

        }
    }
}
