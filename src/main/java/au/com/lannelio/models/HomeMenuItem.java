/*
 * Describes one home-screen menu entry (message, offer or deep link) with its text, content and
 * image URLs, UTC date window and confirm-button title, and builds its Android drawables from the
 * Context it is given. Both drawable methods switch on the type string, so type must be set before
 * either is called. The no-argument constructor leaves it null, and a switch on a null string
 * throws NullPointerException.
 */
package au.com.lannelio.models;

import graphics.DrawableUtils;

import au.com.lannelio.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;
import java.util.Date;

import proguard.annotation.KeepClassMembers;

@Deprecated
@KeepClassMembers
public class HomeMenuItem  {

    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Recognised values of type; any other value takes the default branch of both drawable
     * methods.
     */
    public static final String TYPE_MESSAGE = "Message";
    public static final String TYPE_OFFER = "Offer";
    public static final String TYPE_DEEPLINK = "Deeplink";


    private String title;
    private String subtitle;
    private String contentURL;
    private String imageURL;
    private String type;
    private boolean fullBackgroundImage;
    private Date startDateUTC;
    private Date endDateUTC;
    private String confirmButtonTitle;

    public HomeMenuItem() {
    }

    public HomeMenuItem(String title, String subtitle, String contentURL,
                        String imageURL, String type,
                        Date startDateUTC, Date endDateUTC) {
        this.title = title;
        this.subtitle = subtitle;
        this.contentURL = contentURL;
        this.imageURL = imageURL;
        this.type = type;
        this.startDateUTC = startDateUTC;
        this.endDateUTC = endDateUTC;
    }

    public String getTitle() {
        return title;
    }


    public String getSubtitle() {
        return subtitle;
    }


    public String getContentURL() {
        return contentURL;
    }

    public String getImageURL() {
        return imageURL;
    }


    /**
     * Reports a full-background layout only when an image URL is also present, so the flag alone
     * is not enough.
     */
    public boolean isFullBackgroundImage() {
        return fullBackgroundImage && imageURL != null;
    }

    public String getType() {
        return type;
    }

    public Date getStartDateUTC() {
        return startDateUTC;
    }

    public Date getEndDateUTC() {
        return endDateUTC;
    }

    public String getConfirmButtonTitle() {
        return confirmButtonTitle;
    }




    /**
     * Picks the icon by type, always tinted the same dark grey 0xFF555555; Message and unknown
     * types share the default icon.
     */
    public Drawable getDefaultIcon(Context ctx) {
        switch (type) {
            case TYPE_OFFER: return DrawableUtils.getTintedDrawable(ctx, R.drawable.ic_sale, 0xFF555555);
            case TYPE_DEEPLINK: return DrawableUtils.getTintedDrawable(ctx, R.drawable.ic_deeplink, 0xFF555555);
            default: return DrawableUtils.getTintedDrawable(ctx, R.drawable.ic_offer, 0xFF555555);
        }


    }

    /**
     * Builds a rounded rectangle in the type's colour. SRC_IN keeps the shape's outline but
     * replaces its colour, and alpha 200 out of 255 makes it slightly see-through.
     */
    public Drawable getBGDrawable(Context ctx) {
        int color;

        switch (type) {
            case TYPE_OFFER: color = ctx.getResources().getColor(R.color.home_menu_item_bg_offer);
                break;
            case TYPE_DEEPLINK: color =  ctx.getResources().getColor(R.color.home_menu_item_bg_deep_link);
                break;
            case TYPE_MESSAGE:
            default: color =  ctx.getResources().getColor(R.color.home_menu_item_bg_msg);
        }

        float rounding = ctx.getResources().getDimension(R.dimen.home_menu_item_rounded_corner);
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so
        // filling all eight with one dimension rounds every corner equally.
        float[] radiusArray = new float[8];
        Arrays.fill(radiusArray, rounding);
        RoundRectShape rr = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable shape = new ShapeDrawable(rr);
        shape.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        shape.setAlpha(200);
        return shape;
    }
}
