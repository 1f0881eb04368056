/*
 * Shows fetched deals as a swipeable card deck with rewind, skip, favourite and share buttons,
 * plus a menu icon badged with the wishlist count. fetchDeals calls the deals endpoint
 * asynchronously. Its callback merges into or replaces the deals list, stores the response in
 * fetchResponse and calls refreshDeck, which copies the list into DealsAdapter for the SwipeDeck.
 * fetchResponse also serves as the loaded flag: onResume fetches when it is null and otherwise
 * only refreshes, and the reload button clears it to force a full replace. Ids of swiped and
 * shared deals gather in dealIdsSeen, which filters them out of merges after the first response.
 */
package au.com.lannelio.activity.exclusives;

import util.AppViewBinder;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentTransaction;

import anim.ScaleProperty;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.exclusives.ExclusivesApi;
import au.com.lannelio.ui.swipedeck.CardStack;
import au.com.lannelio.ui.swipedeck.SwipeDeck;
import binding.ViewBinder;
import card.CardContainer;
import net.ResponseCallback;

import java.util.ArrayList;
import java.util.HashSet;

import drawables.CrossfadeDrawable;

public class ExclusivesFragment extends BaseFragment {

    public static final int ZERO = 0;

    public View rootView;
    public SwipeDeck swipeDeck;
    public ImageButton rewindButton;
    public ImageButton skipButton;
    public ImageButton favouriteButton;
    /**
     * True only while the skip button's handler runs. The deck callback is invoked synchronously
     * inside it, so onSwiped can tell a button skip from a hand swipe.
     */
    public boolean skipping;

    /**
     * Loaded once in onCreateView and shared by the share and skip buttons.
     */
    public Animation scaleOut;

    /**
     * The last successful response, or null when nothing is loaded yet or a reload was requested.
     * Read by onPrepareOptionsMenu for the badge and by showFavourites for the wishlist.
     */
    public ExclusivesApi.DealsFetchResponse fetchResponse;
    /**
     * The source list for the deck. refreshDeck copies it into the adapter, so changes here show
     * only after the next refreshDeck.
     */
    public ArrayList<ExclusivesApi.Deal> deals = new ArrayList<>();

