/*
 * Stores the filters in preferences and reports success whenever saveFilters returns normally,
 * because the function has no failure result of its own.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.SetShelfFiltersUseCase

suspend fun SetShelfFiltersUseCase.setShelfFiltersSuspend(
    filters: ShelfFilters,
): ShelfResult<Unit> {
    preferencesRepository.saveFilters(filters)
    return ShelfResult.Success(Unit)
}
