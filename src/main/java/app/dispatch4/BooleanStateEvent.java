/*
 * Analytics event that carries an EventTime and a boolean. For each listener ListenerSet passes
 * in, it calls a, d or f depending on type.
 */
package app.dispatch4;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class BooleanStateEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;
    public final boolean enabled;

    public BooleanStateEvent(EventTime eventTime, boolean enabled, int type) {
        super();
        this.type = type;
        // Every branch stores the same two values; type only picks the listener method later.
        if (type == 1) {
            this.eventTime = eventTime;
            this.enabled = enabled;
        } else if (type == 2) {
            this.eventTime = eventTime;
            this.enabled = enabled;
        } else {
            this.eventTime = eventTime;
            this.enabled = enabled;
        }
    }

    @Override
    public final void invoke(Object o) {
        // Dispatch: type 0 calls a, type 1 calls d, and every other value, 2 included, calls f.
        if (type == 0) {
            AnalyticsListener listener = (AnalyticsListener) o;
            listener.a(eventTime, this.enabled);
            return;
        }
        if (type == 1) {
            boolean enabled = this.enabled;
            ((AnalyticsListener) o).d(eventTime, enabled);
            return;
        }
        boolean enabled = this.enabled;
        ((AnalyticsListener) o).f(eventTime, enabled);
    }
}
