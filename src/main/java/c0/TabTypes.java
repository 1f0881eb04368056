package c0;

/**
 * The flight booking screen's tabs as int constants (1 flight legs, 2 travellers, 3 airports), the
 * form the compiler gave that enum: createTypes lists the first n, toIndex gives a type's position.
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
}
