package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.OpenBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import com.velrefen.draletra.library.domain.model.LibraryView

class SelectShelfCollectionLambda(
    private val collectionIndex: Int,
    private val openUseCase: OpenBeldeZaUseCase,
) {
    suspend operator fun invoke(): ShelfResult<kotlin.Unit> {
        // An index of zero or below fails as not found before any widget is read.
        if (collectionIndex <= 0) {
            return ShelfResult.Failure(reason = ShelfFailure.ITEM_NOT_FOUND)
        }

        val selectUseCase = openUseCase.selectShelfCollection
        val widgetRepository = openUseCase.widgetRepository
        // The widget's stored collection is read before the selection runs; a widget without one
        // fails as not found.
        val widgetKey = widgetRepository.loadWidget(widgetId = collectionIndex)
            ?: return ShelfResult.Failure(reason = ShelfFailure.ITEM_NOT_FOUND)
        val collectionShelfResult =
            runStorageOperation {
                selectUseCase.selectShelfCollectionSuspend(key = widgetKey)
            }
        // On failure the library view is left unchanged.
        if (collectionShelfResult is ShelfResult.Failure) {
            return collectionShelfResult
        }

        // Switch the library to the bookshelf view once the collection is selected.
        val setLibraryView = openUseCase.setLibraryView
        setLibraryView.repository.setLibraryView(libraryView = LibraryView.BOOKSHELF)

        return ShelfResult.Success(kotlin.Unit)
    }
}
