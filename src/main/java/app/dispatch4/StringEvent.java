/*
 * Analytics event that carries an EventTime and a String and is dispatched by type to B, R, E or C
 * on an AnalyticsListener.
 */
package app.dispatch4;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class StringEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;
    public final String value;

    public StringEvent(EventTime eventTime, String value, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.value = value;
    }

    /**
     * The two long arguments are kept in no field, and every branch stores the same fields, so
     * this gives the same event as the three-argument constructor with the same type.
     */
    public StringEvent(EventTime eventTime, String value, long totalBytesLoaded, long bitrateEstimate, int type) {
        super();
        this.type = type;
        if (type == 0) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 1) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 2) {
            this.eventTime = eventTime;
            this.value = value;
        } else {
            this.eventTime = eventTime;
            this.value = value;
        }
    }

    @Override
    public final void invoke(Object o) {
        // Type 0 calls B, 1 calls R, 2 calls E, and any other value calls C.
        if (type == 0) {
            String value = this.value;
            ((AnalyticsListener) o).B(eventTime, value);
            return;
        }
        if (type == 1) {
            AnalyticsListener listener = (AnalyticsListener) o;
            listener.R(eventTime, this.value);
            return;
        }
        if (type == 2) {
            String value = this.value;
            ((AnalyticsListener) o).E(eventTime, value);
            return;
        }
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.C(eventTime, this.value);
    }
}
