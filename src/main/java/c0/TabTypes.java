package c0;

/**
 * The flight booking screen's tabs as int constants (1 flight legs, 2 travellers, 3 airports), the
 * form the compiler gave that enum: createTypes lists the first n, toIndex gives a type's position,
 * title its tab's title.
 */
public final class TabTypes {
    private TabTypes() {
    }

    public static int[] createTypes(int count) {
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }

    public static int toIndex(int type) {
        return type - 1;
    }

    /** The tab's title for its type. */
    public static String title(int type) {
        switch (type) {
            case 1:
                return "Flights";
            case 2:
                return "Travellers";
            case 3:
                return "Airports";
            default:
                return "";
        }
    }
}
