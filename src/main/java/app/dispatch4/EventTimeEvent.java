/*
 * Analytics event that holds only an EventTime. invoke casts each listener ListenerSet passes in
 * to AnalyticsListener and calls one of seven single-argument methods, chosen by type.
 */
package app.dispatch4;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class EventTimeEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;

    /**
     * All six branches store the same value, so the type only decides the dispatch in invoke.
     */
    public EventTimeEvent(EventTime eventTime, int type) {
        super();
        this.type = type;
        if (type == 1) {
            this.eventTime = eventTime;
        } else if (type == 2) {
            this.eventTime = eventTime;
        } else if (type == 3) {
            this.eventTime = eventTime;
        } else if (type == 4) {
            this.eventTime = eventTime;
        } else if (type != 5) {
            this.eventTime = eventTime;
        } else {
            this.eventTime = eventTime;
        }
    }

    public EventTimeEvent(EventTime obj, Object o, int type) {
        super();
        this.type = type;
        this.eventTime = obj;
    }

    @Override
    public final void invoke(Object o) {
        // Mapping: 0 calls N, 1 calls k, 2 calls K, 3 calls l, 4 calls Q and 5 calls c. Any other
        // value, negative ones included, reaches J at the end.
        if (type == 0) {
            EventTime eventTime = this.eventTime;
            ((AnalyticsListener) o).N(eventTime);
            return;
        }
        if (type == 1) {
            EventTime eventTime = this.eventTime;
            ((AnalyticsListener) o).k(eventTime);
            return;
        }
        if (type == 2) {
            EventTime eventTime = this.eventTime;
            ((AnalyticsListener) o).K(eventTime);
            return;
        }
        if (type == 3) {
            EventTime eventTime = this.eventTime;
            ((AnalyticsListener) o).l(eventTime);
            return;
        }
        if (type == 4) {
            AnalyticsListener listener = (AnalyticsListener) o;
            listener.Q(this.eventTime);
            return;
        }
        if (type == 5) {
            EventTime eventTime = this.eventTime;
            ((AnalyticsListener) o).c(eventTime);
            return;
        }
        EventTime eventTime = this.eventTime;
        ((AnalyticsListener) o).J(eventTime);
    }
}
