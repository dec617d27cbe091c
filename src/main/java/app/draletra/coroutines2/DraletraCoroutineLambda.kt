package app.draletra.coroutines2

import app.bookshelf.async.BookshelfTaskLambda
import app.bookshelf.async.SelectShelfCollectionLambda
import collections.CollectionHelpers
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.usecase.selectShelfCollection
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel
import com.velrefen.draletra.ui.mainActivity.BottomNavigationTabsProvider
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.BottomNavigationTabsData
import com.velrefen.draletra.ui.onboarding_v2.presentation.GoalNotificationLambda
import com.velrefen.draletra.ui.progress.usecase.FetchReadathonsStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.`FetchReadathonsStatsUseCase$invoke$2$invokeSuspend$$inlined$compareBy$1`
import com.velrefen.draletra.ui.progress.usecase.`FetchReadathonsStatsUseCase$invoke$2$invokeSuspend$$inlined$thenBy$1`
import app.support.DslHelper
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import util.BookListUtils
import textutils.TextUtilsKt

// Several coroutine bodies share this class; kind selects which one runs.
class DraletraCoroutineLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, so only kinds that never read first may be built with this constructor.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            2 -> {
                val book = first as KindleLibraryBookModel
                val query = DslHelper.concat(book.title, " ", book.author)
                val searchBookUseCase = (second as ImportKindleLibraryUseCase).searchBookUseCase
                val found = withContext(
                    searchBookUseCase.dispatcher,
                    GoalNotificationLambda(searchBookUseCase, query, null, 4),
                )
                // Only the first search hit is used; with no hits, null is returned and nothing is
                // changed.
                val model = CollectionHelpers.firstOrNull(found as List<*>) as BookModel?
                if (model != null) {
                    // localId must be replaced before the loop so every annotation is relinked to
                    // the asin.
                    model.localId = book.asin
                    for (annotations in book.annotations) {
                        annotations.bookId = model.localId
                    }
                    // A blank Kindle cover keeps the image from the search result.
                    if (!TextUtilsKt.isBlank(book.coverUrl)) {
                        model.imageUrl = book.coverUrl
                    }
                }
                model
            }
            3 -> {
                val repository = (second as FetchReadathonsStatsUseCase).calrenixRepository
                val readathons = ArrayList<CalrenixModel>()
                // The cached calrenix goes in first so it wins over a same-id entry from the
                // newest list when duplicates are dropped.
                val cached = repository.getCachedCalrenix()
                if (cached != null) {
                    readathons.add(cached)
                }
                val all = CollectionHelpers.plus(readathons, repository.getUserNewestCalrenix() as List<*>)
                // Keeps only the first calrenix for each id
                val seen = HashSet<Any?>()
                val distinct = ArrayList<CalrenixModel>()
                for (item in all) {
                    val calrenix = item as CalrenixModel
                    if (seen.add(calrenix.id)) {
                        distinct.add(calrenix)
                    }
                }
                for (calrenix in distinct) {
                    // status is filled from calrenixStatus on the kept items only, before
                    // sorting.
                    calrenix.status = calrenix.calrenixStatus
                }
                val comparator = `FetchReadathonsStatsUseCase$invoke$2$invokeSuspend$$inlined$compareBy$1`<CalrenixModel>()
                CollectionHelpers.sortedWith(
                    `FetchReadathonsStatsUseCase$invoke$2$invokeSuspend$$inlined$thenBy$1`(comparator),
                    distinct,
                )
            }
            6 -> {
                val viewModel = second as MainActivityViewModel
                // A null widget id skips opening a shelf collection.
                val widgetId = first as Int?
                if (widgetId != null) {
                    selectShelfCollection(SelectShelfCollectionLambda(widgetId, viewModel.openBeldeZaUseCase, null))
                }
                // first() takes one emitted value and stops observing.
                val view = viewModel.observeLibraryViewUseCase.repository.observeLibraryView().first() as LibraryView
                val switchMap =
                    BottomNavigationTabsProvider.WhenMappings.`$SwitchMap$com$velrefen$draletra$library$domain$model$LibraryView`
                // The same ordinal mapping picks both the menu item and the menu resource, so they
                // always match; unmapped values throw.
                val libraryMenuItemId = when (switchMap[view.ordinal]) {
                    1 -> R.id.carousel_menu_item
                    2 -> R.id.grid_menu_item
                    3 -> R.id.bookshelf_menu_item
                    else -> throw NoWhenBranchMatchedException()
                }
                // The library tab comes first, followed by the fixed tabs in this order.
                val menuItemIds = BookListUtils.listOf(
                    arrayOf(
                        libraryMenuItemId, R.id.goals_menu_item,
                        R.id.progress_menu_item, R.id.assistant_menu_item,
                        R.id.store_menu_item,
                    ),
                )
                val menuRes = when (switchMap[view.ordinal]) {
                    1 -> R.menu.bottom_nav_carousel_progress_items
                    2 -> R.menu.bottom_nav_grid_progress_items
                    3 -> R.menu.bottom_nav_bookshelf_progress_items
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.navigationEvent.postValue(BottomNavigationTabsData(menuItemIds, menuRes))
                Unit
            }
            else -> {
                (second as BookshelfTaskLambda).invoke()
            }
        }
    }
}
