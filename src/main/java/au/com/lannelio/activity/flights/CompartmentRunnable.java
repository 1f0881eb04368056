package au.com.lannelio.activity.flights;

/**
 * Runnables, one case per selector (compiler-merged lambdas).
 */
public final class CompartmentRunnable implements Runnable {
    private final SeatSelectionFragment fragment;
    private final int selector;

    public CompartmentRunnable(SeatSelectionFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1 && fragment.getView() != null) {
            // SeatSelectionFragment.showCompartment: the selected compartment's grid, as wide as the list
            fragment.seatList.setAdapter(fragment.new SeatAdapter(fragment.selectedCompartment, fragment.seatList.getWidth()));
        }
    }
}