    // ids of deals already seen, skipped when fetched deals are added
    public HashSet<Long> dealIdsSeen = new HashSet<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.exclusives, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public DealsAdapter dealsAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_exclusives, container, false);

        CrossfadeDrawable bg = new CrossfadeDrawable(getResources(), R.drawable.exclusives_background);
        rootView.setBackground(bg);

        swipeDeck = rootView.findViewById(R.id.swipe_deck);

        dealsAdapter = new DealsAdapter();

        swipeDeck.setAdapter(dealsAdapter);

        rootView.findViewById(R.id.swipe_deck_depleted_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the response makes the fetch callback take the replace branch, so the
                // deck is rebuilt from the new deals rather than merged.
                fetchResponse = null;
                fetchDeals();
            }
        });

        // Multiplying by density turns 5 into 5 dp of elevation, lifting the deck above its
        // siblings.
        swipeDeck.setZ(5 * ViewUtils.density);

        scaleOut = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out);

        rewindButton = rootView.findViewById(R.id.btn_rewind);
        skipButton = rootView.findViewById(R.id.btn_skip);
        favouriteButton = rootView.findViewById(R.id.btn_favourite);

        // bindButtons reads rootView, the three buttons and swipeDeck, so it has to run after they
        // are all assigned.
        bindButtons();

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // reset
        fetchResponse = null;
        // deals and fetchResponse are reset so the next onResume fetches again. dealIdsSeen is
        // kept across view recreation.
        deals = new ArrayList<>();
        dealsAdapter = null;
        // After this, getView() is null. refreshDeck and the fetch callback both check that before
        // touching the adapter or deck.
        swipeDeck = null;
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
    public final void onSearchResult(AppSession.AppEvent event) {

        // check for successful login
        if (event == AppSession.AppEvent.LOG_IN_OUT) {

            fetchDeals();
        }
    }

    public static void animateButton(ExclusivesFragment fragment, ImageButton button) {

        Interpolator interpolator = new AccelerateDecelerateInterpolator();

        // The button jumps to 1.7 times its size and shrinks back to normal over anim_time_medium.
        ObjectAnimator anim = ObjectAnimator.ofFloat(button, new ScaleProperty(), 1.7f, 1f);
        anim.setInterpolator(interpolator);
        anim.setDuration(fragment.getResources().getInteger(R.integer.anim_time_medium));
        anim.start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // handle item selection
            case R.id.menu_favourite:

                showFavourites();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // With no response the count is 0 and the plain heart is shown. With a response,
        // Data.WishList is assumed non-null.
        int wishListCount = fetchResponse != null ? fetchResponse.Data.WishList.getWishListCount() : 0;

        if (wishListCount == 0) {
            menu.findItem(R.id.menu_favourite).setIcon(R.drawable.ic_favorite_white_24dp);
        }
        else {
            // unread count badge
            int unreadCount = wishListCount;
            int bgRes = android.R.color.transparent;
            int fillColour = getResources().getColor(R.color.theme_highlight);

            float textSize = 10;
            int offsetPx = 15;
            Drawable offsetDs = AppContext.getConfig().getResources().getDrawable(bgRes);
            BitmapDrawable badgeDrawable = ViewUtils.createBadge(Integer.toString(unreadCount), fillColour, textSize, offsetPx, offsetDs);
            badgeDrawable.setGravity(Gravity.CENTER);

            Drawable itemIcon = getResources().getDrawable(R.drawable.ic_favorite_white_24dp);
            Drawable layers[] = new Drawable[2];
            layers[0] = itemIcon;
            layers[1] = badgeDrawable;
            LayerDrawable ld = new LayerDrawable(layers);

            menu.findItem(R.id.menu_favourite).setIcon(ld);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listeners are rebound only once a response exists. The first binding happens in
        // onCreateView.
        if (fetchResponse != null) {
            bindButtons();
        }

        // The first resume of a new view fetches. Later resumes redraw the deck from the kept list
        // without a network call.
        if (fetchResponse == null) {
            fetchDeals();
        }
        else if (fetchResponse != null) {
            refreshDeck();
        }
    }

    public final void refreshDeck() {

        // Guards against being called after onDestroyView, when swipeDeck and dealsAdapter are
        // null.
        if (getView() == null)
            return;

        dealsAdapter.setItems(deals);
        dealsAdapter.notifyDataSetChanged();

        // The runnable keeps its own reference to the deck, so it still works if the swipeDeck
        // field has been nulled before it runs 100 ms later.
        final SwipeDeck deck = swipeDeck;
        deck.postDelayed(new Runnable() {
            public void run() {

                deck.setCardAlpha(0, 100, 1);
            }
        }, 100);
    }

    public final void fetchDeals() {

        // Needed because the callback declares a local deals that hides the field, so the list is
        // reached as fragment.deals.
        final ExclusivesFragment fragment = this;

        SSHelper.getExclusivesServiceClient()
                .getAsync("/api/V2/app/DealsFetch", ExclusivesApi.DealsFetchResponse.class,
                new ResponseCallback<ExclusivesApi.DealsFetchResponse>() {
                    @Override
                    public void complete() {
                        super.complete();

                        // Here, deals is the response. The card list is fragment.deals.
                        ExclusivesApi.DealsFetchResponse deals = getResult();

                        boolean showError = true;

                        // If the fragment detached or lost its view while the request was in
                        // flight, no dialog is shown and the menu is not invalidated.
                        if (getActivity() == null || getView() == null) {
                            return; // detached
                        }

                        // A response counts as success only when it carries at least one deal.
                        // Anything else leaves showError true.
                        if ((deals != null) && (deals.Data != null) && !StringUtils.isNullOrEmpty(deals.Data.Deals)) {

                            // Merge example: seen {1}, current deals [2,3], fetched [1,3,4].
                            // dealIdsAdded becomes {1,2,3}, only 4 is appended, and the list
                            // becomes [2,3,4].
                            HashSet<Long> dealIdsAdded = new HashSet<>();
                            dealIdsAdded.addAll(dealIdsSeen);

                            if (fetchResponse != null) {

                                for (ExclusivesApi.Deal d : fragment.deals) {
                                    dealIdsAdded.add(d.Id);
                                }

                                for (ExclusivesApi.Deal d : deals.Data.Deals) {
                                    if (!dealIdsAdded.contains(d.Id)) {
                                        fragment.deals.add(d);
                                    }
                                }

                                fragment.fetchResponse = deals;
                                // The adapter is emptied first, and refreshDeck then copies the
                                // updated list back in.
                                dealsAdapter.clear();
                                refreshDeck();
                            }
                            else {
                                // The first load, or a reload after clearing, takes every fetched
                                // deal without checking dealIdsSeen.
                                fragment.fetchResponse = deals;
                                fragment.deals.clear();
                                fragment.deals.addAll(deals.Data.Deals);
                                dealsAdapter.clear();
                                refreshDeck();
                            }
                            showError = false;
                        }

                        if (showError) {

                            // If the server replied, its Msg is shown, or empty_result when Msg is
                            // empty. If there was no reply at all, request_fail is shown.
                            String msg = (deals != null ?
                                    StringUtils.defaultIfEmpty(deals.Msg, getString(R.string.empty_result)) :
                                    getString(R.string.request_fail));
                            AlertDialog.Builder builder
                                    = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.exclusives);
                            builder.setMessage(msg);
                            builder.setPositiveButton(R.string.ok, null);
                            builder.show();
                        }

                        // Runs on success and on error, so onPrepareOptionsMenu redraws the badge
                        // with the current count.
                        getBaseActivity().supportInvalidateOptionsMenu();
                    }
                });
    }

    public final void bindButtons() {

        final ExclusivesFragment parent = this;

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeDeck deck = swipeDeck;

                // position of the card shown before the current top card
                int position = (deck.cardStack.size() > 0 ? deck.cardStack.getTop().position : deck.nextPosition) - 1;
                if (position >= 0) {
                    // The card is rebuilt from the adapter without a recycled view. It starts
                    // transparent at the top padding, with an event listener keyed by its item id.
                    View cardView = deck.adapter.getView(position, null, deck);
                    cardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    cardView.setAlpha(0);
                    cardView.setY(deck.getPaddingTop());
                    long itemId = deck.adapter.getItemId(position);
                    CardContainer card = new CardContainer(cardView, deck, deck.new CardEventListener(itemId));
                    // If swipe overlay ids are configured, the overlays start hidden and are
                    // handed to the card's touch listener.
                    if (deck.leftSwipeViewId != 0) {
                        View swipeView = card.view.findViewById(deck.leftSwipeViewId);
                        swipeView.setAlpha(0);
                        card.touchListener.leftView = swipeView;
                    }
                    if (deck.rightSwipeViewId != 0) {
                        View swipeView = card.view.findViewById(deck.rightSwipeViewId);
                        swipeView.setAlpha(0);
                        card.touchListener.rightView = swipeView;
                    }
                    card.itemId = itemId;

                    CardStack stack = deck.cardStack;
                    // Index 0 is the top card, the same one the skip button takes, so the rewound
                    // card becomes the top and can be swiped.
                    stack.cards.addFirst(card);
                    stack.update();
                    deck.cardStack.getTop().setSwipeEnabled(true);

                    // drop the bottom card when too many cards are shown
                    if (deck.cardStack.size() > deck.maxVisibleCards) {
                        CardStack fullStack = deck.cardStack;
                        CardContainer removed = fullStack.cards.removeLast();
                        fullStack.update();
                        removed.view.animate().setDuration(100).alpha(0);
                        deck.nextPosition--;
                    }
                    SwipeDeck.layoutCards(deck);
                    card.position = position;
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipping = true;
                SwipeDeck deck = swipeDeck;
                if (deck.cardStack.size() > 0) {
                    // The top card animates out over 1000 ms with swiping disabled, so it cannot
                    // be dragged mid-animation. Its id is reported to the callback before
                    // removeTop takes it off the stack.
                    CardContainer card = deck.cardStack.cards.get(0);
                    card.animationDuration = 1000;
                    card.setSwipeEnabled(false);
                    card.touchListener.animateOut(1000);
                    SwipeDeck.Callback callback = deck.callback;
                    if (callback != null) {
                        callback.onSwiped(deck.cardStack.cards.get(0).itemId);
                    }
                    deck.cardStack.removeTop();
                }
                skipping = false;
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavourites();
            }
        });

        rootView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(scaleOut);

                // The top card's id is looked up in the adapter. If no deal matches, nothing is
                // shared.
                long topCardItemId = swipeDeck.getTopCardItemId();
                ExclusivesApi.Deal deal = dealsAdapter.findDeal(topCardItemId);
                if (deal != null) {

                    // Sharing marks the deal as seen, just like swiping it does.
                    parent.dealIdsSeen.add(deal.Id);

                    String dest = StringUtils.formatPrice(true, deal.PriceFrom);
                    // The text reads "<activity title>: <deal name> from <formatted price>". The
                    // deal name is also the subject.
                    String shareText = String.format("%s: %s from %s", getString(R.string.activity_exclusives), deal.Name, dest);

                    Intent chooser = new ShareCompat.IntentBuilder(getActivity())
                            .setText(shareText)
                            .setSubject(deal.Name)
                            .setType("text/plain")
                            .createChooserIntent();
                    startActivity(chooser);
                }
            }
        });

        swipeDeck.setCallback(new SwipeDeck.Callback() {
            @Override
            public void onSwiped(long itemId) {

                // The deck reports item ids, and findDeal maps them back to the adapter's deals.
                ExclusivesApi.Deal deal = dealsAdapter.findDeal(itemId);

                if (skipping) {
                    skipButton.startAnimation(scaleOut);
                }
                else {
                    animateButton(parent, skipButton);
                }
                // Rewinding needs a card behind the top one, so the button is enabled after a
                // swipe.
                rewindButton.setEnabled(true);

                parent.dealIdsSeen.add(deal.Id);
            }
        });
    }

    /**
     * DealsAdapter
     */
    public final class DealsAdapter extends BaseAdapter {

        public ArrayList<ExclusivesApi.Deal> items = new ArrayList<>();

        /**
         * Copies the given list, so later changes to the fragment's list don't reach the adapter
         * until the next call. Null gives an empty list.
         */
        public void setItems(ArrayList<ExclusivesApi.Deal> items) {
            this.items = new ArrayList<>();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        /**
         * Linear scan by id. The first match wins, and null is returned when no deal has that id.
         */
        public final ExclusivesApi.Deal findDeal(long dealId) {

            for (int i = 0; i < getCount(); i++) {
                if (getItemId(i) == dealId) {
                    return items.get(i);
                }
            }

            return null;
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return items.get(position).Id;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            final ExclusivesApi.Deal deal = items.get(position);

            String thumb = deal.Thumb;
            String name = deal.Name;

            if (convertView != null) {
                Object obj = convertView.getTag();
                String x = obj != null ? obj.toString() : "(null)";
            }

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.card_exclusive, parent, false);
                // The tag is set only on a newly inflated view, so a recycled card keeps the id of
                // the deal it was first made for.
                convertView.setTag(Long.valueOf(deal.Id));
            }

            ViewBinder binder = new AppViewBinder(convertView);
            binder.select(R.id.image1);
            View imageView = (ImageView) binder.view;
            // only reload the image when the thumbnail changed
            if (!ObjectUtils.equal(thumb, imageView.getTag(R.id.calligraphy_tag_id))) {
                binder.view = imageView;
                binder.reset();
                binder.loadImage(thumb);
                imageView.setTag(R.id.calligraphy_tag_id, thumb);
            }

            final BaseFragment fragment = ExclusivesFragment.this;

            // The listener is replaced on every bind, so it captures the deal now at this position
            // rather than a recycled one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle extras = new Bundle();
                    // These extras describe a WebFragment that loads deal.Content, forwards links
                    // to the system and carries the serialized deal. The fragment tag is unique
                    // per deal id.
                    extras.putString("GenericDetailActivity.FragmentClass", WebFragment.class.getName());
                    extras.putString("GenericDetailActivity.FragmentTag", "deal_" + deal.Id);
                    extras.putSerializable("deal", deal);
                    extras.putString("WebFragment.RequestedURL", deal.Content);
                    extras.putBoolean("WebFragment.FwdLinksToSystem", true);

                    // Create the fragment and show it as a dialog.
                    ExclusivesWebDialogFragment dialogFragment = new ExclusivesWebDialogFragment();
                    dialogFragment.setArguments(extras);
                    // This fragment is set as the dialog's target, with request code 101.
                    dialogFragment.setTargetFragment(fragment, 101);

                    FragmentTransaction transaction = fragment.getBaseActivity().getSupportFragmentManager().beginTransaction();
                    // With a back stack entry, pressing back pops the transaction and dismisses
                    // the dialog.
                    transaction.addToBackStack(null);
                    dialogFragment.show(transaction, "ExclusivesWebDialogFragment");
                }
            });

            return convertView;
        }
    }


    /** the wishlist of the deals fetched last, in its own screen */
    public final void showFavourites() {
        // Does nothing until a fetch has succeeded and returned a wishlist.
        if (fetchResponse == null || fetchResponse.Data == null || fetchResponse.Data.WishList == null) {
            return;
        }
        android.content.Intent intent = au.com.lannelio.activity.GenericDetailActivity.newIntent(getContext(),
                ExclusivesFavouritesListFragment.class, "ExclusivesFavouritesListFragment", getString(R.string.exclusives_favourite));
        // DealsFetchData travels as a Serializable extra under "dealsData", the key
        // ExclusivesFavouritesListFragment reads in onCreate.
        intent.putExtra("dealsData", fetchResponse.Data);
        startActivity(intent);
    }
}
