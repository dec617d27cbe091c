/*
 * Holds every value that the queue's upload needs after a suspension. That includes its lock, the
 * pending work, iterators over nested entry maps, the current item, running counts of uploaded and
 * failed items, and the last error. invokeSuspend stores the result, sets the sign bit on label to
 * mark a resumption and re-enters upload with this continuation. upload then takes its arguments
 * from these fields instead of the false and null passed, so the loop continues where it stopped
 * rather than starting again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class UploadQueueContinuation(queue: LibraryUploadQueue, completion: ContinuationImpl) : ContinuationImpl(completion) {
    internal var force: Boolean = false
    internal var ownerId: String? = null
    internal var mutex: Mutex? = null
    internal var pending: List<Any?>? = null
    internal var lastError: Exception? = null
    internal var entryIterator: Iterator<Any?>? = null
    internal var entries: Map<String, Any?>? = null
    internal var innerIterator: Iterator<Any?>? = null
    internal var innerEntries: Map<String, Any?>? = null
    internal var current: Any? = null
    internal var index: Int = 0
    internal var total: Int = 0
    internal var uploaded: Int = 0
    internal var failed: Int = 0
    internal var result: Any? = null
    internal var label: Int = 0
	internal val queue: LibraryUploadQueue
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // resumes upload; its real arguments are kept in this continuation
        @Suppress("UNCHECKED_CAST")
        val upload = queue::upload as (Boolean, String?, Continuation<Any?>) -> Any?
        return upload(false, null, this)
    }

	init {
		this.queue = queue
	}
}
