/*
 * Loads one widget's content. It reads the collection key that loadWidget returns for widgetCount
 * and checks that the library still has that collection. It then loads the saved collection,
 * gathers the layout settings and decorations, and runs what getBeldeZaFlow builds on the use
 * case's dispatcher. The repositories are resolved through the use case.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSize
import com.velrefen.draletra.bookshelf.domain.repository.coverBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import kotlinx.coroutines.withContext

internal class BeldeZaLoadLambda(private val widgetCount: Int, private val getBeldeZaUseCase: GetBeldeZaUseCase, private val widgetSize: BeldeZaSize) {
    suspend operator fun invoke(): ShelfResult<*> = getBeldeZaUseCase.run {
        // A widget with no saved collection, or one whose collection is gone, ends up as an empty
        // success. A non-positive count skips every repository call.
        if (widgetCount <= 0) ShelfResult.Success(null)
        else beldeZaRepositoryRef.loadWidget(widgetCount)?.let { key ->
            shelfLibraryRepository.loadLibrary()
                .takeIf { library -> library.hasCollection(key) }
                ?.let { library ->
                    val saved = bookshelfRepository.loadCollection(key)
                    val covers = saved.arrangement.coverBookIds()
                    // Without cover ids the full library is used; otherwise the library that
                    // saveLibrary returns for those ids replaces it for this widget.
                    val widgetLibrary = covers.takeIf { ids -> ids.isNotEmpty() }?.let { ids -> shelfLibraryRepository.saveLibrary(library, ids) } ?: library
                    val layout = widgetSettings()
                    val catalog = shelfDecorationRepository.loadDecorations()
                    withContext(coroutineDispatcher) {
                        // getBeldeZaFlow returns a callable value, which the trailing parentheses
                        // invoke.
                        getBeldeZaFlow(this@run, saved, widgetLibrary, layout, catalog, key, widgetSize)()
                    }
                } ?: ShelfResult.Success(null)
        } ?: ShelfResult.Success(null)
    }
}
