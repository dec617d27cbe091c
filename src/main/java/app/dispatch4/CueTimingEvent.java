/*
 * Serves two roles. As a ListenerSet event, it passes flags, offset and an EventTime to an
 * AnalyticsListener's G. As a Consumer of CuesWithTiming, it encodes each batch of cues and writes
 * the bytes as one sample through the b instance. The output field holds whatever the chosen
 * constructor stored, and invoke and accept each cast it to their own type.
 */
package app.dispatch4;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.base.Preconditions;

public final class CueTimingEvent implements ListenerSet.Event, Consumer {

    public final Object output;
    public final int flags;
    public final long offsetUs;

    /**
     * Listener event form: holds an EventTime that is passed to
     * {@link AnalyticsListener#G} together with the flags and offset.
     */
    public CueTimingEvent(EventTime eventTime, int flags, long offsetUs, long ignored) {
        this.output = eventTime;
        this.flags = flags;
        this.offsetUs = offsetUs;
    }

    @Override
    public void invoke(Object o) {
        EventTime eventTime = (EventTime) this.output;
        ((AnalyticsListener) o).G(this.flags, this.offsetUs, eventTime);
    }

    /**
     * Consumer form: encodes received cues and writes them as a sample to the output.
     */
    public CueTimingEvent(androidx.media3.extractor.text.b captionView, long minRuntimeUs, int flags) {
        this.output = captionView;
        this.offsetUs = minRuntimeUs;
        this.flags = flags;
    }

    @Override
    public void accept(Object o) {
        androidx.media3.extractor.text.b captionView = (androidx.media3.extractor.text.b) this.output;
        CuesWithTiming cuesWithTiming = (CuesWithTiming) o;
        // The encoded byte length is used both to load buffer c and as the sample size in the
        // later g call.
        byte[] encodedCuesWithTiming = CueEncoder.a(cuesWithTiming.a, cuesWithTiming.c);
        captionView.c.L(encodedCuesWithTiming.length, encodedCuesWithTiming);
        captionView.a.f(encodedCuesWithTiming.length, captionView.c);
        long runtimeUs = cuesWithTiming.b;

        // With no base time (t_2 equal to Long.MAX_VALUE), the offset is added to the cue time: an
        // offset of 500 and a cue time of 1000 give 1500. With a base of 2000, the result is 1000
        // + 2000 = 3000 and the offset is dropped. An unset cue time leaves the offset as the
        // time.
        long minRuntimeUs = this.offsetUs;
        // -9223372036854775807L marks an unset time.
        if (runtimeUs == -9223372036854775807L) {
            Preconditions.q(captionView.h.t_2 == Long.MAX_VALUE);
        } else if (captionView.h.t_2 == Long.MAX_VALUE) {
            minRuntimeUs += runtimeUs;
        } else {
            minRuntimeUs = runtimeUs + captionView.h.t_2;
        }
        // The lowest bit of flags is set on every written sample, whatever flags the constructor
        // received.
        captionView.a.g(minRuntimeUs, this.flags | 1, encodedCuesWithTiming.length, 0, null);
    }
}
