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
        // An index of zero or below fails as not found before any widget is removed.
        if (collectionIndex <= 0) {
            return ShelfResult.Failure(failure = ShelfFailure.ITEM_NOT_FOUND)
        }

        val selectUseCase = openUseCase.getSelectShelfCollection()
        val widgetRepository = openUseCase.getWidgetRepository()
        // The widget is removed before the selection runs, so it stays removed even when the
        // selection below fails.
        val widgetKey = widgetRepository.removeWidget(collectionIndex = collectionIndex)
        val collectionShelfResult =
            runStorageOperation {
                selectUseCase.selectShelfCollection(widgetKey = widgetKey)
            }
        // On failure the library view is left unchanged.
        if (collectionShelfResult is ShelfResult.Failure) {
            return collectionShelfResult
        }

        // Switch the library to the bookshelf view once the collection is selected.
        val setLibraryView = openUseCase.getSetLibraryView()
        setLibraryView.getRepository().setLibraryView(view = LibraryView.BOOKSHELF)

        return ShelfResult.Success(kotlin.Unit)
    }
}
