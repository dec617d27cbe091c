/*
 * Immutable DateTimePeriod that holds days, seconds and nanoseconds exactly as passed in. h
 * returns seconds, a returns nanoseconds and g returns days, with no normalization, so 90 seconds
 * are reported as 90.
 */
package app.time;

import kotlinx.datetime.DateTimePeriod;

public final class StoredDateTimePeriod extends DateTimePeriod {

    public final long days;
    public final int nanoseconds;
    public final long seconds;

    public StoredDateTimePeriod(final long days, final int nanoseconds, final long seconds) {
        super(0);
        this.days = days;
        this.nanoseconds = nanoseconds;
        this.seconds = seconds;
    }

    @Override
    public final long h() {
        return this.seconds;
    }

    @Override
    public final int a() {
        return this.nanoseconds;
    }

    @Override
    public final long g() {
        return this.days;
    }
}
