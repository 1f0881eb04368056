/*
 * Models one hotel room's guests as an adult count plus a list of ages, where ages above 1 count
 * as children and ages 0 or 1 as infants. Child, infant and total counts are recomputed from that
 * list on each call, so adding, removing or editing an age changes them at once. The class moves
 * between screens as a Parcelable through ParcelReflector and can be copied with clone. It is
 * built as a default, from flight passenger numbers, or from an upsell query.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ParcelReflector;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.hotels.IRoomRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomRequest implements Serializable, Parcelable, Cloneable, IRoomRequest {
    /**
     * These limits are only reported through the getters; setAdults and addChildOrInfant accept
     * any value, so callers enforce them.
     */
    public static final int MAX_NUM_ROOMS = 4;
    public static final int MAX_NUM_CHILDREN = 4;
    public static final int MAX_CHILD_AGE = 17;
    public static final int MAX_NUM_ADULTS = 6;
    public static final int MAX_GUESTS_PER_ROOM = 6;
    public static final Parcelable.Creator<RoomRequest> CREATOR = new Parcelable.Creator<RoomRequest>() {
        @Override
        public RoomRequest createFromParcel(Parcel in) {
            return new RoomRequest(in);
        }
        @Override
        public RoomRequest[] newArray(int size) {
            return new RoomRequest[size];
        }
    };

    private int numberOfAdults;
    /**
     * Ordered by insertion, so removeChildOrInfant drops the most recently added age.
     */
    private ArrayList<Integer> childAges = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getMaxNumAdults() {
        return MAX_NUM_ADULTS;
    }

    @Override
    public int getMaxNumChildren() {
        return MAX_NUM_CHILDREN;
    }

    @Override
    public int getMaxChildAge() {
        return MAX_CHILD_AGE;
    }

    @Override
    public int getMaxGuestPerRoom() {
        return MAX_GUESTS_PER_ROOM;
    }

    @Override
    public void setAdults(int value) {
        numberOfAdults = value;
    }

    @Override
    public void addChildOrInfant(int age) {
        childAges.add(age);
    }

    /**
     * Reports false on an empty list instead of throwing.
     */
    @Override
    public boolean removeChildOrInfant() {
        if (childAges.size() > 0) {
            childAges.remove(childAges.size() - 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setChildOrInfantAge(int index, int age) {
        // The index must already exist in the list, otherwise ArrayList.set throws.
        childAges.set(index, age);
    }

    @Override
    public int getAdults() {
        return numberOfAdults;
    }

    @Override
    public int getChildren() {
        int result = 0;
        for (int age : childAges) {
            // Ages above 1 are children, e.g. ages [17, 1, 0] give 1 child here and 2 infants in
            // getInfants.
            if (age > 1) {
                result++;
            }
        }
        return result;
    }

    public int getInfants() {
        int result = 0;
        for (int age : childAges) {
            if (age <= 1) {
                result++;
            }
        }
        return result;
    }

    @Override
    public List<Integer> getChildAndInfantAges() {
        // Returns the live list, so a caller's changes alter this request.
        return childAges;
    }

    public int getTotalGuests() {
        return numberOfAdults + childAges.size();
    }

    /**
     * Sorts ascending and then reverses, e.g. [0, 17, 5] becomes [17, 5, 0].
     */
    public void sortAgesDesc() {
        Collections.sort(childAges);
        Collections.reverse(childAges);
    }

    @Override
    public String toString() {
        // Builds text such as "2 adults, 1 child, 1 infant", pluralising each part and skipping
        // zero counts; a request with nobody gives "-".
        ArrayList<String> ds = new ArrayList<>();
        if (numberOfAdults > 0) {
            ds.add(String.format("%d adult%s", numberOfAdults, numberOfAdults == 1 ? "" : "s"));
        }
        int children = getChildren();
        int infants = getInfants();
        if (children > 0) {
            ds.add(String.format("%d child%s", children, children == 1 ? "" : "ren"));
        }
        if (infants > 0) {
            ds.add(String.format("%d infant%s", infants, infants == 1 ? "" : "s"));
        }
        return ds.size() == 0 ? "-" : StringUtils.join(", ", ds, false);
    }

    @Override
    public RoomRequest clone() {
        RoomRequest r = new RoomRequest();
        r.numberOfAdults = this.numberOfAdults;
        for (int i : this.childAges) {
            r.childAges.add(i);
        }
        return r;
    }

    public RoomRequest() {}
    public RoomRequest(Parcel in) {
        readFromParcel(in);
    }

    public static RoomRequest makeDefault() {
        RoomRequest r = new RoomRequest();
        r.numberOfAdults = 2;
        return r;
    }

    /**
     * Each child gets age 17, the largest child age, and each infant gets age 0, so the derived
     * counts match the input. For example, 2 adults, 1 child and 1 infant give ages [17, 0].
     */
    public static RoomRequest fromPassengerNumbers(PassengerNumbers n) {
        RoomRequest r = new RoomRequest();
        r.numberOfAdults = n.NumAdults;
        for (int i=0; i < n.NumChildren; i++) {
            r.childAges.add(17);
        }
        for (int i=0; i < n.NumInfants; i++) {
            r.childAges.add(0);
        }
        return r;
    }

    public void readFromParcel(Parcel in) {
        // Reads and writes both pass RoomRequest.class, so they work on the same field set.
        ParcelReflector.read(RoomRequest.class, this, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelReflector.write(RoomRequest.class, this, dest);
    }
}
