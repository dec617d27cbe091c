package app.support

import android.os.Handler
import android.os.Looper

/**
 * Creates a new [Handler] bound to the main looper on every call.
 */
object MainHandlerProvider : Function0<Handler> {
    /**
     * Nothing is cached; every call returns a new, distinct Handler.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
