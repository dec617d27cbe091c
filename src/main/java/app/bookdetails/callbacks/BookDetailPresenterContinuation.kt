package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [BookDetailPresenter.deleteBook]; resuming it stores the result
 * and re-enters the presenter's suspend function.
 */
internal class BookDetailPresenterContinuation(
    val presenter: BookDetailPresenter,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    /**
     * Holds the value the suspended call resumed with, for deleteBook to read.
     */
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // This sets the top bit of label, so 0 becomes Integer.MIN_VALUE, before deleteBook is
        // re-entered with this same object.
        label = label or Integer.MIN_VALUE
        return presenter.deleteBook(this)
    }
}
