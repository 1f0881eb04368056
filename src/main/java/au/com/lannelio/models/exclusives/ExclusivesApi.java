/*
 * Models the JSON payloads of the exclusive-deals service, with Gson annotations naming keys where
 * they differ from field names. A fetch response carries the user's deals and wish list, and an
 * add-to-wish-list response reports which deal IDs changed. Both response classes extend
 * ResponseBase, so each payload sits beside the shared Success, Msg and Date fields. Deal identity
 * is its Id alone, and WishList's add, contains and remove rely on that equality through
 * ArrayList.
 */
package au.com.lannelio.models.exclusives;

import util.StringUtils;

import bb.AppLocaleProvider;
import collections.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Represents an Exclusive Deal Api
 */
public class ExclusivesApi implements Serializable
{
    // codes
    public static final int CODE_SUCCESS = 2000;
    public static final int CODE_UNAUTHORIZED = 3001;

    /**
     * Represents a single deal
     */
    public static class Deal implements Cloneable, Serializable
    {
        /**
         * Sole key for equality: two Deal objects with the same Id are equal whatever their other
         * fields hold.
         */
        public long Id;
        public String Name;
        public String Description;
        public String Url;
        public BigDecimal PriceFrom;
        public int Views;
        public String Location;
        public String Thumb;
        public String Content;
        public Date Expiry;

        /**
         * Shallow copy via Object.clone: the BigDecimal, the Strings and the mutable Date Expiry
         * are shared with the original rather than copied.
         */
        @Override
        public Deal clone() throws CloneNotSupportedException
        {
            // Clone
            Deal result = (Deal)super.clone();

            // Return
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            // A null or non-Deal argument gives false because the instanceof test fails first.
            return (obj instanceof Deal) && this.Id == ((Deal)obj).Id;
        }
    }

    /**
     * Represents a wishlist (contains a list of specials)
     */
    public static class WishList implements Serializable
    {
        /**
         * Either list may be null; the methods below treat null as empty, and only add creates a
         * list, and add only touches activedeals, so a deal already in expiredeals can still be
         * added to the active list.
         */
        public ArrayList<Deal> activedeals;
        public ArrayList<Deal> expiredeals;

        /**
         * Add a deal to the active deals
         */
        public void add(Deal item)
        {
            // If a Wishlist is not available
            if (this.activedeals == null) this.activedeals = new ArrayList<>();

            // Add the deal in if it doesnt exist already
            if (!this.activedeals.contains(item)) this.activedeals.add(item);
        }

        /**
         * Get the total count of the wishlist
         */
        public int getWishListCount()
        {
            // Start with 0
            int result = 0;

            // Null lists count as zero, e.g. 3 active deals and a null expired list give 3.
            if (this.activedeals != null) result += this.activedeals.size();
            if (this.expiredeals != null) result += this.expiredeals.size();

            // Return
            return result;
        }

        /**
         * Does this list contain a deal
         */
        public boolean contains(Deal item)
        {
            // Matches by Deal.equals, so any Deal with the same Id counts; active deals are
            // checked before expired ones, and remove below likewise only tries the expired list
            // when the active list had no match.
            return (this.activedeals != null && this.activedeals.contains(item))
                || (this.expiredeals != null && this.expiredeals.contains(item));
        }

        /**
         * Remove a Deal
         */
        public boolean remove(Deal item)
        {
            // Try remove
            return (this.activedeals != null && this.activedeals.remove(item))
                || (this.expiredeals != null && this.expiredeals.remove(item));
        }
    }

    /**
     * Response data for DealsFetchResponse
     */
    public static class DealsFetchData implements Serializable
    {
        public String Email;
        public ArrayList<Deal> Deals;
        public WishList WishList;
    }

    /**
     * Deals Fetch API
     */
    public static class DealsFetchResponse extends ResponseBase
    {
        /**
         * Nothing initialises this payload, so it stays null when the response carries none.
         */
        public DealsFetchData Data;
    }

    /**
     * Add wishlist response data
     */
    public static class AddToWishListData
    {
        /**
         * IDs arrive as strings: Added and Removed each hold one deal ID, WishList a
         * comma-separated list of IDs; the getters below parse them.
         */
        public String Added;
        public String Email;
        /**
         * Gson reads this field from the lower-case JSON key removed rather than from the field
         * name.
         */
        @SerializedName("removed")
        public String Removed;
        public String WishList;

        public Long getAddedID()
        {
            // Null or empty gives null; any other text must be a whole number or Long.parseLong
            // throws NumberFormatException.
            return StringUtils.isNullOrEmpty(this.Added) ? null : Long.parseLong(this.Added);
        }

        public Long getRemovedID()
        {
            return StringUtils.isNullOrEmpty(this.Removed) ? null : Long.parseLong(this.Removed);
        }

        public ArrayList<Long> getWishlistIDs()
        {
            // Splits on commas and parses each piece, e.g. "12,34" becomes [12, 34]; a space or an
            // empty middle piece, as in "12,,34", makes parseLong throw.
            return StringUtils.isNullOrEmpty(this.WishList) ? new ArrayList<>() :
                    CollectionUtils.map(this.WishList.split(","), new AppLocaleProvider<String, Long>()
                    {
                        @Override
                        public Long apply(String s)
                        {
                            return Long.parseLong(s);
                        }
                    });
        }

        public boolean isAddedSuccess()
        {
            Long addedID = this.getAddedID();
            // Success means the added ID appears in the returned list, e.g. Added "34" with
            // WishList "12,34" gives true; an empty Added gives false without parsing the list.
            return addedID != null && this.getWishlistIDs().contains(addedID);
        }
    }

    /**
     * Add wishlist response
     */
    public static class AddToWishListResponse extends ResponseBase
    {
        public AddToWishListData Data;
    }

    /**
     * Represents a base response for an API
     */
    public static abstract class ResponseBase
    {
        /**
         * Status and message fields shared by each response; the payload itself lives in each
         * subclass's Data field.
         */
        public int Success;
        public String Msg;
        public String Date;
    }
}
