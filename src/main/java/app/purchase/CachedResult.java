/*
 * An immutable pair of a millisecond timestamp and a health flag with value equality over both
 * fields. hashCode is 31 times the timestamp hash plus the flag hash, so results that are equal
 * hash alike.
 */
package app.purchase;

public final class CachedResult {
    public final long timestampMs;
    public final boolean isHealthy;

    public CachedResult(long timestampMs, boolean isHealthy) {
        this.timestampMs = timestampMs;
        this.isHealthy = isHealthy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CachedResult)) return false;
        CachedResult that = (CachedResult) other;
        return this.timestampMs == that.timestampMs && this.isHealthy == that.isHealthy;
    }

    @Override
    public int hashCode() {
        int tsHash = Long.hashCode(timestampMs);
        int healthHash = Boolean.hashCode(isHealthy);
        return 31 * tsHash + healthHash;
    }

    @Override
    public String toString() {
        return "CachedResult(timestampMs=" + timestampMs + ", isHealthy=" + isHealthy + ')';
    }
}
