/*
 * Runnable that hands a DecoderCounters object to the audio renderer listener behind an
 * EventDispatcher, using type to choose between two listener calls. Type 0 first enters and leaves
 * the counters' monitor and then calls R. Any other type calls u directly, with no monitor step.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class CounterEventRunnable implements Runnable {
    public final int type;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public CounterEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Arrow-form cases do not fall through, so type 0 runs only this block.
            case 0 -> {
                AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // Synchronizes with threads that update the counters.
                synchronized (decoderCounters) {
                }
                String str = Util.a;
                dispatcher.b.a.s.R(decoderCounters);
            }
            // Every type other than 0 lands here.
            default -> {
                AudioRendererEventListener.EventDispatcher dispatcher2 = this.dispatcher;
                DecoderCounters decoderCounters2 = this.counters;
                String str2 = Util.a;
                dispatcher2.b.a.s.u(decoderCounters2);
            }
        }
    }
}
