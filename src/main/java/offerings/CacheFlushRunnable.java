/*
 * Runnable that calls f() on the held OfferingsCache each time it runs. The kind 0 branch and the
 * default branch make the same single call.
 */
package offerings;

import com.revenuecat.purchases.common.offerings.OfferingsCache;

public final class CacheFlushRunnable implements Runnable {

    public final int kind;

    public final OfferingsCache cache;

    public CacheFlushRunnable(OfferingsCache cache, int kind) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.cache.f();
                return;
            default:
                this.cache.f();
                return;
        }
    }
}
