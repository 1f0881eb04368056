/*
 * Builds a set of filter groups from the cars in a search response and uses them to narrow a car
 * list. Each item group holds filter items, each pairing a car predicate with a checked flag, a
 * label, a "(n)" count subtitle and the lowest price among the matching cars. The price group has
 * no items and instead caps the total amount by a rate. applyFilter keeps a car only when every
 * group accepts it, and a group whose items are all checked accepts any car. Callers change
 * selections through the Checkable methods, and initialiseFilter rebuilds every group from
 * scratch.
 */
package au.com.lannelio.models.cars;

import util.ObjectUtils;
import util.StringUtils;

import android.content.Context;
import android.widget.Checkable;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.cars.jsonapi.Car;

import collections.CollectionUtils;
import collections.Function;
import collections.KeyedGroup;
import android.util.Pair;
import collections.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarFilter implements Serializable {

    private static final long serialVersionUID = -88015899110940690L;

    public static final int GROUP_SORT = 1;

    public static final int GROUP_PICK_UP_TYPE = 2;

    public static final int GROUP_CAR_SIZE = 3;

    public static final int GROUP_PAX_COUNT = 4;

    public static final int GROUP_TRANSMISSION = 5;

    public static final int GROUP_AGENT = 6;

    public static final int GROUP_PRICE = 7;

    @Deprecated
    public static final int GROUP_MAKE = 8;

    /**
     * Filled by initialiseFilter in the fixed order make, size, transmission, pickup type, agent,
     * price, passenger count; getFilterGroups hands out this same list.
     */
    private List<FilterGroup> filterGroups;

    /**
     * Static, so one comparator is shared by every CarFilter; it starts as price ordering.
     */
    public static Comparator<Car> sCarComparator = CarComparator.BY_PRICE;

    /**
     * One selectable option. The item itself is the predicate a group applies, which includes the
     * checked state, while getPredicate exposes only the raw match.
     */
    public static abstract class FilterItem implements Checkable, Predicate<Car> {

        public Object groupTag;

        @Override
        public abstract boolean apply(Car car);

        public abstract String getSubText();

        public abstract String getHeadingText();

        public abstract double getMinPrice();

        public abstract Predicate<Car> getPredicate();
    }

    public static class FilterItemImpl extends FilterItem {

        public Predicate<Car> predicate;
        public String text1, text2;
        public Double minPrice;
        /**
         * Starts true in the constructor, so a new item lets its matching cars through until it is
         * unchecked.
         */
        public boolean checked;

        public FilterItemImpl(String text1, String text2, Double minPrice, Predicate<Car> predicate) {
            super();
            this.text1 = text1;
            this.text2 = text2;
            this.minPrice = minPrice;
            this.predicate = predicate;
            this.checked = true;
        }

        /**
         * Counts and prices over the given cars: the subtitle becomes "(n)" for the n cars the
         * predicate matches, and minPrice is the lowest getTotalAmount among them; e.g. matching
         * totals 210.0 and 185.5 give "(2)" and 185.5.
         */
        public static FilterItemImpl makeWithCount(String text1, Predicate<Car> predicate, Iterable<Car> cars)
        {
            ArrayList<Car> data = CollectionUtils.filterToList(cars, predicate);

            int count = data.size();
            Double minPrice = CollectionUtils.minOf(data, new Function<Car, Double>() {
                @Override
                public Double apply(Car input) {
                    return input.getTotalAmount();
                }
            });

            FilterItemImpl item = new FilterItemImpl(text1, String.format("(%d)", count), minPrice, predicate);

            return item;
        }

        @Override
        public boolean apply(Car car) {
            // An unchecked item rejects every car, even ones its predicate matches, which is how
            // unticking an option hides those cars in an any-item group.
            if (isChecked() && predicate.apply(car)) {
                return true;
            }
            return false;
        }

        @Override
        public String getSubText() {
            return text2;
        }

        @Override
        public String getHeadingText() {
            return text1;
        }

        @Override
        public String toString() {
            return getHeadingText();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void toggle() {
            checked = !checked;
        }

        @Override
        public double getMinPrice() {
            // A null minimum, possible because the constructor takes a boxed Double, reads as 0.
            return minPrice == null ? 0 : minPrice;
        }

        @Override
        public Predicate<Car> getPredicate() {
            return predicate;
        }
    }

    /**
     * Adds an image URL to FilterItemImpl; the agent group uses it so each vendor item can carry
     * the vendor's picture.
     */
    public static class FilterItemWithIcon extends FilterItemImpl
    {
        private String imageUrl;

        public FilterItemWithIcon(String text1, String text2, double minPrice, String imageUrl, Predicate<Car> predicate) {
            super(text1, text2, minPrice, predicate);

            this.imageUrl = imageUrl;
        }

        public static FilterItemWithIcon makeWithCount(String text1, String imageUrl, Predicate<Car> predicate, Iterable<Car> cars)
        {
            ArrayList<Car> data = CollectionUtils.filterToList(cars, predicate);

            int count = data.size();
            double minPrice = (double) CollectionUtils.minOf(data, new Function<Car, Double>() {
                @Override
                public Double apply(Car input) {
                    return input.getTotalAmount();
                }
            });

            FilterItemWithIcon item = new FilterItemWithIcon(text1, String.format("(%d)", count), minPrice, imageUrl, predicate);

            return item;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * The group is the predicate CarFilter.applyFilter runs, and being checked means the group
     * places no restriction on cars.
     */
    public static abstract class FilterGroup implements Checkable, Predicate<Car> {

        @Override
        public abstract boolean apply(Car car);

        public abstract String getSubText();

        public abstract String getHeadingText();

        public abstract List<FilterItem> getFilterItems();

        public abstract int getId();

        public String getTrackingTag() {
            // Drops spaces and lowercases the first character, e.g. heading "Car Size" becomes
            // "carSize"; an empty heading yields an empty tag.
            String tag = getHeadingText().replace(" ", "");
            if (tag.length() > 0) {
                tag = Character.toLowerCase(tag.charAt(0)) + tag.substring(1);
            }
            return tag;
        }
    }

    public static class FilterGroupImpl extends FilterGroup {

        /**
         * Combination modes for apply: with ANY_FILTER_ITEM a car passes when at least one item
         * accepts it, with ALL_FILTER_ITEMS every item must accept it.
         */
        public static final int ANY_FILTER_ITEM = 1;

        public static final int ALL_FILTER_ITEMS = 2;

        private String text1, text2;
        public List<FilterItem> filterItems;
        private int id;
        private int predicateType;

        public FilterGroupImpl(int id, String text1, String text2) {
            // All item groups built in makeFilterGroups use this form, so they start empty in
            // any-item mode and get their items appended to the list afterwards.
            this(id, text1, text2, new ArrayList<FilterItem>(), ANY_FILTER_ITEM);
        }

        public FilterGroupImpl(int id, String text1, String text2, List<FilterItem> filterItems, int predicateType) {
            super();
            this.id = id;
            this.text1 = text1;
            this.text2 = text2;
            this.filterItems = filterItems;
            this.predicateType = predicateType;
        }

        @Override
        public boolean apply(Car car) {

            // With every item checked the group imposes nothing, so a car passes even if no item's
            // predicate matches it.
            if (isChecked())
                return true;

            // Example: items "Mini / Economy" checked and "Compact" unchecked; a Compact car fails
            // both, the second because it is unchecked, and is rejected, while an Economy car is
            // accepted by the first.
            if (predicateType == ANY_FILTER_ITEM) {
                for (Predicate f: filterItems)
                    if (f.apply(car))
                        return true;
                return false;
            } else {
                // success only turns true after some item accepts, so reaching this loop with no
                // items returns false.
                boolean success = false;
                for (Predicate f: filterItems) {
                    if (!f.apply(car))
                        return false;
                    else
                        success = true;
                }
                return success;
            }
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getSubText() {
            return text2;
        }

        @Override
        public String getHeadingText() {
            return text1;
        }

        @Override
        public String toString() {
            return getHeadingText();
        }

        @Override
        public List<FilterItem> getFilterItems() {
            return filterItems;
        }

        @Override
        public boolean isChecked() {
            // Derived from the items rather than stored, so checking each item one by one also
            // leaves the group checked.
            return CollectionUtils.allMatch(filterItems, new Predicate<FilterItem>() {
                @Override
                public boolean apply(FilterItem FilterItem) {
                    return FilterItem.isChecked();
                }
            });
        }

        @Override
        public void setChecked(boolean checked) {
            // Pushes the state down to every item; the group keeps no flag of its own.
            for (FilterItem filterItem: filterItems)
                filterItem.setChecked(checked);
        }

        @Override
        public void toggle() {
            // A partly checked group reads as unchecked, so toggling it checks all of its items.
            setChecked(!isChecked());
        }
    }

    /**
     * Price cap with no items: rate scales the highest total found in the search, and a rate of
     * 1.0 or more means no cap.
     */
    public static class TotalPriceFilterGroup extends FilterGroup {

        /**
         * Fraction of maxAmount allowed; setRate accepts any value, and isChecked treats anything
         * at or above 1.0 as unrestricted.
         */
        private double rate;

        private double minAmount;

        private double maxAmount;

        public TotalPriceFilterGroup(double minAmount, double maxAmount) {
            this.minAmount = minAmount;
            this.maxAmount = maxAmount;
            rate = 1.0;
        }

        @Override
        public boolean apply(Car car) {
            // Example: maxAmount 400 and rate 0.5 give a cap of 200, so a car totalling 199.99
            // passes and one totalling 250 is rejected; minAmount plays no part in this test.
            return car.getTotalAmount() <= getMaxAllowed();
        }

        @Override
        public String getSubText() {
            return "Total";
        }

        @Override
        public String getHeadingText() {
            // Shows "Any" when uncapped, otherwise the formatted cap amount.
            return "Price: " + ((rate >= 1.0) ? "Any" : StringUtils.formatAmount(true, getMaxAllowed()));
        }

        @Override
        public String getTrackingTag() {
            return "maxTotalPrice";
        }

        @Override
        public int getId() {
            return GROUP_PRICE;
        }

        @Override
        public List<FilterItem> getFilterItems() {
            // A fresh empty list on each call, so adding to it changes nothing in the group.
            return new ArrayList<>();
        }

        public double getRate() {
            return rate;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public double getMaxAmount() {
            return maxAmount;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public double getMaxAllowed() {
            return maxAmount * rate;
        }

        @Override
        public void setChecked(boolean checked) {
            // Unchecking drops the rate to 0, leaving a cap of 0 so only cars totalling 0 or less
            // pass; checking restores the full range.
            rate = checked ? 1.0 : 0.0;
        }

        @Override
        public boolean isChecked() {
            return rate >= 1.0;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }

    /**
     * Builds every group immediately from the cars in the search's response.
     */
    public CarFilter(CarSearch carSearch) {
        initialiseFilter(carSearch);
    }

    /**
     * True when no group restricts anything: every item in each item group is checked and the
     * price rate is at least 1.0. Also true while no groups exist.
     */
    public boolean allowsAll() {
        if (filterGroups == null)
            return true;
        return CollectionUtils.allMatch(filterGroups, new Predicate<FilterGroup>() {
            @Override
            public boolean apply(FilterGroup object) {
                return object.isChecked();
            }
        });
    }

    public List<Car> applyFilter(List<Car> list) {

        long ts = System.currentTimeMillis();

        // Returns a new list in the input order and leaves the argument unchanged.
        ArrayList<Car> filteredCars = new ArrayList<Car>();
        for (Car car : list) {
            // a car passes only if every group accepts it
            boolean allAgree = false;
            // Groups are tried in list order, and the first one that rejects ends the check for
            // this car.
            for (Predicate<Car> pred : filterGroups) {
                if (!pred.apply(car)) {
                    allAgree = false;
                    break;
                }
                allAgree = true;
            }
            if (allAgree)
                filteredCars.add(car);
        }

        String.format("Filtered %d to %d in %d", list.size(), filteredCars.size(), System.currentTimeMillis() - ts);

        return filteredCars;
    }

    /**
     * Checks every group, which checks all items and sets the price rate back to 1.0, so
     * applyFilter then keeps every car.
     */
    public void resetFilter() {
        if (filterGroups != null) {
            for (FilterGroup group : filterGroups)
                group.setChecked(true);
        }
    }

    /**
     * All counts and minimum prices come from the full response list, so they describe the
     * unfiltered results whatever is currently checked.
     */
    private List<FilterGroup> makeFilterGroups(CarSearch carSearch) {

        Context context = AppContext.getContext();
        ArrayList<FilterGroup> filterGroups = new ArrayList<FilterGroup>();
        List<Car> carList = carSearch.getResponse().getCars();

        FilterGroupImpl sizeGroup = null;
        FilterGroupImpl supplierGroup = null;
        FilterGroupImpl transmissionGroup = null;

        // MAKE GROUP
        {
            // The make is the first space-separated word of the make/model name, e.g. "Toyota
            // Corolla" gives "Toyota"; distinct makes are sorted alphabetically, one item each.
            FilterGroupImpl makeGroup = new FilterGroupImpl(GROUP_MAKE, context.getString(R.string.cars_filter_make), "from");

            List<String> makes = CollectionUtils.distinct(CollectionUtils.transform(carList, new Function<Car, String>() {
                @Override
                public String apply(Car car) {
                    return car.getCarMakeModelName().split(" ")[0];
                }
            }));
            Collections.sort(makes);

            for (final String make : makes)
            {
                Predicate<Car> makeOption = new Predicate<Car>()
                {
                    @Override
                    public boolean apply(Car object) {
                        return object.getCarMakeModelName().split(" ")[0].equals(make);
                    }
                };
                // The count runs over the full list, so "(n)" shows how many cars share this make.
                makeGroup.getFilterItems().add(FilterItemImpl.makeWithCount(make, makeOption, carList));
            }

            filterGroups.add(makeGroup);
        }

        // CAR SIZE GROUP
        {
            sizeGroup = new FilterGroupImpl(GROUP_CAR_SIZE, context.getString(R.string.cars_filter_sizegroup), "from");
            FilterItem item = null;

            // Each pair is a label and the sizes it covers; a null label means the item's title is
            // built by joining its sizes with " / ".
            ArrayList<Pair<String, List<CarConstants.CarSize>>> desiredDisplay = new ArrayList<Pair<String, List<CarConstants.CarSize>>>();

            // Very Small
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(null, CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.Mini, CarConstants.CarSize.Economy})));
            // Small
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(null, CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.Compact})));
            // Medium
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(null, CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.Standard, CarConstants.CarSize.Intermediate})));
            // Large
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(null, CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.Fullsize, CarConstants.CarSize.Estate})));
            // People movers
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(CarConstants.CarSize.TwelvePassengerVan.toString(), CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.TwelvePassengerVan, CarConstants.CarSize.FifteenPassengerVan, CarConstants.CarSize.FiftyPassengerCoach, CarConstants.CarSize.Minivan})));
            // SUV
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(CarConstants.CarSize.SUV.toString(), CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.SUV, CarConstants.CarSize.SmallSUV, CarConstants.CarSize.MediumSUV, CarConstants.CarSize.LargeSUV, CarConstants.CarSize.ExoticSUV})));
            // Convertible
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>(null, CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.Luxury, CarConstants.CarSize.Convertible})));
            // Truck
            desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>("Truck", CollectionUtils.newArrayList(new CarConstants.CarSize[]
            {CarConstants.CarSize.SmallMediumTruck, CarConstants.CarSize.LargeTruck, CarConstants.CarSize.TwelveFootTruck, CarConstants.CarSize.TwentyFootTruck, CarConstants.CarSize.TwentyFourFootTruck, CarConstants.CarSize.TwentySixFootTruck})));
            // Other
            {
                // Other must be built after all named buckets are listed: it takes every CarSize
                // value they don't already cover, so every size falls into some bucket.
                Set<CarConstants.CarSize> others = new HashSet<CarConstants.CarSize>();
                for (Pair<String, List<CarConstants.CarSize>> listPair : desiredDisplay)
                    others.addAll(listPair.second);
                desiredDisplay.add(new Pair<String, List<CarConstants.CarSize>>("Other", CollectionUtils.difference(
                        CollectionUtils.newArrayList(CarConstants.CarSize.values()),
                        others
                        )));
            }

            // Walks the buckets in the display order above, with Other last.
            for (final Pair<String, List<CarConstants.CarSize>> listPair : desiredDisplay) {

                final Predicate<Car> carOption = new Predicate<Car>() {
                    @Override
                    public boolean apply(Car input) {
                        return listPair.second.contains(input.getCarSizeEnum());
                    }
                };

                // A bucket that no car matches gets no item, so the group shows only sizes present
                // in the results.
                if (CollectionUtils.hasMatch(carList, carOption)) {

                    String itemText1 = listPair.first;
                    if (itemText1 == null)
                        itemText1 = StringUtils.join(" / ", listPair.second, false);

                    item = FilterItemImpl.makeWithCount(itemText1, carOption, carList);
                    sizeGroup.getFilterItems().add(item);
                }
            }

            filterGroups.add(sizeGroup);
        }

        // TRANSMISSION GROUP
        {
            transmissionGroup = new FilterGroupImpl(GROUP_TRANSMISSION, context.getString(R.string.cars_filter_transmission), "from");

            // Groups by transmission with empty types counted as "Manual", the same key
            // matchesTransmission compares against.
            List<KeyedGroup<String, Car>> carPool = CollectionUtils.groupBy(carList, CarFilter::getTransmissionOrDefault);

            // With two or more distinct types each gets its own item, sorted by name; with a
            // single type the fixed Automatic and Manual items are used instead.
            if (carPool.size() > 1)
            {
                transmissionGroup.getFilterItems().addAll(
                        CollectionUtils.transform(CollectionUtils.sortedBy(carPool, CarFilter::getGroupName),
                                group -> createItemForGroup(carList, group))
                );
            } else {
                transmissionGroup.getFilterItems().add(
                        FilterItemImpl.makeWithCount("Automatic", TransmissionAutomatic, carList));
                transmissionGroup.getFilterItems().add(
                        FilterItemImpl.makeWithCount("Manual", TransmissionManual, carList));
            }

            filterGroups.add(transmissionGroup);
        }

        // PICKUP TYPE GROUP
        List<KeyedGroup<String, Car>> carPool = CollectionUtils.groupBy(carList, Car::getPickupType);
        // Pickup items keep groupBy's order, take their minimum from getRate rather than
        // getTotalAmount, and show the group's size as the count.
        FilterGroupImpl pickupTypeGroup = new FilterGroupImpl(GROUP_PICK_UP_TYPE, context.getString(R.string.cars_filter_pickup), "from");
        for (KeyedGroup<String, Car> group : carPool) {
            FilterItemImpl item = new FilterItemImpl(
                    group.key,
                    String.format("(%d)", group.items.size()),
                    CollectionUtils.minOf(group.items, r -> r.getRate()),
                    car -> matchesPickupType(group, car)
            );
            pickupTypeGroup.filterItems.add(item);
        }
        filterGroups.add(pickupTypeGroup);

        // AGENT GROUP
        {
            supplierGroup = new FilterGroupImpl(GROUP_AGENT, context.getString(R.string.cars_filter_vendor), "from");

            // Distinct (vendor, picture URL) pairs sorted by vendor name; the item predicate
            // compares only the vendor, so a vendor seen with two URLs gets two items matching the
            // same cars.
            List<Pair<String, String>> vendorPairs = CollectionUtils.sortedBy(
                    CollectionUtils.distinct(CollectionUtils.transform(carList, new Function<Car, Pair<String, String>>() {
                        @Override
                        public Pair<String, String> apply(Car car) {
                            return new Pair<String, String>(car.getVendor(), car.getVendorPictureURL());
                        }
                    })),
                    new Function<Pair<String, String>, Comparable>()
                    {
                        @Override
                        public Comparable apply(Pair<String, String> val) {
                            return val.first;
                        }
                    }
            );

            for (final Pair<String, String> vendorPair : vendorPairs)
            {
                Predicate<Car> vendorOption = new Predicate<Car>()
                {
                    @Override
                    public boolean apply(Car object) {
                        return ObjectUtils.equals(object.getVendor(), vendorPair.first);
                    }
                };
                supplierGroup.getFilterItems().add(FilterItemWithIcon.makeWithCount(vendorPair.first, vendorPair.second, vendorOption, carList));
            }

            filterGroups.add(supplierGroup);
        }

        // PRICE GROUP
        {
            // With no cars the bounds stay at Double.MAX_VALUE and 0, so the cap is 0 whatever the
            // rate.
            double highestPurchaseAmount = 0;
            double lowestPurchaseAmount = Double.MAX_VALUE;
            for (Car car : carList)
            {
                if (car.getTotalAmount() < lowestPurchaseAmount)
                    lowestPurchaseAmount = car.getTotalAmount();
                if (car.getTotalAmount() > highestPurchaseAmount)
                    highestPurchaseAmount = car.getTotalAmount();
            }
            TotalPriceFilterGroup totalPriceFilterGroup = new TotalPriceFilterGroup(lowestPurchaseAmount, highestPurchaseAmount);
            filterGroups.add(totalPriceFilterGroup);
        }

        // PASSENGER COUNT GROUP
        carPool = CollectionUtils.groupBy(carList, Car::getPassengerQuantity);
        FilterGroupImpl group = new FilterGroupImpl(GROUP_PAX_COUNT, context.getString(R.string.cars_filter_pax_count), "from");
        for (KeyedGroup<String, Car> pax :
                CollectionUtils.sortedBy(carPool, CarFilter::toSortKey)) {
            FilterItemImpl item = new FilterItemImpl(
                    String.format("%s People", pax.key),
                    String.format("(%d)", pax.items.size()),
                    CollectionUtils.minOf(pax.items, car -> car.getTotalAmount()),
                    car -> matchesPassengerQuantity(pax, car)
            );
            group.filterItems.add(item);
        }
        filterGroups.add(group);

        return filterGroups;
    }

    private static String getTransmissionOrDefault(Car car)
    {
        final String DEFAULT_TRANSMISSION = "Manual";
        // Empty transmission types count as "Manual" for both grouping and matching.
        return StringUtils.defaultIfEmpty(car.getTransmissionType(), DEFAULT_TRANSMISSION);
    }

    private static String getGroupName(KeyedGroup<String, Car> g)
    {
        return g.key;
    }

    /**
     * Compares the group key with the car's defaulted transmission type, as used for grouping.
     */
    private static boolean matchesTransmission(KeyedGroup<String, Car> g, Car car)
    {
        return g.key.equals(getTransmissionOrDefault(car));
    }

    private static FilterItemImpl createItemForGroup(List<Car> carData, KeyedGroup<String, Car> g)
    {
        // The predicate reproduces the grouping key, so the item matches the cars grouped under it
        // even though it counts over the whole list.
        return FilterItemImpl.makeWithCount(g.key, car -> matchesTransmission(g, car), carData);
    }

    private static boolean matchesPickupType(KeyedGroup<String, Car> g, Car car)
    {
        return ObjectUtils.equals(g.key, car.getPickupType());
    }

    // numeric keys sort by value, anything else by its hash
    private static Integer toSortKey(KeyedGroup<String, Car> g)
    {
        try
        {
            // E.g. "12" parses to 12 and sorts after "4", where plain string order would put "12"
            // first.
            return Integer.parseInt(g.key);
        } catch (Exception e) { }
        return g.key.hashCode();
    }

    private static boolean matchesPassengerQuantity(KeyedGroup<String, Car> g, Car car)
    {
        return ObjectUtils.equals(g.key, car.getPassengerQuantity());
    }

    public List<FilterGroup> getFilterGroups() {
        // The live list, so toggling its groups changes what applyFilter keeps.
        return filterGroups;
    }

    public static Predicate<Car> TransmissionManual = new Predicate<Car>() {
        @Override
        public boolean apply(Car input) {
            // Case-insensitive match on the raw type, so "MANUAL" counts, but a null or empty type
            // does not, unlike getTransmissionOrDefault.
            return "Manual".equalsIgnoreCase(input.getTransmissionType());
        }
    };

    public static Predicate<Car> TransmissionAutomatic = new Predicate<Car>() {
        @Override
        public boolean apply(Car input) {
            // Exact complement of TransmissionManual: any type other than "manual" in some letter
            // case, including null or empty, counts as automatic.
            return !"Manual".equalsIgnoreCase(input.getTransmissionType());
        }
    };

    public void initialiseFilter(CarSearch carSearch) {
        // Replaces the groups wholesale, so earlier checked states and the price rate are lost.
        filterGroups = makeFilterGroups(carSearch);
    }
}
