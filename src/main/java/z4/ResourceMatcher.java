package z4;

import android.view.View;

import au.com.lannelio.activity.hotels.ImagePagerActivity;

import com.github.chrisbanes.photoview.PhotoView;

/** Taps on a full-screen photo, one case per selector (compiler-merged lambdas). */
public final class ResourceMatcher implements PhotoView.OnViewTapListener {
    public final Object host;
    public final int selector;

    public ResourceMatcher(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        switch (selector) {
            case 0: { // ImagePagerActivity.ImagePagerAdapter.instantiateItem: a tap shows or hides the toolbar
                ImagePagerActivity activity = (ImagePagerActivity) view.getContext();
                activity.controlsVisible = !activity.controlsVisible;
                activity.toolbar.setVisibility(activity.controlsVisible ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
