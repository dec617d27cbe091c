/*
 * Implements the collection list screen's callbacks as one function object, with p1 cast to what
 * each kind expects. Kind 0 is the setup pass. It attaches the button listeners and the
 * search-text callback, then observes the view model's state and selectedIndex. The add flow
 * creates kind 1 and hands it the name entered in the add dialog. Kind 2 receives list events.
 * Work that changes or queries collections is launched in the view model's viewModelScope on its
 * ioDispatcher, so invoke returns at once without waiting for it.
 */
package app.ui.collection

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.bookimport.goodreads.ViewClickHandler
import app.collection.tasks.CollectionSelectionUpdater
import app.task.FunctionObserver
import app.ui.collection.detail.CollectionDetailDismissListener
import com.velrefen.draletra.databinding.FragmentCollectionListLayoutBinding
import com.velrefen.draletra.onTextChanged
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.collection.CollectionListFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents
import com.velrefen.draletra.ui.collection.viewModel.AddCollectionCoroutine
import com.velrefen.draletra.ui.collection.viewModel.SearchCollectionsCoroutine
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Callbacks of the collection list screen: 0 wires up the views, 1 adds a named collection,
 * 2 handles list events, 3 reloads the collections, any other kind searches.
 */
class CollectionListCallback(
    private val fragment: CollectionListFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        return when (kind) {
            0 -> {
                val viewBinding = fragment.binding
                // Kind 0 requires the fragment's binding to be set, since a null binding throws
                // here.
                val binding = viewBinding!! as FragmentCollectionListLayoutBinding
                binding.addButton.setOnClickListener(CollectionClickListener(fragment, 0))
                binding.backButton.setOnClickListener(CollectionClickListener(fragment, 1))
                binding.editButton.setOnClickListener(ViewClickHandler(11, fragment, binding))
                // The delete button uses a kind-2 listener, which falls into the confirm-delete
                // branch of CollectionClickListener.
                binding.deleteButton.setOnClickListener(CollectionClickListener(fragment, 2))
                val searchField = binding.searchInput
                // Kind 4 has no branch of its own, so each text change reaches the else branch
                // below and starts a search.
                searchField.onTextChanged(CollectionListCallback(fragment, 4))
                val currentBinding = fragment.binding!! as FragmentCollectionListLayoutBinding
                val stateData = fragment.getViewModel().state
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Both observers are registered with the view's lifecycle owner, not the
                // fragment's, and both use the binding read just above.
                stateData.observe(viewLifecycleOwner, FunctionObserver(8, LoadSharablePagesAction(fragment, currentBinding)))
                val selectedIndexData = fragment.getViewModel().selectedIndex
                val viewLifecycleOwner2 = fragment.viewLifecycleOwner
                selectedIndexData.observe(viewLifecycleOwner2, FunctionObserver(8, LoadSharablePagesAction(currentBinding, fragment)))
                Unit
            }
            1 -> {
                // Kind 1 expects p1 to be the entered collection name. Any other type throws a
                // ClassCastException.
                val name = p1 as String
                val list = fragment.adapter?.currentListCopy
                // Adding requires the adapter. Without one this throws instead of launching.
                if (list == null) {
                    throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                }
                val currentList = list
                val viewModel = fragment.getViewModel()
                // The coroutine gets the name and the adapter's current list as it stands at this
                // moment.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher, CoroutineStart.DEFAULT, AddCollectionCoroutine(viewModel, name, currentList, null))
                Unit
            }
            2 -> {
                val event = p1 as CollectionsUserEvents
                val isSelected = event is CollectionsUserEvents.OnCollectionSelected
                if (isSelected) {
                    val viewModel = fragment.getViewModel()
                    val selected = event as CollectionsUserEvents.OnCollectionSelected
                    // A selection change is passed on with both the event's collection list and
                    // the chosen collection.
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher, CoroutineStart.DEFAULT, CollectionSelectionUpdater(selected.collections, viewModel, selected.collection, null))
                }
                else if (event is CollectionsUserEvents.OnCollectionClick) {
                    val collectionId = event.collectionId
                    val detailFragment = CollectionDetailFragment()
                    val bundle = Bundle()
                    // The detail screen reads its collection from the COLLECTION_ID argument, so
                    // the argument is set before the fragment is shown.
                    bundle.putString("COLLECTION_ID", collectionId)
                    detailFragment.setArguments(bundle)
                    TabContainerFragment.showTab(tabContainer(fragment), detailFragment)
                    val adapter = fragment.adapter
                    // The current order is saved only when the adapter exists and its list is
                    // non-empty. This happens after the detail tab has been shown.
                    if (adapter != null && !adapter.currentListCopy.isEmpty()) {
                        val viewModel = fragment.getViewModel()
                        val currentAdapter = fragment.adapter
                        if (currentAdapter == null) {
                            throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                        }
                        val currentList = currentAdapter.currentListCopy
                        viewModel.saveCollectionOrder(currentList)
                    }
                    // onDismiss is set after showTab, and its listener is built with this
                    // fragment.
                    detailFragment.onDismiss = CollectionDetailDismissListener(fragment, 9)
                }
                else {
                    // Only the two handled event types are accepted. Any other event throws.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            3 -> {
                fragment.getViewModel().fetchCollections()
                Unit
            }
            else -> {
                // A null query launches nothing. Any non-null text, including an empty one, starts
                // a search.
                val query = p1 as String?
                if (query != null) {
                    val viewModel = fragment.getViewModel()
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher, CoroutineStart.DEFAULT, SearchCollectionsCoroutine(viewModel, query, null))
                }
                Unit
            }
        }
    }
}
