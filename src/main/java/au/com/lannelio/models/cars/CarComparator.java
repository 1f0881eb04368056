/*
 * Supplies shared comparators for sorting lists of Car, and getById maps a sort-menu resource id
 * to one of them. Each comparator class has a private constructor, so the four public static
 * instances are the only ones. Each instance reports the matching resource id from hashCode and a
 * display label from toString, so a caller holding a comparator can tell which sort it is. getById
 * returns null for an unrecognised id, so callers must handle having no comparator.
 */
package au.com.lannelio.models.cars;

import androidx.annotation.NonNull;

import util.ObjectUtils;

import au.com.lannelio.R;
import au.com.lannelio.models.cars.jsonapi.Car;

import java.util.Comparator;

public class CarComparator {

    public static Comparator<Car> getById(int id) {
        switch (id) {
            case R.id.sort_by_car_type:
                return CarComparator.BY_TYPE;
            case R.id.sort_by_make:
                return CarComparator.BY_MAKE;
            case R.id.sort_by_name:
                return CarComparator.BY_NAME;
            case R.id.sort_by_price:
                return CarComparator.BY_PRICE;
            default:
                // Any id other than the four sort items falls through to here.
                return null;
        }
    }

    public static final ByName BY_NAME = new CarComparator.ByName();

    public static class ByName implements Comparator<Car> {
        public static final String NAME = "Name";

        private ByName() {}

        @Override
        public int compare(final Car o1, final Car o2) {
            // Despite the class name, this orders by vendor text, ignoring case, so "abc" and
            // "ABC" compare as equal.
            return o1.getVendor().compareToIgnoreCase(o2.getVendor());
        }

        @Override
        public int hashCode() {
            // The hash code is the same resource id that getById switches on to return this
            // instance.
            return R.id.sort_by_name;
        }

        @Override
        public String toString() {
            return NAME;
        }
    }

    public static final ByPrice BY_PRICE = new ByPrice();

    public static class ByPrice implements Comparator<Car> {
        public static final String NAME = "Price";

        private ByPrice() {}

        @Override
        public int compare(@NonNull Car o1, @NonNull Car o2) {
            // Double.compare gives a total order: NaN sorts after every number, and -0.0 sorts
            // before 0.0.
            return Double.compare(o1.getTotalAmount(), o2.getTotalAmount());
        }

        @Override
        public int hashCode() {
            return R.id.sort_by_price;
        }

        @Override
        public String toString() {
            return NAME;
        }
    }

    public static final ByType BY_TYPE = new ByType();

    public static class ByType implements Comparator<Car> {
        public static final String NAME = "Type";

        private ByType() {}

        @Override
        public int compare(@NonNull Car o1, @NonNull Car o2) {
            // Car sizes are compared as integers. A numeric string parses directly, so "4" becomes
            // 4. A null size becomes 999, which places it after numeric codes below 999. Any other
            // non-numeric string uses its String hashCode, which can be negative and so can land
            // anywhere in the order.
            int i1, i2;
            try {
                i1 = Integer.parseInt(o1.getCarSize());
            } catch (Exception e) {
                i1 = (o1.getCarSize() == null) ? 999 : o1.getCarSize().hashCode();
            }
            try {
                i2 = Integer.parseInt(o2.getCarSize());
            } catch (Exception e) {
                i2 = (o2.getCarSize() == null) ? 999 : o2.getCarSize().hashCode();
            }
            return ObjectUtils.compare(i1, i2);
        }

        @Override
        public int hashCode() {
            return R.id.sort_by_car_type;
        }

        @Override
        public String toString() {
            return NAME;
        }
    }

    public static final ByMake BY_MAKE = new ByMake();

    public static class ByMake implements Comparator<Car> {
        public static final String NAME = "Make";

        private ByMake() {}

        @Override
        public int compare(@NonNull Car o1, @NonNull Car o2) {
            // The make-model names are compared through ObjectUtils rather than directly.
            return ObjectUtils.compare(o1.getCarMakeModelName(), o2.getCarMakeModelName());
        }

        @Override
        public int hashCode() {
            return R.id.sort_by_make;
        }

        @Override
        public String toString() {
            return NAME;
        }
    }
}
