/*
 * Holds a passenger mix as three counts (adults, children, infants) and turns it into a total, an
 * array with one PassengerType per passenger, and display strings. Parcel writing and reading both
 * go through ParcelReflector with this class, so the Parcel constructor and CREATOR rebuild an
 * object from whatever writeToParcel produced. toString chooses between plain English and string
 * resources according to AppContext.useEnglishText. toShortString always reads resources through
 * AppContext's context. clone copies the three counts into a fresh instance.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.ParcelReflector;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;

import java.util.ArrayList;
import java.util.List;

public class PassengerNumbers implements Parcelable
{
    public PassengerNumbers()
    {
        this.numAdults = 0;
    }

    public int numAdults;
    public int numChildren;
    public int numInfants;

    public PassengerNumbers(Parcel in)
    {
        // Delegates to readFromParcel, so reading uses the same class-based ParcelReflector layout
        // as writeToParcel.
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelReflector.write(PassengerNumbers.class, this, dest);
    }

    public static final Creator<PassengerNumbers> CREATOR = new Creator<PassengerNumbers>()
    {
        @Override
        public PassengerNumbers createFromParcel(Parcel in)
        {
            return new PassengerNumbers(in);
        }

        @Override
        public PassengerNumbers[] newArray(int size)
        {
            return new PassengerNumbers[size];
        }
    };

    /**
     * Used in CREATOR
     */
    public void readFromParcel(Parcel in)
    {
        ParcelReflector.read(PassengerNumbers.class, this, in);
    }

    public int totalPassengers()
    {
        return numAdults + numChildren + numInfants;
    }

    /**
     * Convert this passenger combination to a PassengerType array. i.e. 2 Adults, 1 child & 1 infant will return an array of:
     * {Adult, Adult, Child, Infant}
     */
    public Enums.PassengerType[] enumerate()
    {
        // The array is sized to the total, and the single index i carries on through all three
        // loops, so each group fills the slots after the previous one; for 2 adults, 1 child and 1
        // infant, i covers 0-1 for Adult, 2 for Child and 3 for Infant.
        Enums.PassengerType[] ages = new Enums.PassengerType[totalPassengers()];
        int i;
        for (i = 0; i < numAdults; ++i)
            ages[i] = Enums.PassengerType.Adult;
        for (; i < numAdults + numChildren; ++i)
            ages[i] = Enums.PassengerType.Child;
        for (; i < numAdults + numChildren + numInfants; ++i)
            ages[i] = Enums.PassengerType.Infant;

        return ages;
    }

    /**
     * Returns eg: "2 adults, 1 child, 1 infant"
     */
    @SuppressLint("DefaultLocale") @Override
    public String toString()
    {

        List<String> results = new ArrayList<String>();

        // A count is added only when it is above zero, with a singular or plural word; 2 adults
        // and 1 child give "2 adults, 1 child", and a mix with no passengers returns "-".
        if (AppContext.useEnglishText())
        {
            // Plain English, not localised
            if (this.numAdults > 0)
                results.add(String.format("%d adult%s", this.numAdults, (this.numAdults == 1) ? "" : "s"));
            if (this.numChildren > 0)
                results.add(String.format("%d %s", this.numChildren, (this.numChildren == 1) ? "child" : "children"));
            if (this.numInfants > 0)
                results.add(String.format("%d infant%s", this.numInfants, (this.numInfants == 1) ? "" : "s"));
        }
        else
        {
            Context context = AppContext.getContext();
            if (this.numAdults > 0)
                results.add(String.format("%d %s", this.numAdults, context.getString((this.numAdults == 1) ? R.string.pax_adult : R.string.pax_adults)));
            if (this.numChildren > 0)
                results.add(String.format("%d %s", this.numChildren, context.getString((this.numChildren == 1) ? R.string.pax_child : R.string.pax_children)));
            if (this.numInfants > 0)
                results.add(String.format("%d %s", this.numInfants, context.getString((this.numInfants == 1) ? R.string.pax_infant : R.string.pax_infants)));
        }
        if (results.size() == 0)
            return "-";

        return StringUtils.join(", ", results, false);
    }

    @SuppressLint("DefaultLocale")
    public String toShortString()
    {
        if (totalPassengers() == 0)
            return "-";
        Context con = AppContext.getContext();
        String rtn;
        // Only an all-adult mix names the type, e.g. 2 followed by the pax_adults string. Any mix
        // with children or infants collapses to the total, so 2 adults and 1 child give "3
        // Passengers", written in English whatever the resource language.
        if (numAdults == totalPassengers())
            rtn = String.format("%d %s", numAdults, con.getString((numAdults == 1) ? R.string.pax_adult : R.string.pax_adults));
        else
            rtn = String.format("%d Passeng%s", totalPassengers(), ((totalPassengers() == 1) ? "er" : "ers"));
        return rtn;
    }

    @Override
    public PassengerNumbers clone()
    {
        PassengerNumbers result = new PassengerNumbers();
        result.numAdults = this.numAdults;
        result.numChildren = this.numChildren;
        result.numInfants = this.numInfants;
        return result;
    }
}
