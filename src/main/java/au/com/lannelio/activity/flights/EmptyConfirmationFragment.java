/*
 * Shows a confirmation icon above a list of "add product" cards for flights, hotels, cars and
 * packages, each of which may carry a bundle offer from the remote config. onResume rebuilds the
 * list at once from whatever config is cached. It then hands the config to RemoteConfigConsumer,
 * either directly or after loadRemoteConfig fetches it. Every card is tagged with its product key
 * and shares one click listener.
 */
package au.com.lannelio.activity.flights;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import binding.BaseViewBinder;
import binder.FormBinder;
import lists.ListUtils;
import offers.BundleOffer;
import content.RemoteConfig;
import drawables.IconDrawable;
import graphics.DrawableUtils;
import icons.ColorResources;
import listeners.OfferSelector;
import resources.StringResources;
import collections.CollectionUtils;
import util.ResourceUtils;
import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;

import java.util.ArrayList;

public class EmptyConfirmationFragment extends BaseFragment {
    public String appSearchWindowId;
    public IndexedClickListener productClickListener;

    public EmptyConfirmationFragment() {
        this.productClickListener = new IndexedClickListener(this, 1);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needs an arguments bundle; without one, getArguments() returns null and this line
        // throws.
        this.appSearchWindowId = getArguments().getString("lannelio.appSearchWindowID");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_empty_confirmation, viewGroup, false);
        IconDrawable iconDrawable = IconDrawable.create(getContext(), ColorResources.ICON_CONFIRMATION);
        iconDrawable.setSize(130);
        ((ImageView) inflate.findViewById(R.id.image1)).setImageDrawable(iconDrawable);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is rebuilt before the consumer runs, so it first reflects only the config
        // already held by the session, if any.
        refreshAddProducts();
        AppSession session = AppSession.instance;
        RemoteConfigConsumer consumer = new RemoteConfigConsumer(this, 0);
        RemoteConfig remoteConfig = session.remoteConfig;
        if (remoteConfig != null) {
            consumer.apply(remoteConfig);
        } else {
            session.loadRemoteConfig(AppContext.getContext(), consumer);
        }
    }

    public final void refreshAddProducts() {
        BaseViewBinder binder = new ViewBinder(getView());
        binder.id(R.id.add_product_container);
        LinearLayout linearLayout = (LinearLayout) binder.view;
        // Clearing first lets each resume rebuild the list without duplicating cards.
        linearLayout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
        // Cards appear in the order flights, hotels, cars, then packages, which is added below.
        ArrayList products = ListUtils.arrayListOf(new String[]{"flights", "hotels", "cars"});

        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        LannelioApplicationImpl application = AppContext.application;

        products.add("packages");
        RemoteConfig remoteConfig = AppSession.instance.remoteConfig;
        Iterable bundleAndSaveOffers;
        // Offers stay null when there is no config or no entry for the app locale, and then every
        // card hides its offer area.
        if (remoteConfig != null && remoteConfig.forAppLocale() != null) {
            bundleAndSaveOffers = remoteConfig.forAppLocale().getBundleAndSaveOffers();
        } else {
            bundleAndSaveOffers = null;
        }
        for (String str : (ArrayList<String>) products) {
            View inflate = from.inflate(R.layout.cell_checkout_add_product, linearLayout, false);
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendWithSpans("+", ViewUtils.createFontSpan(), new RelativeSizeSpan(1.3333334F), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
            // The title resource is found by name, for example "checkout_add_hotels" for the
            // hotels card.
            ViewUtils.setTitleAndSubtitle(inflate, getString(ResourceUtils.getResourceId(StringResources.class, "checkout_add_" + str)), spanTextBuilder);
            // The icon size dimension is converted from pixels to density-independent units before
            // it is passed to createIcon.
            Drawable drawable = DrawableUtils.wrap(ColorResources.createIcon(getContext(), (int) (getResources().getDimensionPixelSize(R.dimen.nav_menu_icon_size) / ViewUtils.density), str));

            drawable.setTint(getResources().getColor(R.color.pl_body_text_3));

            ((ImageView) inflate.findViewById(R.id.image1)).setImageDrawable(drawable);
            ArrayList matchingOffers = new ArrayList<>();
            if (bundleAndSaveOffers != null) {
                // Only offers whose product matches this card's key are kept, and the selector
                // then picks the first acceptable one.
                for (Object offer : bundleAndSaveOffers) {
                    if (str.equals(((BundleOffer) offer).getProduct())) {
                        matchingOffers.add(offer);
                    }
                }
            }
            BundleOffer bundleOffer = (BundleOffer) CollectionUtils.findFirst(matchingOffers, new OfferSelector(2));
            if (bundleOffer != null) {
                ImageView imageView = inflate.findViewById(R.id.bundle_n_save_image);
                // An image starting with "http" is loaded remotely after the binder resets the
                // view; anything else, including null, uses a configured local drawable.
                if (bundleOffer.getImage() != null && bundleOffer.getImage().startsWith("http")) {
                    BaseViewBinder imageBinder = new FormBinder(inflate);
                    imageBinder.view = imageView;
                    imageBinder.resetImage();
                    imageBinder.image(bundleOffer.getImage());
                } else {
                    imageView.setImageResource(AppContext.getConfigProvider().getDrawableResourceId(AppConfig2.DrawableResourceIds.ic_mouseplane_text));
                }
                ((TextView) inflate.findViewById(R.id.bundle_n_save_subtitle)).setText(Html.fromHtml(bundleOffer.getSubtitle()));
                TextView txt = inflate.findViewById(R.id.bundle_n_save_terms);
                // Blank or missing terms hide the terms line.
                if (StringUtils.isNullOrWhitespace(bundleOffer.getTerms())) {
                    txt.setVisibility(View.GONE);
                } else {
                    txt.setText(bundleOffer.getTerms());
                }
            } else {
                inflate.findViewById(R.id.coupon_offer_container).setVisibility(View.GONE);
            }
            // The product key stored in the tag is the only thing that tells the shared click
            // listener which card was tapped.
            inflate.setTag(str);
            inflate.setOnClickListener(this.productClickListener);
            linearLayout.addView(inflate);
            ((ViewGroup.MarginLayoutParams) inflate.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.card_separator_height);

        }
    }
}
