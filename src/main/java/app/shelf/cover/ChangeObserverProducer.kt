package app.shelf.cover

import app.task.TaskRunnable
import com.dornetia.sdk.billing.a_2
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ChangeObserverProducer(
    private val observer: RealmChangeObserver,
    private val callback: Function1<Any?, Any?>
) {
    suspend fun ProducerScope<Any?>.produceChanges() {
        // Both refs are shared between the task posted to the observer's handler
        // and the block that runs when the producer is closed.
        val prior = Ref.ObjectRef<Any?>()
        val registration = Ref.ObjectRef<Any?>()
        val observerThunk = TaskRunnable(22, prior, registration, this, callback)
        val posted = observer.getHandler().post(observerThunk)
        // Post returns false when the handler's looper is quitting; check then throws
        // IllegalStateException before awaitClose is reached.
        check(posted)
        val awaitCloseThunk = a_2(11, observer, registration, prior)
        // Suspends until the channel is closed or cancelled, then runs cleanup with the same refs.
        awaitClose(awaitCloseThunk)
    }
}
