/*
 * Runs one of two suspendable bodies chosen by kind: kind 6 rebuilds the main screen's bottom
 * navigation from the stored library view, and any other kind invokes second as a
 * BookshelfTaskLambda. For kind 6, first is an optional widget id and second the
 * MainActivityViewModel, and the result is posted to navigationEvent. The receiver argument is
 * never read.
 */
package app.draletra.coroutines2

import app.bookshelf.async.BookshelfTaskLambda
import app.bookshelf.async.SelectShelfCollectionLambda
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.mainActivity.BottomNavigationTabsProvider
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.BottomNavigationTabsData
import kotlinx.coroutines.flow.first
import util.BookListUtils

// Several coroutine bodies share this class; kind selects which one runs.
class DraletraCoroutineLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, so kind 6 skips the shelf selection step.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            6 -> {
                val viewModel = second as MainActivityViewModel
                val widgetId = first as Int?
                if (widgetId != null) {
                    SelectShelfCollectionLambda(widgetId, viewModel.openBeldeZaUseCase)()
                }
                // Takes only the first emitted library view, so the tabs are built once rather
                // than following later changes.
                val view = viewModel.observeLibraryViewUseCase.repository.observeLibraryView().first()
                val switchMap =
                    BottomNavigationTabsProvider.WhenMappings.`$SwitchMap$com$velrefen$draletra$library$domain$model$LibraryView`
                // The table maps the view's ordinal to branch 1, 2 or 3; a view mapped to 2 picks
                // the grid item, and any other value throws.
                val libraryMenuItemId = when (switchMap[view.ordinal]) {
                    1 -> R.id.carousel_menu_item
                    2 -> R.id.grid_menu_item
                    3 -> R.id.bookshelf_menu_item
                    else -> throw NoWhenBranchMatchedException()
                }
                // The library tab leads, followed by the four fixed tabs in this order.
                val menuItemIds = BookListUtils.listOf(
                    arrayOf(
                        libraryMenuItemId, R.id.goals_menu_item,
                        R.id.progress_menu_item, R.id.assistant_menu_item,
                        R.id.store_menu_item,
                    ),
                )
                // Uses the same mapping as above, so the menu resource matches the library item
                // chosen earlier.
                val menuRes = when (switchMap[view.ordinal]) {
                    1 -> R.menu.bottom_nav_carousel_progress_items
                    2 -> R.menu.bottom_nav_grid_progress_items
                    3 -> R.menu.bottom_nav_bookshelf_progress_items
                    else -> throw NoWhenBranchMatchedException()
                }
                // postValue hands the data to the main thread, so this body can run off it.
                viewModel.navigationEvent.postValue(BottomNavigationTabsData(menuItemIds, menuRes))
                // Kind 6 yields Unit; other kinds yield whatever the task returns.
                Unit
            }
            else -> {
                (second as BookshelfTaskLambda).invoke()
            }
        }
    }
}
