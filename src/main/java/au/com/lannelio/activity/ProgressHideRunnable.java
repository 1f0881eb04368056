package au.com.lannelio.activity;

import au.com.lannelio.activity.vouchers.VoucherCheckoutFragment;

/** Posted work, one case per selector (compiler-merged lambdas). */
public final class ProgressHideRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public ProgressHideRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1: // VoucherCheckoutFragment.Completed: the last request is done
                ((VoucherCheckoutFragment) target).hideProgress();
                break;
            default:
                break;
        }
    }
}
