/*
 * Binds a collection key to a BeldeZa widget after two checks, that the widget id is positive and
 * that the loaded library still has the collection, and reports which check failed.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase

internal fun interface ConfigureBeldeZaLambda {
    suspend operator fun invoke(): ShelfResult<Unit>
}

internal fun ConfigureBeldeZaLambda(
    widgetId: Int,
    useCase: ConfigureBeldeZaUseCase,
    collectionKey: ShelfCollectionKey,
): ConfigureBeldeZaLambda = ConfigureBeldeZaLambda {
    // Zero or negative ids fail as ITEM_NOT_FOUND without loading the library.
    if (widgetId <= 0) {
        ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
    } else if (!useCase.shelfLibraryRepository.loadLibrary().hasCollection(collectionKey)) {
        ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED)
    } else {
        // updateWidget is reached only after both checks pass.
        useCase.beldeZaRepository.updateWidget(widgetId, collectionKey)
        ShelfResult.Success(Unit)
    }
}
