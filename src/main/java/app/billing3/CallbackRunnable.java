/*
 * Runs a stored callback with a null argument when executed as a Runnable; the kind only decides
 * whether AmazonBilling.r is read first.
 */
package app.billing3;

import com.revenuecat.purchases.amazon.AmazonBilling;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Function1 callback;

    public CallbackRunnable(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Function1 callback = this.callback;
        // Kinds 0 and 1 behave identically, and any other value, negatives included, falls to the
        // default branch.
        switch (i) {
            case 0:
                callback.invoke(null);
                return;
            case 1:
                callback.invoke(null);
                return;
            default:
                // Reads AmazonBilling's static state before running the callback.
                int value = AmazonBilling.r;
                callback.invoke(null);
                return;
        }
    }
}
