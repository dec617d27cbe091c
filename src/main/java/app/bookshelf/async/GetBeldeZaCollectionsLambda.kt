/*
 * Builds a suspend action that loads the shelf library and returns its collections wrapped in a
 * success result; no failure result is produced here.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase

fun interface GetBeldeZaCollectionsLambda {
    suspend operator fun invoke(): ShelfResult<List<*>>
}

internal fun getBeldeZaCollectionsFlow(useCase: GetBeldeZaCollectionsUseCase): GetBeldeZaCollectionsLambda =
    GetBeldeZaCollectionsLambda {
        ShelfResult.Success(useCase.shelfLibraryRepository.loadLibrary().collections)
    }
