/*
 * A Firebase In-App Messaging rate limit fixed at one event per window under a constant limiter
 * key; only the time-to-live comes from the caller. Equality and hashing depend only on that
 * time-to-live, since key and limit never vary.
 */
package app.inapp;

import com.google.firebase.inappmessaging.model.RateLimit;

public final class AppForegroundRateLimit extends RateLimit {
    public final long timeToLiveMillis;

    public AppForegroundRateLimit(long timeToLiveMillis) {
        this.timeToLiveMillis = timeToLiveMillis;
    }

    // From RateLimit
    @Override
    public long limit() {
        return 1;
    }

    // From RateLimit
    @Override
    public String limiterKey() {
        return "APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY";
    }

    // From RateLimit
    @Override
    public long timeToLiveMillis() {
        return timeToLiveMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof RateLimit) {
            RateLimit rateLimit = (RateLimit) o;
            // Equality is checked through the RateLimit accessors, not the class, so any RateLimit
            // with the same key, limit 1 and equal time-to-live compares equal.
            return "APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY".equals(rateLimit.limiterKey())
                    && 1 == rateLimit.limit()
                    && timeToLiveMillis == rateLimit.timeToLiveMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long value = 1;
        // The fixed limit 1 folds to 1 with the long-hash formula. That is XORed with a constant,
        // multiplied by 1000003, and XORed with the folded time-to-live.
        return ((int) (value ^ (value >>> 32)) ^ 0x19a248ad) * 1000003
                ^ (int) (timeToLiveMillis ^ (timeToLiveMillis >>> 32));
    }

    @Override
    public String toString() {
        return "RateLimit{limiterKey=" + "APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY"
                + ", limit=" + 1
                + ", timeToLiveMillis=" + timeToLiveMillis
                + "}";
    }
}
