/*
 * Immutable value holding one user agent and the dates its heartbeats were recorded. It hands them
 * out through the HeartBeatResult accessors and is compared by value.
 */
package heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResultValue extends HeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    public HeartBeatResultValue(String userAgent, ArrayList usedDates) {
        // A null user agent is rejected so that equals, hashCode and toString can dereference it.
        // The date list is stored without a check.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
        }
    }

    // Dates on which heartbeats were recorded for this user agent.
    @Override
    public final List a() {
        return this.usedDates;
    }

    // User agent the heartbeats belong to.
    @Override
    public final String b() {
        return this.userAgent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            // Any HeartBeatResult can equal this one, since the other side is read through its
            // accessors. Two implementations with the same agent and date list therefore compare
            // equal.
            if (obj instanceof HeartBeatResult) {
                HeartBeatResult other = (HeartBeatResult)obj;
                if (this.userAgent.equals(other.b()) && this.usedDates.equals(other.a())) {
                    return true;
                }
            }

            return false;
        }
    }


    @Override
    public final int hashCode() {
        // XORs each field hash with 1000003 and multiplies by it, so values that are equal under
        // equals give equal hashes.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003 ^ this.usedDates.hashCode());
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
