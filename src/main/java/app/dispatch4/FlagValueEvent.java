/*
 * Analytics event that hands an EventTime, a boolean and an int to an AnalyticsListener's h on
 * each invoke; it has a single dispatch and no type field.
 */
package app.dispatch4;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class FlagValueEvent implements ListenerSet.Event {
    public final EventTime eventTime;
    public final boolean flag;
    public final int value;

    public FlagValueEvent(EventTime eventTime, boolean flag, int value) {
        super();
        this.eventTime = eventTime;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void invoke(Object o) {
        int value = this.value;
        ((AnalyticsListener) o).h(eventTime, flag, value);
    }
}
