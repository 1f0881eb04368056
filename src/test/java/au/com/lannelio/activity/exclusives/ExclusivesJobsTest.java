package au.com.lannelio.activity.exclusives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The exclusives (deals) job from the program's start, against the stand-in backend's Exclusives service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExclusivesJobsTest extends JobsBase {
    public ExclusivesJobsTest() {
        super(1000, 3);
    }

    @Test
    public void dealsDeckOpensADealThenTheWishlist() {
        host = Host.startHome();
        // no tab, menu row or link of the app opens the deals (home's tabs leave out "tours"): the deck
        // is started in the app's fragment host
        host.app.startActivity(GenericDetailActivity.newIntent(host.app, ExclusivesFragment.class, "ExclusivesFragment", "Exclusives")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
        ExclusivesFragment deck = (ExclusivesFragment) ((GenericDetailActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("ExclusivesFragment");
        // the deals not yet expired, in the data's order; the first on top
        assertEquals(3, deck.swipeDeck.adapter.getCount());
        assertEquals(5101, deck.swipeDeck.getTopCardItemId());

        deck.swipeDeck.cardStack.getTop().view.performClick();
        assertTrue(run("screen").contains("[title] 842 views"));
        // the deal's page: the web view loads the address the stand-in serves it at
        WebView page = null;
        for (View root : host.roots()) {
            page = page != null ? page : web(root);
        }
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/server_exclusives/deals/5101"));
        run("tap btn_close");
        run("tap btn_skip");
        assertEquals(5102, deck.swipeDeck.getTopCardItemId());

        // the wishlist of the fetch: active and expired deals under their headers
        List<String> screen = run("tap btn_favourite");
        assertEquals("[title] Wishlist", screen.get(1));
        assertEquals(List.of("[text1] Active", "[text1] Queenstown ski week", "[text2] Chalet stay and 4-day lift pass",
                "[text1] Expired", "[text1] Tasmania road trip", "[text2] Car hire and 6 nights of lodges"), screen.subList(2, 8));
        ImageView picture = (ImageView) host.findById("image1"); // Queenstown's picture, from the stand-in
        assertEquals(0xff9fb4ff, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** the deals' own screen stays open and shows the deck */
    @Test
    public void exclusivesScreenStaysOpen() {
        host = Host.startHome();
        run("start ExclusivesActivity");
        assertEquals(ExclusivesActivity.class, host.top().getClass());
        ExclusivesFragment deck = (ExclusivesFragment) ((ExclusivesActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("ExclusivesFragment");
        assertEquals(3, deck.swipeDeck.adapter.getCount());
    }
}
