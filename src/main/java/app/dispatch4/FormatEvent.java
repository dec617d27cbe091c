/*
 * Analytics event that holds an EventTime and a Format; invoke calls m for type 0 and i for any
 * other type.
 */
package app.dispatch4;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class FormatEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;
    public final Format format;

    public FormatEvent(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int type) {
        super();
        this.type = type;
        // Both branches keep the same values, and the DecoderReuseEvaluation argument is stored in
        // no field, so listeners receive only the time and the format.
        if (type == 0) {
            this.eventTime = eventTime;
            this.format = format;
        } else {
            this.eventTime = eventTime;
            this.format = format;
        }
    }

    @Override
    public final void invoke(Object o) {
        if (type == 0) {
            Format format = this.format;
            ((AnalyticsListener) o).m(eventTime, format);
            return;
        }
        Format format = this.format;
        ((AnalyticsListener) o).i(eventTime, format);
    }
}
