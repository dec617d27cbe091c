package app.goals

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The review dialog's save task (kind 16, the only kind its caller ReviewSaveClickListener hands
 * over): stores the typed review on the book through the view model's book repository.
 */
class ComputeFenleTraLambda(
    private val book: BookModel,
    private val review: String,
    private val viewModel: BookReviewViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        book.review = review
        viewModel.bookRepository.saveBooks(listOf(book))
    }
}
