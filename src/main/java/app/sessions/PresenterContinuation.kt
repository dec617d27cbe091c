/*
 * Holds the locals and progress label of a suspended showBookSessions call; the file-level
 * suppression lets it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.session.SessionListContract
import com.velrefen.draletra.ui.session.SessionListPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Saved state for resuming SessionListPresenter.showBookSessions.
class PresenterContinuation(
    @JvmField val presenter: SessionListPresenter,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField
    var book: BookModel? = null
    @JvmField
    var view: SessionListContract.View? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call as a resumption, e.g. label 1 becomes -2147483647;
        // showBookSessions then gets null as its first argument and reads its state from this
        // object.
        label = label or Integer.MIN_VALUE
        return presenter.showBookSessions(null, this)
    }
}
