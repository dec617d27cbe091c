/*
 * Queued analytics event that carries an EventTime and an AudioTrackConfig. When ListenerSet
 * invokes it for each listener, it calls z for type 0 or D for any other type.
 */
package app.dispatch4;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioConfigEvent implements ListenerSet.Event {
    public final int type;
    public final EventTime eventTime;
    public final AudioSink.AudioTrackConfig config;

    public AudioConfigEvent(EventTime eventTime, AudioSink.AudioTrackConfig config, int type) {
        super();
        this.type = type;
        // Both branches store the same values, so type matters only for the dispatch in invoke.
        if (type == 0) {
            this.eventTime = eventTime;
            this.config = config;
        } else {
            this.eventTime = eventTime;
            this.config = config;
        }
    }

    @Override
    public final void invoke(Object o) {
        // o is cast directly, so a listener that is not an AnalyticsListener throws
        // ClassCastException.
        if (type == 0) {
            AudioSink.AudioTrackConfig config = this.config;
            ((AnalyticsListener) o).z(eventTime, config);
            return;
        }
        AudioSink.AudioTrackConfig config = this.config;
        ((AnalyticsListener) o).D(eventTime, config);
    }
}
