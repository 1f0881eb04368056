/*
 * Supports the hotel detail screens. It checks whether the hotel is a favourite, turns photo lists
 * into image objects and opens a full-screen image pager. Two inner helpers do the view work: an
 * evaluator that scrolls a scroll view as an animation runs, and a pager adapter. The adapter
 * inflates one page per filtered photo, tracks the current page, updates the "x of y" indicator
 * and colours it from the page bitmap's palette. Subclasses supply the hotel through getHotel,
 * whose name becomes the title of the large-image screen.
 */
package au.com.lannelio.activity.hotels;

import android.animation.IntEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;
import au.com.lannelio.ui.views.NonScrollableScrollView;

import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;
import binder.FormBinder;
import binding.ViewBinder;
import collections.CollectionUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import au.com.lannelio.models.hotels.IHotelSummary;
import ajax.LoadStatus;
import ajax.ImageLoadCallback;
import listeners.ImageClickListener;
import listeners.PaletteCallback;
import util.StringUtils;
import v4.ImageFilter;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public abstract class BaseHotelDetailFragment extends BaseFragment {

    private static final String ARG_HOTEL_TOKEN = "lannelio.HotelToken";

    public abstract IHotelSummary getHotel();

    /**
     * The hotel is a favourite when the preference file for the configured country code holds a
     * key equal to the hotel token in the arguments; this needs an attached activity and non-null
     * arguments.
     */
    public final boolean isFavourite() {
        SharedPreferences preferences = getActivity().getSharedPreferences("FavouriteHotels_" + AppContext.getConfig().getCountryCode(), Context.MODE_PRIVATE);
        String hotelToken = getArguments().getString(ARG_HOTEL_TOKEN);
        return preferences.contains(hotelToken);
    }

    /** the photos as images: the package screens give them as their addresses */
    public static ArrayList<HotelDetailData.Image> toImages(List<?> photos) {
        ArrayList<HotelDetailData.Image> images = new ArrayList<>();
        // Each element must be an Image or a String, since anything else fails the cast with
        // ClassCastException; an empty list gives an empty list.
        for (Object photo : photos) {
            images.add(photo instanceof HotelDetailData.Image ? (HotelDetailData.Image) photo : new HotelDetailData.Image((String) photo));
        }
        return images;
    }

    /**
     * Opens the full-screen image pager at the given position.
     */
    public final void showLargeImages(int position, List<?> images) {
        String messageTag = String.format("HotelLargeImage_%d", position);
        // The screen name is built from this fragment's tag, so tag "overview" gives
        // "/hotels/overview/LargeImage"; the title comes from getHotel, which must not return null
        // here.
        Intent largeImageAct = new Intent(getContext(), ImagePagerActivity.class);
        largeImageAct.putExtra("image.images", toImages(images));
        largeImageAct.putExtra("image.index", position);
        largeImageAct.putExtra("GenericDetailActivity.Title", getHotel().getName());
        largeImageAct.putExtra("lannelio.gtm.ScreenName", "/hotels/" + getTag() + "/LargeImage");
        largeImageAct.putExtra("lannelio.gtm.ScreenCategory", "details");
        largeImageAct.putExtra("lannelio.gtm.Product", "hotels");
        startActivity(largeImageAct);
    }

    /**
     * Scrolling is a side effect of evaluate, so each animation frame applies the interpolated
     * value as the vertical offset; animating from 0 to 300 at fraction 0.5 scrolls to 150.
     */
    public final class ScrollEvaluator extends IntEvaluator {
        public ScrollView scrollView;

        public ScrollEvaluator(NonScrollableScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            Integer scrolledAmount = super.evaluate(fraction, startValue, endValue);
            scrollView.scrollTo(0, scrolledAmount);
            return scrolledAmount;
        }
    }

    public final class HotelImagePagerAdapter extends PagerAdapter {

        public ArrayList<HotelDetailData.Image> images;
        public TextView indicator;
        public View root;
        public View primaryView;

        public HotelImagePagerAdapter(ViewGroup root, List<?> images) {
            // Photos are filtered before storing, so getCount, positions and the indicator all
            // refer to the filtered list rather than the list passed in; root must contain the
            // indicator view.
            this.images = CollectionUtils.filter(toImages(images), new ImageFilter(14));

            this.root = root;
            this.indicator = root.findViewById(R.id.viewpager_indicator);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Clearing primaryView when its page is destroyed stops late image or palette
            // callbacks from tinting the indicator for a page that is gone.
            if (object == primaryView) {
                primaryView = null;
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View image = LayoutInflater.from(container.getContext()).inflate(R.layout.hcell_hotel_image_pager, container, false);
            ViewBinder<FormBinder> v = new FormBinder(image);

            HotelDetailData.Image img = images.get(position);
            v.select(R.id.text1);
            v.setText(img.getCaption());
            v.setVisibility(StringUtils.isEmpty(img.getCaption()) ? View.GONE : View.VISIBLE);

            String imageUrl = img.formatUrl();
            v.select(R.id.image1);
            v.loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String url, ImageView imageView, Bitmap bitmap, LoadStatus error) {
                    imageView.setImageBitmap(bitmap);
                    // The bitmap can arrive after setPrimaryItem has already tried to tint a page
                    // with no bitmap, so it tints again here when this image belongs to the
                    // current page.
                    if (imageView.getParent() == primaryView) {
                        tintFromPalette(imageView);
                    }
                }
            });
            v.setOnClickListener(new ImageClickListener(this, position));

            // Now add the view
            container.addView(image, -1, -1);

            return image;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // This can run several times for the same page, and each run tints again and rewrites
            // the indicator; position 0 of 5 photos passes 1 and 5 to the format string.
            primaryView = (View) object;

            ImageView image = primaryView.findViewById(R.id.image1);
            tintFromPalette(image);

            indicator.setText(getString(R.string.image_x_of_y_format, position + 1, getCount()));
        }

        /** opens the photos full screen at position */
        public void showImage(int position) {
            showLargeImages(position, images);
        }

        /** the page indicator takes the photo's dark muted colour */
        public void applyPalette(Palette palette, ImageView image) {
            // The colour is applied only while the image is still on the current page; translucent
            // black is the fallback when the palette has no dark muted swatch.
            if (image.getParent() == primaryView && indicator != null) {
                indicator.setBackgroundColor(palette.getDarkMutedColor(0x99000000));
            }
        }

        public void tintFromPalette(ImageView image) {
            // Only a BitmapDrawable holding a bitmap is analysed, so placeholders and other
            // drawables are skipped; the palette is generated asynchronously and handed to the
            // listener.
            if (image != null && image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                // build a palette from the bitmap and hand it to the callback
                new Palette.Builder(bitmap).generate(new PaletteCallback(this, image));
            }
        }
    }
}
