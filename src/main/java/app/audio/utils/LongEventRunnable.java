/*
 * Runnable that carries one long value to one of two unrelated targets chosen by type. Type 0
 * passes it to the audio renderer listener behind an EventDispatcher. Other types cast the target
 * to the date picker's h_2 and show the value, formatted, as a field error.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class LongEventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final long timeUs;

    public LongEventRunnable(Object target, long timeUs, int type) {
        this.type = type;
        this.target = target;
        this.timeUs = timeUs;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                androidx.media3.exoplayer.e_2 audioRendererHolder = ((AudioRendererEventListener.EventDispatcher) this.target).b;
                String str = Util.a;
                audioRendererHolder.a.s.F(this.timeUs);
                return;
            default:
                com.google.android.material.datepicker.h_2 textInputErrorHandler = (com.google.android.material.datepicker.h_2) this.target;
                long timeUs = this.timeUs;
                // Each space in the formatted text becomes U+00A0, a no-break space, so a line
                // break cannot split it. The result is then inserted into the format string held
                // in field e.
                String formatted = com.google.android.material.datepicker.k_2.b(timeUs);
                textInputErrorHandler.a.setError(String.format(textInputErrorHandler.e, formatted.replace(' ', (char) 160)));
                textInputErrorHandler.a();
                return;
        }
    }
}
