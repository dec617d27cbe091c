/*
 * Analytics event that pairs an EventTime with an int and passes both to one of eight
 * AnalyticsListener methods, chosen by type. Two constructors fix the type, at 7 and 1, while the
 * third takes it as an argument, so the constructor used decides which listener method runs.
 */
package app.dispatch4;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class IntEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;
    public final int value;

    /**
     * Fixes type 7, which invoke sends to H; the long argument is kept in no field.
     */
    public IntEvent(int value, long ignored, EventTime eventTime) {
        this.type = 7;
        this.eventTime = eventTime;
        this.value = value;
    }

    /**
     * Each branch stores the same values; type is only read in invoke.
     */
    public IntEvent(EventTime eventTime, int value, int type) {
        super();
        this.type = type;
        if (type == 2) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 3) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 4) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 5) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type == 6) {
            this.eventTime = eventTime;
            this.value = value;
        } else if (type != 7) {
            this.eventTime = eventTime;
            this.value = value;
        } else {
            this.eventTime = eventTime;
            this.value = value;
        }
    }

    /**
     * Fixes type 1, so invoke calls q with the value; the MediaItem is kept in no field.
     */
    public IntEvent(EventTime eventTime, MediaItem mediaItem, int value) {
        this.type = 1;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object o) {
        // Mapping: 0 calls o, 1 calls q, 2 calls F, 3 calls t, 4 calls v, 5 calls u and 6 calls y.
        // 7 and any other value fall through to H.
        if (type == 0) {
            int value = this.value;
            ((AnalyticsListener) o).o(eventTime, value);
            return;
        }
        if (type == 1) {
            int value = this.value;
            ((AnalyticsListener) o).q(eventTime, value);
            return;
        }
        if (type == 2) {
            int value = this.value;
            ((AnalyticsListener) o).F(eventTime, value);
            return;
        }
        if (type == 3) {
            AnalyticsListener listener = (AnalyticsListener) o;
            listener.t(eventTime, this.value);
            return;
        }
        if (type == 4) {
            int value = this.value;
            ((AnalyticsListener) o).v(eventTime, value);
            return;
        }
        if (type == 5) {
            int value = this.value;
            ((AnalyticsListener) o).u(eventTime, value);
            return;
        }
        if (type == 6) {
            int value = this.value;
            ((AnalyticsListener) o).y(eventTime, value);
            return;
        }
        int value = this.value;
        ((AnalyticsListener) o).H(eventTime, value);
    }
}
