/*
 * Adapts one set of values to three callback interfaces, each reading target as a different type:
 * a ViewGroup for window insets, an AnalyticsListener.EventTime for a player event, and a
 * DefaultSurfaceProcessor for a snapshot request. Only the method that matches target's actual
 * type can run, and the others fail their cast with ClassCastException.
 */
package app.dispatch4

import android.view.View
import android.view.ViewGroup
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.velrefen.draletra.ui.main.applyFloatingNavigationInsets
import completion.CompleterTask
import snapshot.SnapshotRequest
import tasks.ProcessorTask

class FloatingInsetsHandler(val first: Int, val second: Int, val target: Any?) : OnApplyWindowInsetsListener, ListenerSet.Event<Any>, CallbackToFutureAdapter.Resolver<Any?> {
    constructor(first: Int, target: ViewGroup, second: Int) : this(first, second, target)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val group: ViewGroup = target as ViewGroup
        applyFloatingNavigationInsets(first, group, second, insets)
        // Returns the insets it received unchanged, so this listener consumes none of them.
        return insets
    }

    override fun invoke(it: Any) {
        val eventTime = target as AnalyticsListener.EventTime
        val completedTime = second
        (it as AnalyticsListener).r(eventTime, first, completedTime)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val processor = target as DefaultSurfaceProcessor
        val request = SnapshotRequest(first, second, completer)
        processor.e(ProcessorTask(4, processor, request), CompleterTask(completer, 17))
        // This string is only the future's debug tag, and the snapshot outcome reaches callers
        // through completer.
        return "DefaultSurfaceProcessor#snapshot"
    }
}
