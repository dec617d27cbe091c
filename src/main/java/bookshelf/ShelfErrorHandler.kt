package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel

/**
 * Reports an upstream flow failure to the view model as a storage failure.
 */
@JvmInline
value class ShelfErrorHandler(private val viewModel: BookshelfViewModel) {
  suspend operator fun invoke(
    collector: kotlinx.coroutines.flow.FlowCollector<*>,
    exception: Throwable,
  ) {
    // Any exception type becomes STORAGE. The collector is not used and nothing is re-emitted.
    viewModel.emitError(ShelfFailure.STORAGE)
  }
}
