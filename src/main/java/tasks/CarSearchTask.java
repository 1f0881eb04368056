package tasks;

/**
 * Compiler-merged callbacks, one case per selector; 0 is the one the Application installs at start.
 */
public final class CarSearchTask extends HotelUpsellCallback {
    public final int selector;

    public CarSearchTask(int selector) {
        this.selector = selector;
    }
}
