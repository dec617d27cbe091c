/*
 * Dispatches the grid screen's two streams: events raised from grid items, and states observed
 * from MainGridViewModel, with the constructor's argument order choosing which. Events open tabs
 * through TabContainerFragment and show dialogs on either the logic's parent manager or the
 * fragment's child manager. They also pass MainGridClickHandler kinds as callbacks, so that a
 * deletion, a new book or a collection pick comes back as a reload or a view-model event. States
 * switch between the progress bar and the list, and the first fetch creates the adapter with a new
 * event handler, so item events loop back into this class.
 */
package maingrid

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.databinding.FragmentGridMainBinding
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.main.grid.MainGridSpanSizeLookup
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import app.koin.definitions.DefinitionLambda

// Kind 0 handles user events from the grid items, kind 1 renders the view model's states.
class MainGridEventHandler private constructor(
    val kind: Int,
    val binding: FragmentGridMainBinding,
    val fragment: MainGridFragment,
) : (Any?) -> Unit {

    constructor(binding: FragmentGridMainBinding, fragment: MainGridFragment) : this(0, binding, fragment)

    constructor(fragment: MainGridFragment, binding: FragmentGridMainBinding) : this(1, binding, fragment)

    override fun invoke(o: Any?) {

        when (kind) {
            0 ->{
                // The cast throws for anything that is not a MainGridUserEvent. Events without a
                // branch here fall to the final else and do nothing.
                when (val event = o as MainGridUserEvent) {
                    MainGridUserEvent.GetPro -> { fragment.mainScreenCommonLogic.openProDialog() }

                    MainGridUserEvent.AddBook -> { fragment.mainScreenCommonLogic.showAddBookDialog(MainGridClickHandler(fragment,2)) }

                    MainGridUserEvent.DismissYearlyWrapUp -> {
                        val model = fragment.getViewModel()
                        // The flag is set before the item is removed. removeAt(1) expects the
                        // wrap-up card at index 1, so the list needs at least two items. The
                        // edited list is posted as a new ItemsFetched state, which reaches the
                        // adapter through the state branch below.
                        model.yearlyWrapUpDisabled = true
                        val items = model.getItems()
                        items.removeAt(1)
                        model.mutableState.postValue(MainGridViewModel.MainGridState.ItemsFetched(items))
                    }

                    // This goes through the same click handler registered on collectionsView (kind 8) instead of
                    // calling the logic directly.
                    MainGridUserEvent.ShowCollections -> { binding.collectionsView.performClick() }

                    MainGridUserEvent.ShowYearlyWrapUp -> {
                        val logic = fragment.mainScreenCommonLogic
                        TabContainerFragment.showTab(logic.fragment.findTabContainer(), YearlyWrapUpFragment())
                    }

                    is MainGridUserEvent.ShowWrapUpReport -> {
                        val logic = fragment.mainScreenCommonLogic
                        // The report dialog goes on the parent fragment manager under the tag
                        // ReportFragment.
                        ReportDialogFragment.create(wrapUpData = event.wrapUpData)
                            .show(logic.fragmentManager, "ReportFragment")
                    }

                    is MainGridUserEvent.ShowCollectionsSelection -> { fragment.mainScreenCommonLogic.showGaldaVan(event.collections, MainGridClickHandler(fragment,3)) }

                    is MainGridUserEvent.CollectionChanged -> {
                        // With no collection the id is null, and the detail fragment still opens
                        // with a null COLLECTION_ID argument.
                        val collectionId = event.collectionModel?.localId
                        val detailFragment = CollectionDetailFragment()
                        val bundle = Bundle()
                        bundle.putString("COLLECTION_ID", collectionId)
                        detailFragment.arguments = bundle
                        TabContainerFragment.showTab(fragment.findTabContainer(), detailFragment)
                    }

                    is MainGridUserEvent.ShowBookDetails -> {
                        val detailFragment = BookDetailFragment.newInstance(event.book.localId)
                        // Kind 4 reloads the grid when the details screen calls this listener.
                        detailFragment.setDeleteListener(MainGridClickHandler(fragment,4))
                        TabContainerFragment.showTab(fragment.findTabContainer(), detailFragment)
                    }

                    is MainGridUserEvent.StartReading -> {
                        val logic = fragment.mainScreenCommonLogic
                        ReadingSessionDialogFragment.newInstance(event.bookId)
                            .show(logic.fragmentManager, "ContinueReadingFragment")
                    }

                    is MainGridUserEvent.AddSession -> {
                        val book = event.book
                        fragment.childFragmentManager.showDialog(AddSessionDialogFragment.newInstance(book, null))
                        // A fragment result listener is kept per key, so registering again
                        // replaces the one bound to an earlier book. The dialog's result is
                        // matched to this handler only by the AddSessionDialogRequest key, and the
                        // listener ends with the view lifecycle.
                        fragment.childFragmentManager.setFragmentResultListener(
                            "AddSessionDialogRequest",
                            fragment.viewLifecycleOwner, FragmentResultHandler(fragment, book),
                        )
                    }

                    is MainGridUserEvent.FinishBook -> {
                        val book = event.book
                        // Without a localId no dialog is shown and no listener is registered.
                        val bookLocalId = book.localId ?: return
                        fragment.childFragmentManager.showDialog(FinishBookDialog.newInstance(bookLocalId, false, null))
                        // FragmentResultHandler(book, fragment) is the finish-book kind; swapping
                        // the two arguments would make it read the add-session keys instead.
                        fragment.childFragmentManager.setFragmentResultListener(
                            "FINISH_READING_RESULT",
                            fragment.viewLifecycleOwner, FragmentResultHandler(book, fragment)
                        )
                    }

                    is MainGridUserEvent.ShowShareBook -> {
                        val logic = fragment.mainScreenCommonLogic
                        logic.fragment.childFragmentManager.showDialog(InfographicsDialogFragment.newInstance(event.bookId, null))
                    }

                    else -> Unit
                }
            }
            else -> {
                // The cast throws for anything that is not a MainGridState, and any state other
                // than the two below leaves the views as they are.
                when (val state = o as MainGridViewModel.MainGridState) {
                    MainGridViewModel.MainGridState.ItemsFetchLoading -> {
                        binding.gridRv.hide()
                        binding.progressBar.show()
                    }

                    is MainGridViewModel.MainGridState.ItemsFetched -> {
                        val adapter = fragment.adapter
                        // The adapter and layout manager are set up once, on the first fetched
                        // state. Later states reuse them and only submit the new list.
                        if (adapter == null) {
                            val items = state.items
                            val fragmentBinding = fragment.binding
                            fragmentBinding.progressBar.hide()
                            val recyclerView = fragmentBinding.gridRv
                            recyclerView.show()
                            // The adapter's item callback is this class's event branch, so taps on
                            // grid items come back into the event when above.
                            fragment.adapter = MainGridRVAdapter(
                                MainGridEventHandler(fragmentBinding, fragment),
                                DefinitionLambda(4)
                            )
                            // With no item animator, list updates from submitList appear without
                            // change animations.
                            recyclerView.itemAnimator = null
                            recyclerView.adapter = fragment.adapter!!
                            // Each row has three spans, and MainGridSpanSizeLookup decides how
                            // many of them each item takes.
                            val gridLayoutManager = GridLayoutManager(fragment.requireContext(), 3)
                            gridLayoutManager.spanSizeLookup = MainGridSpanSizeLookup(fragment)
                            recyclerView.layoutManager = gridLayoutManager
                            fragment.adapter!!.submitList(items)
                        } else {
                            adapter.submitList(state.items)
                        }
                    }
                }
            }
        }
    }
}
