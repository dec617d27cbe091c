/*
 * Runs the grid screen's actions from one callback type, with the integer given at creation
 * choosing the branch. Kind 0 wires the screen: it builds the fragment's MainScreenCommonLogic,
 * attaches state rendering to the view lifecycle, gives each header view its own handler kind and
 * starts the first load. Kinds 6 to 10 and most add-book options read
 * fragment.mainScreenCommonLogic, so kind 0 has to run before any of them. The remaining kinds are
 * callbacks handed to dialogs and screens opened here or by MainGridEventHandler, and several of
 * them end by reloading the grid.
 */
package maingrid

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.onClickListener as onClick
import com.velrefen.draletra.databinding.FragmentGridMainBinding
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.addBook.dialog.AddBookOption
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.settings.SettingsFragment
import app.dispatch6.LambdaDispatcher
import kotlinx.coroutines.launch

// Shared callback of the grid screen; [kind] selects which action runs.
class MainGridClickHandler(
    val fragment: MainGridFragment,
    val kind: Int,
) : (Any?) -> Unit {


    override fun invoke(o: Any?) {
        when (kind) {
            0 ->{
                o as FragmentGridMainBinding
                // The logic object is stored on the fragment and shared with every later handler
                // and with MainGridEventHandler. Its fragmentManager is the parent fragment
                // manager, so dialogs shown through it are not in this fragment's child manager.
                fragment.mainScreenCommonLogic = MainScreenCommonLogic(
                    fragment = fragment,
                    fragmentManager = fragment.parentFragmentManager,
                    proHelper = fragment.proHelper,
                    firebaseRemoteConfig = fragment.firebaseRemoteConfig,
                    subscriptionManager = fragment.subscriptionManager,
                    shouldShowAddBookPaywall = fragment.shouldShowAddBookPaywallUseCase,
                )

                val binding = fragment.binding
                // MainGridEventHandler's (fragment, binding) constructor is its state branch.
                // Because the observer is bound to viewLifecycleOwner, it is removed when the view
                // is destroyed.
                fragment.getViewModel().state.observe(
                    fragment.viewLifecycleOwner,
                    Observer(MainGridEventHandler(fragment, binding)),
                )

                fragment.viewLifecycleOwner.lifecycleScope.launch { GridLifecycleLambda(fragment) }

                // Each header view gets a fresh handler whose kind names its action: filter 6, add
                // 7, collections 8, settings 9, search 10.
                binding.filterBtn.onClick(MainGridClickHandler(fragment, 6))
                binding.addBtn.onClick(MainGridClickHandler(fragment, 7))
                binding.collectionsView.onClick(MainGridClickHandler(fragment, 8))
                binding.settingsImg.onClick(MainGridClickHandler(fragment, 9))
                binding.title.onClick { LambdaDispatcher(21, binding, null)(it) }
                binding.searchIcon.onClick(MainGridClickHandler(fragment, 10))

                fragment.mainScreenCommonLogic.setupProButton(binding.snowBtn, fragment.requireActivity() as MainActivity)
                val model = fragment.getViewModel()
                // The first load starts only after the observer is registered, and it runs in
                // viewModelScope, so it is not cancelled along with the view.
                model.viewModelScope.launch { model.reload() }
            }
            1 ->{
                // Kind 1 receives the filter saved in the dialog opened by kind 6 and turns it
                // into a SortBooks event.
                val model = o as FilterModel
                fragment.getViewModel().onUserEvent(MainGridUserEvent.SortBooks(model))

            }
            2 ->{
                // Kind 2 is the callback given to showAddBookDialog; it reloads the whole grid.
                fragment.getViewModel().reload()
            }
            3 ->{
                // Kind 3 receives the pick from the collection selection opened for
                // ShowCollectionsSelection. A null pick is allowed and is forwarded as it is.
                val model = o as CollectionModel?
                fragment.getViewModel().onUserEvent(MainGridUserEvent.CollectionChanged(model))
            }
            4 ->{
                // Kind 4 is the book-details delete listener. The argument must be a BookModel or
                // the cast throws, and only a reload follows.
                val model = o as BookModel
                fragment.getViewModel().reload()
            }
            5 ->{
                // A null or non-Boolean argument makes this cast throw before the reload runs.
                val it = o as Boolean
                fragment.getViewModel().reload()
            }
            6 ->{
                val logic = fragment.mainScreenCommonLogic
                val onFilterChosen = MainGridClickHandler(fragment, 1)
                val filtersDialog = BookFiltersDialogFragment()
                filtersDialog.onFiltersSaved = { onFilterChosen(it) }
                // The dialog is shown on the parent fragment manager held by the logic, under the
                // tag BookSortDialog.
                filtersDialog.show(logic.fragmentManager, "BookSortDialog")
            }
            7 ->{
                // The picked option comes back through kind 11, while the GoodReads and Kindle
                // entries call the import view model directly.
                fragment.mainScreenCommonLogic.showAddBookOptions(
                    fragment.binding.addBtn,
                    MainGridClickHandler(fragment, 11),
                    goodReadsAction = fragment.importViewModel::onAddGoodReadsBooksClick,
                    kindleAction = fragment.importViewModel::onAddKindleBooksClick,
                )
            }
            8 ->{
                fragment.mainScreenCommonLogic.showCollectionList()
            }
            9 ->{
                val logic = fragment.mainScreenCommonLogic
                val settingsFragment = SettingsFragment()
                // Settings opens as a tab in the container found from the logic's fragment, which
                // kind 0 set to this same fragment.
                TabContainerFragment.showTab(logic.fragment.findTabContainer(), settingsFragment)
            }
            10 ->{
                fragment.mainScreenCommonLogic.showBookList()
            }
            else -> {
                // Covers kind 11, the add-book callback handed over in kind 7, along with any
                // other unlisted kind. Kind 7 hands it the option picked in the add-book popup,
                // opened as the first commit's option dispatcher (CaseDispatchLambda, left out) does.
                when (o) {
                    // Each matched option returns at once, so the BookModel cast below is reached
                    // only for values that are not one of these four options.
                    AddBookOption.DISCOVERY -> return TabContainerFragment.showTab(fragment.findTabContainer(), DiscoveryFragment())
                    AddBookOption.SINGLE -> return fragment.mainScreenCommonLogic.showAddBookDialog(MainGridClickHandler(fragment, 2))
                    AddBookOption.MULTIPLE -> return TabContainerFragment.showTab(fragment.findTabContainer(), AddMultipleBooksFragmentContainer())
                    AddBookOption.VIDEO_BOOKS_EXTRACTOR -> return fragment.mainScreenCommonLogic.fragmentManager.showDialog(VideoBooksExtractorDialogFragment())
                }
                // Any other value that is not a BookModel fails here with a ClassCastException.
                val model = o as BookModel
                fragment.getViewModel().reload()
            }
        }
    }
}
