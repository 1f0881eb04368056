package au.com.lannelio.models;

import utils.DateZoneAndListUtils;

import functional.BaseFlightGroupPredicate;

import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter groups and items are both Checkable UI state and predicates, so ticking them in a list
 * directly changes what passes.
 */
public class Filters {
    public static abstract class FilterGroup<T> implements Checkable, BaseFlightGroupPredicate<T> {
        public abstract String getHeadingText();

        public abstract String getSubText();

        public abstract List<FilterItem> getFilterItems();
    }

    public static class FilterGroupImpl<T> extends FilterGroup<T> {
        public static final int ANY_FILTER_ITEM = 1;
        public static final int ALL_FILTER_ITEMS = 2;
        private String text1;
        private String text2;
        protected List<FilterItem> filterItems;
        private int predicateType;

        /**
         * Starts with an empty, mutable item list in ANY_FILTER_ITEM mode.
         */
        public FilterGroupImpl(String text1, String text2) {
            this(text1, text2, new ArrayList<>(), ANY_FILTER_ITEM);
        }

        public FilterGroupImpl(String text1, String text2,
                               List<FilterItem> filterItems, int predicateType) {
            this.text1 = text1;
            this.text2 = text2;
            this.filterItems = filterItems;
            this.predicateType = predicateType;
        }

        /**
         * Evaluates this predicate on the given input.
         *
         * @param obj
         * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
         */
        @Override
        public boolean apply(T obj) {
            // A group whose items are all checked filters nothing, so every input passes without
            // evaluating the item predicates.
            if (isChecked())
                return true;

            // Any predicateType other than ANY_FILTER_ITEM, including unknown values, takes the
            // all-items branch.
            if (predicateType == ANY_FILTER_ITEM) {
                for (FilterItem fi : filterItems) {
                    if (fi.apply(obj))
                        return true;
                }
                // Unchecked items never match through FilterItemImpl.apply, so only checked items
                // can let an input through here.
                return false;
            } else {
                return DateZoneAndListUtils.allPredicatesApply(filterItems, obj);
            }

        }

        @Override
        public String getHeadingText() {
            return text1;
        }

        @Override
        public String getSubText() {
            return text2;
        }

        @Override
        public List<FilterItem> getFilterItems() {
            return filterItems;
        }

        /**
         * Returns true if the checkable is in the checked state, false otherwise.
         *
         * @return true if the checkable is checked (selected)
         */
        @Override
        public boolean isChecked() {
            // The group keeps no checked state of its own; it is derived from its items on every
            // call.
            return DateZoneAndListUtils.allMatch(filterItems, new BaseFlightGroupPredicate<FilterItem>() {
                @Override
                public boolean apply(FilterItem filterItem) {
                    return filterItem.isChecked();
                }
            });
        }

        /**
         * Changes the checked state of this checkable.
         *
         * @param checked The new checked state
         */
        @Override
        public void setChecked(boolean checked) {
            // Writes one state to every item, so toggle turns a partly checked group fully checked
            // rather than inverting each item.
            for (FilterItem fi : filterItems)
                fi.setChecked(checked);
        }

        /**
         * Reverses in checked state of the checkable
         */
        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String toString() {
            return getHeadingText();
        }
    }

    /**
     * groupTag is untyped and unused here; whatever reads it must cast.
     */
    public static abstract class FilterItem<T> implements Checkable, BaseFlightGroupPredicate<T> {
        public Object groupTag;

        public abstract String getHeadingText();

        public abstract String getSubText();

        public abstract BaseFlightGroupPredicate getPredicate();
    }

    public static class FilterItemImpl<T> extends FilterItem<T> {
        protected String text1;
        protected String text2;
        protected BaseFlightGroupPredicate predicate;
        protected boolean checked;

        public FilterItemImpl(String text1, String text2, BaseFlightGroupPredicate predicate) {
            this.text1 = text1;
            this.text2 = text2;
            this.predicate = predicate;
            // New items start checked, so a freshly built group passes everything until the user
            // unticks something.
            checked = true;
        }

        @Override
        public BaseFlightGroupPredicate getPredicate() {
            return predicate;
        }

        @Override
        public String getHeadingText() {
            return text1;
        }

        @Override
        public String getSubText() {
            return text2;
        }

        /**
         * Evaluates this predicate on the given input.
         *
         * @param obj
         * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
         */
        @Override
        public boolean apply(T obj) {
            // An unchecked item never matches, whatever its predicate says. The predicate must be
            // non-null while the item is checked.
            return (isChecked() && predicate.apply(obj));
        }

        /**
         * Returns true if the checkable is in the checked state, false otherwise.
         *
         * @return true if the checkable is checked (selected)
         */
        @Override
        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes the checked state of this checkable.
         *
         * @param checked The new checked state
         */
        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Reverses in checked state of the checkable
         */
        @Override
        public void toggle() {
            checked = !checked;
        }

        @Override
        public String toString() {
            return getHeadingText();
        }
    }

}
