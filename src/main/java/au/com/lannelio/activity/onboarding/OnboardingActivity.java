/*
 * Shows a swipeable introduction over a full-screen background that crossfades between pages, then
 * records in shared preferences that it was seen. onCreate picks one of two page lists from the
 * "OnboardingActivity.LastVersionCode" extra and hands it to the inner pager adapter. It also
 * wires up the indicator, the page listener and the login and signup buttons. Each page's button
 * either advances the pager or, on the last page, marks onboarding shown and finishes.
 * onPageSelected swaps in the background of the newly selected page, using currentPage to track
 * which background is applied.
 */
package au.com.lannelio.activity.onboarding;

import util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.account.CustomerDetailsActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.ui.views.CrossfadeView;

import b5.OnboardingPage;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import icons.ColorResources;
import drawables.CrossfadeDrawable;
import drawables.IconDrawable;

public class OnboardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Index of the page shown first; it gives currentPage its starting value and picks the initial
     * background in onCreate.
     */
    public static final int defaultIndex = 0;
    /**
     * Page whose background is currently applied; onPageSelected compares against it so that
     * selecting the same page again does not restart the crossfade.
     */
    public int currentPage = defaultIndex;
    public ViewPager viewPager;
    public CrossfadeView crossfadeView;
    public OnboardingPagerAdapter pagerAdapter;
    public CirclePageIndicator pageIndicator;

    /**
     * Once the base class has handled the sign-in result, onboarding closes; it was already marked
     * shown by the login button click that led here.
     */
    @Override
    public final void onSignedIn(DialogFragment dialogFragment, CustomerData customerData) {
        super.onSignedIn(dialogFragment, customerData);
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // isFinishing is true only if the base back handling actually closed the activity, so the
        // preference is written just when the user leaves this way.
        if (isFinishing()) {
            markOnboardingShown();
        }
    }

    /**
     * Shows the login and signup container whatever the sign-in state, without calling the base
     * implementation.
     */
    @Override
    public final void updateSignInViews() {
        findViewById(R.id.login_signup_container).setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the login and signup buttons; both record onboarding as shown first, so the
     * preference is written before either path leaves this screen.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            markOnboardingShown();
            switch (v.getId()) {
                case R.id.btn_login:
                    showLogin();
                    break;

                case R.id.btn_signup:
                    // Signup opens the customer details screen with a default new-customer record,
                    // marked editable and allowed to submit to the API.
                    Intent i = new Intent(OnboardingActivity.this, CustomerDetailsActivity.class);
                    i.putExtra("lannelio.CustomerData", CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer));
                    i.putExtra("canSubmitToAPI", true);
                    i.putExtra("isEditable", true);
                    i.putExtra("submitButtonType", 1);
                    startActivity(i);
                    // Finishing removes onboarding from the back stack, so pressing back from
                    // signup does not return here.
                    finish();
                    break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);

        final ArrayList<OnboardingPage> items;
        // No previous version code: show the new install pages, otherwise the new feature pages
        Intent i = getIntent();
        // An absent extra yields -1, and 0 also counts as a fresh install, so only a positive
        // value, such as 512, selects the what's-new pages.
        if (i.getIntExtra("OnboardingActivity.LastVersionCode", -1) <= 0) {
            AppConfig2 config = AppContext.getConfig();
            int iconSize = ViewUtils.dpToPx(90);
            items = new ArrayList<>();

            OnboardingPage welcomePage = new OnboardingPage();
            // The welcome title uses the configured country, or a fixed string when the language
            // code is "zh".
            welcomePage.title = String.format("%s's favourite travel app",
                    config.getLanguageCode().equals("zh") ? "\u9999\u6e2f" : config.getCountry());
            welcomePage.buttonText = getString(R.string.onboarding_get_started);
            // image is the picture drawn on the page itself, while imageResId is the full-screen
            // background that onPageSelected crossfades to.
            welcomePage.image = config.getDrawableResource(AppConfig2.DrawableKey.logo_splash);
            welcomePage.imageResId = R.drawable.onboarding_new_0;
            items.add(welcomePage);

            OnboardingPage searchPage = new OnboardingPage();
            searchPage.title = "Search and compare cheap flights worldwide";
            String flightIcon = ColorResources.flightIcon;
            IconDrawable searchIcon = IconDrawable.create(this, flightIcon);
            searchIcon.setSize(iconSize);
            searchPage.image = OnboardingPage.createIconImage(this, searchIcon);
            searchPage.imageResId = R.drawable.onboarding_new_1;
            items.add(searchPage);

            OnboardingPage packagesPage = new OnboardingPage();
            packagesPage.title = "Farewise Packages - Save even more when you book your flight and hotel together";
            packagesPage.buttonText = getString(R.string.onboarding_start_exploring);
            IconDrawable packagesIcon = IconDrawable.create(this, flightIcon + ColorResources.hotelIcon);
            packagesIcon.setSize((int) (iconSize / 6.0F));
            packagesPage.image = OnboardingPage.createIconImage(this, packagesIcon);
            packagesPage.imageResId = R.drawable.flights0;
            items.add(packagesPage);
        } else {
            AppContext.getConfig();
            int iconSize = ViewUtils.dpToPx(90);
            items = new ArrayList<>();

            OnboardingPage whatsNewPage = new OnboardingPage();
            whatsNewPage.title = "Learn what's new in our app";
            whatsNewPage.buttonText = getString(R.string.onboarding_go);
            whatsNewPage.imageResId = R.drawable.login4;
            IconDrawable whatsNewIcon = IconDrawable.create(this, ColorResources.newFeaturesIcon);
            whatsNewIcon.setSize(iconSize);
            whatsNewPage.image = OnboardingPage.createIconImage(this, whatsNewIcon);
            items.add(whatsNewPage);

            // Plain drawables are sized through setBounds to the same iconSize square used for the
            // IconDrawable pages.
            Drawable paypalLogo = AppCompatResources.getDrawable(this, R.drawable.paypal_logo_padded);
            paypalLogo.setBounds(0, 0, iconSize, iconSize);
            OnboardingPage paypalPage = new OnboardingPage();
            paypalPage.title = "PayPal now available. The faster & more secure way to pay online.";
            paypalPage.image = OnboardingPage.createIconImage(this, paypalLogo);
            paypalPage.imageResId = R.drawable.onboarding_girl_devices;
            items.add(paypalPage);

            // The notification icon is wrapped with DrawableCompat so that the white tint can be
            // applied to it.
            Drawable notificationIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.vc_notifications_black_24dp));
            notificationIcon.setTint(Color.WHITE);
            notificationIcon.setBounds(0, 0, iconSize, iconSize);
            OnboardingPage priceAlertsPage = new OnboardingPage();
            priceAlertsPage.title = "Never miss out on a flight deal with price alerts";
            priceAlertsPage.image = OnboardingPage.createIconImage(this, notificationIcon);
            priceAlertsPage.imageResId = R.drawable.onboarding_new_couchfriends;
            items.add(priceAlertsPage);

            OnboardingPage addOnsPage = new OnboardingPage();
            addOnsPage.title = "Choose more flight add-ons with Jetstar and Tigerair";
            addOnsPage.buttonText = getString(R.string.onboarding_start_exploring);
            addOnsPage.imageResId = R.drawable.onboarding_plane_side;
            IconDrawable addOnsIcon = IconDrawable.create(this, ColorResources.flightIcon);
            addOnsIcon.setSize(iconSize);
            addOnsPage.image = OnboardingPage.createIconImage(this, addOnsIcon);
            items.add(addOnsPage);
        }

        pagerAdapter = new OnboardingPagerAdapter(items);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // This activity's onPageSelected drives both the background swap and the indicator
        // visibility.
        viewPager.addOnPageChangeListener(this);

        // The first background is built with crossfading disabled, so it appears without the fade
        // used for later page changes.
        CrossfadeDrawable initialBackground = new CrossfadeDrawable(getResources(), items.get(defaultIndex).imageResId);
        initialBackground.crossfadeEnabled = false;
        crossfadeView = (CrossfadeView) findViewById(R.id.activity_root);
        crossfadeView.crossfadeTo(initialBackground);

        // The indicator stays hidden on the first page; onPageSelected shows it on every other page.
        pageIndicator.setVisibility(View.INVISIBLE);

        findViewById(R.id.btn_login).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_signup).setOnClickListener(buttonClickListener);
    }

    /**
     * Stores the fixed value 519 under "onboarding.lastVersionCode" in the private
     * "LannelioAppPrefs" file. commit writes synchronously, so the value is saved before a
     * following finish.
     */
    public final void markOnboardingShown() {
        SharedPreferences settings = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("onboarding.lastVersionCode", 519);
        editor.commit();
    }

    /**
     * Scroll progress and scroll state are not used; only page selection matters here.
     */
    @Override
    public final void onPageScrolled(int i, float v, int i2) {

    }

    // Called with the newly selected page
    @Override
    public final void onPageSelected(int i) {
        // Example: swiping from page 0 to page 1 crossfades to page 1's background and sets
        // currentPage to 1; a repeated callback for page 1 leaves the background alone.
        if (i != currentPage) {
            CrossfadeDrawable background = new CrossfadeDrawable(getResources(), pagerAdapter.items.get(i).imageResId);
            crossfadeView.crossfadeTo(background);
            currentPage = i;
        }
        pageIndicator.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    /**
     * Pages are plain inflated views. instantiateItem adds each one to the container and returns
     * the view itself as the key, which isViewFromObject and destroyItem rely on.
     */
    public final class OnboardingPagerAdapter extends PagerAdapter {

        public List<OnboardingPage> items;

        public OnboardingPagerAdapter(ArrayList<OnboardingPage> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            View pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.page_onboarding, container, false);
            final OnboardingPage item = items.get(position);

            ((ImageView)pageView.findViewById(R.id.image1)).setImageDrawable(item.image);
            ((TextView)pageView.findViewById(R.id.text1)).setText(item.title);
            TextView button = pageView.findViewById(R.id.onboard_button);
            // Pages without buttonText fall back to the onboarding_next string; for example, the
            // search page on a fresh install has none.
            button.setText(item.buttonText != null ? item.buttonText : AppContext.getContext().getString(R.string.onboarding_next));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured for each inflated page. With three pages, the button on
                    // position 2 finishes, while the one on position 0 moves the pager to position
                    // 1.
                    if(position == getCount() - 1) {
                        markOnboardingShown();
                        finish();
                    } else {
                        if(getCount() > 0) viewPager.setCurrentItem(position+1);
                    }
                }
            });

            // -1 for both width and height is MATCH_PARENT, so the page fills the pager.
            container.addView(pageView, -1, -1);
            return pageView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Called with the page currently shown
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
        }

        // Called when a page is removed
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

}
