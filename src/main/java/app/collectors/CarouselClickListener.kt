/*
 * Handles a click in the carousel screen by running the one action picked by the integer kind
 * given at construction. Most branches go through fragment.mainScreenCommonLogic and do nothing
 * when it is null. The others act on the selected book through bookListViewModel and
 * bookDetailsLogic. Kinds 0 and 6 both show the collection list, and kinds 1 and 10 both open the
 * add-book dialog.
 */
package app.collectors

import android.view.View
import app.startup.CallbackAdapter
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.settings.SettingsFragment
import settings.StoreOrFeedbackAction

// Click listener for navigation — kind parameter determines which branch runs
class CarouselClickListener(
    val fragment: MainCarouselFragment,
    val kind: Int
) : View.OnClickListener {
    /**
     * The kind is fixed per listener, so one instance always runs the same branch; any kind
     * outside 0 to 10 falls to the rate dialog.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.mainScreenCommonLogic?.showCollectionList()
            }
            1 -> {
                // The chosen book reaches CarouselBookCallback kind 2, which wraps it in a
                // one-item list and passes it to setBooks without scrolling.
                fragment.mainScreenCommonLogic?.showAddBookDialog(
                    CarouselBookCallback(
                        fragment,
                        2
                    )
                )
            }
            2 -> {
                // The event carries the number of books currently loaded, so with three books it
                // sends AddBook(3).
                fragment.bookListViewModel.handleEvent(
                    MainScreenUserEvents.AddBook(fragment.bookListViewModel.books.size)
                )
            }
            3 -> {
                fragment.mainScreenCommonLogic?.showBookList()
            }
            4 -> {
                val commonLogic = fragment.mainScreenCommonLogic
                if (commonLogic != null) {
                    val fragmentManager2 = commonLogic.fragmentManager
                    val dialogFragment = BookFiltersDialogFragment().apply {
                        // The saved filter goes through CallbackAdapter with kind 7 to
                        // CarouselBookCallback kind 4, whose body sends SortBooks with that filter
                        // to bookListViewModel.
                        onFiltersSaved = { filter -> CallbackAdapter(
                            7,
                            CarouselBookCallback(fragment, 4)
                        )(filter) }
                    }
                    dialogFragment.show(fragmentManager2, "BookSortDialog")
                }
            }
            5 -> {
                val commonLogic = fragment.mainScreenCommonLogic
                if (commonLogic != null) {
                    val settingsFragment = SettingsFragment()
                    // The tab container is looked up from commonLogic.fragment rather than from
                    // the carousel fragment itself.
                    TabContainerFragment.showTab(
                        commonLogic.fragment.findTabContainer(),
                        settingsFragment
                    )
                }
            }
            6 -> {
                fragment.mainScreenCommonLogic?.showCollectionList()
            }
            7 -> {
                val commonLogic = fragment.mainScreenCommonLogic
                if (commonLogic != null) {
                    commonLogic.openProDialog()
                }
            }
            8 -> {
                // This runs only while a book is selected, and the connection state is read at the
                // moment of the click.
                fragment.bookListViewModel.selectedBook?.let { book ->
                    val hasInternet = fragment.hasInternetConnection()
                    fragment.bookDetailsLogic.showAddSessionDialog(book, hasInternet)
                }
            }
            9 -> {
                fragment.bookDetailsLogic.showFinishBookDialog(
                    fragment.bookListViewModel.selectedBook
                )
            }
            10 -> {
                fragment.mainScreenCommonLogic?.showAddBookDialog(
                    CarouselBookCallback(
                        fragment,
                        2
                    )
                )
            }
            else -> {
                // The first listener runs StoreOrFeedbackAction with kind 0 and the second with
                // kind 1, both bound to this fragment. The dialog is shown on the parent fragment
                // manager.
                val rateDialog = RateDialog()
                val fragmentForLambda = fragment
                rateDialog.setListeners({ StoreOrFeedbackAction(
                    fragmentForLambda,
                    0
                ).invoke() },
                { StoreOrFeedbackAction(
                    fragmentForLambda,
                    1
                ).invoke() })
                rateDialog.show(
                    fragment.getParentFragmentManager(),
                    "RateDialog"
                )
            }
        }
    }
}
