/*
 * Shows the user's collections in a three-column grid and lets them add, search, select,
 * bulk-delete and open a collection. After the view is created, the fragment wires its click and
 * search listeners and observes two view-model streams: one for the list state and one for the
 * count of selected items. The adapter is built on the first fetch, and its current items are what
 * gets handed back to the view model when adding, toggling edit mode, deleting or resetting
 * selection. Selection is cleared when opening a collection or destroying the fragment, and
 * closing a detail screen triggers a fresh fetch.
 */
package com.velrefen.draletra.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.makeInvisible
import com.velrefen.draletra.onTextChanged2
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.showView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentCollectionListLayoutBinding
import com.velrefen.draletra.events.RefreshCollections
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.adapter.CollectionListRVAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CollectionListFragment : BaseBindingFragment<FragmentCollectionListLayoutBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, savedInstanceState, FragmentCollectionListLayoutBinding::inflate)
    }

    val viewModel: CollectionListViewModel by viewModel()
    /**
     * Stays null until the first CollectionsFetched state arrives, so every handler that needs the
     * list checks for null or an empty list and does nothing otherwise.
     */
    var adapter: CollectionListRVAdapter? = null
    /**
     * Clears any selection on the current items before teardown, but only if a list was ever
     * loaded and is non-empty.
     */
    override fun onDestroy() {
        if (adapter != null) {
            if (adapter!!.getItems().isNotEmpty()) {
                viewModel.resetSelection(adapter!!.getItems())
            }
        }
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            onBindingReady(it)
        }
    }

    private fun onBindingReady(binding: FragmentCollectionListLayoutBinding) {
        setupListeners()
        observeViewModel()
    }

    companion object {
        fun newInstance() = CollectionListFragment()
    }


    /**
     * Called once per view creation from onBindingReady, after the binding exists.
     */
    private fun setupListeners() {
        binding.addCollectionBtn.setOnClickListener {
            // If no list has been fetched yet, the chosen name is dropped, because addCollection
            // needs the adapter's current items.
            showAddCollectionDialog(false) { name ->
                val collections = adapter?.getItems() ?: return@showAddCollectionDialog
                viewModel.addCollection(collections, name)
            }
        }


        binding.topBarBackArea.setOnClickListener {
            findTabContainer().popFragment()
        }
        // Selection mode is tracked only by the button's text. If it reads "select collections",
        // tapping switches to selection mode: the label becomes "cancel", the back area is hidden,
        // and the delete button appears with a count of 0. Tapping again reverses this.
        binding.selectCollectionsTv.setOnClickListener {
            if (adapter != null && adapter!!.getItems().isNotEmpty()) {
                // Toggles between normal and selection mode
                val textId =
                    if (binding.selectCollectionsTv.text == requireContext().getString(R.string.select_collections)) {
                        R.string.cancel
                    } else {
                        R.string.select_collections
                    }
                viewModel.toggleEditMode(adapter!!.getItems())
                binding.selectCollectionsTv.text = requireContext().getString(textId)
                if (textId == R.string.cancel) {
                    binding.topBarBackArea.makeInvisible()
                    binding.deleteCollectionsTv.showView()
                    binding.deleteCollectionsTv.text =
                        requireContext().getString(R.string.delete_collections_0, 0)

                } else {
                    binding.topBarBackArea.showView()
                    binding.deleteCollectionsTv.hide()
                }
            }
        }

        // Nothing happens unless at least one item is selected. With two selected items, for
        // example, the dialog title is formatted with 2, and only the positive button calls
        // deleteSelected.
        binding.deleteCollectionsTv.setOnClickListener {
            if (adapter != null && adapter!!.getItems().isNotEmpty()) {

                val hasSelected = adapter!!.getItems().any { it.isSelected }

                if (hasSelected) {
                    val builder = AlertDialog.Builder(requireContext())
                    with(builder)
                    {
                        setTitle(getString(R.string.delete_collections, adapter!!.getItems().count { it.isSelected }))
                        setNegativeButton(R.string.back) { dialog, _ ->
                            dialog.dismiss()
                        }
                        setPositiveButton(R.string.delete) { dialog, _ ->
                            viewModel.deleteSelected(adapter!!.getItems())

                            dialog.dismiss()
                        }
                        show()
                    }
                }

            }
        }

        // A null text value is skipped; any other text, including an empty one, is passed to
        // search.
        binding.searchInput.onTextChanged2 { s ->
            s?.let { query ->
                viewModel.search(query)
            }
        }

    }

    /**
     * Maps each view-model state onto the screen: Loading hides the list behind the loading bar,
     * CollectionsFetched shows the list, and ShowPro opens the paywall.
     */
    private fun handleState(
        binding: FragmentCollectionListLayoutBinding,
        state: CollectionListViewModel.CollectionsState
    ) {
        when (state) {
            is CollectionListViewModel.CollectionsState.CollectionsFetched -> {
                // The adapter is created on the first fetch and reused after that. Later fetches
                // swap its items and show the list again in place of the loading bar.
                if (adapter == null) {
                    setupCollectionsList(state.collections)
                } else {
                    binding.loadingBar.hide()
                    binding.collectionsRv.showView()
                    adapter!!.setItems(state.collections)
                }
                // Posted after every fetch, whether it was the first or a later one.
                EventBus.getDefault().post(RefreshCollections())
            }

            CollectionListViewModel.CollectionsState.Loading -> {
                binding.loadingBar.showView()
                binding.collectionsRv.hide()
            }

            CollectionListViewModel.CollectionsState.ShowPro -> {
                // Opened with an empty completion lambda, so nothing on this screen reacts when
                // the paywall closes.
                proHelper.showDefaultPaywall(parentFragmentManager, 0, ProDialogOrigin.COLLECTION_LIST_SCREEN, null) {
                }

            }
        }
    }

    /**
     * Driven by the selectedCount stream; the value may be null and is passed to the format string
     * as it is.
     */
    private fun updateDeleteCount(
        binding: FragmentCollectionListLayoutBinding,
        integer: Int?,
    ) {
        binding.deleteCollectionsTv.text =
            requireContext().getString(R.string.delete_collections_0, integer)
    }

    /**
     * Builds the adapter with this fragment's equality check and event handler, attaches it to the
     * grid, and fills it with the first fetched list.
     */
    private fun setupCollectionsList(list: List<CollectionData.Collection>) {
        with(binding) {
            loadingBar.hide()
            collectionsRv.showView()
        }
        adapter = CollectionListRVAdapter(::areCollectionsEqual, ::onCollectionEvent)

        binding.collectionsRv.apply {
            this.adapter = this@CollectionListFragment.adapter

            layoutManager = GridLayoutManager(requireContext(), 3)
        }

        adapter!!.setItems(list)
    }

    /**
     * Two items count as the same only if their local id, name, selection flag and edit-mode flag
     * all match. Any other change to a collection is not compared here.
     */
    private fun areCollectionsEqual(oldItem: CollectionData.Collection, newItem: CollectionData.Collection): Boolean {
        return oldItem.collectionModel.localId == newItem.collectionModel.localId &&
            oldItem.collectionModel.name == newItem.collectionModel.name &&
            oldItem.isSelected == newItem.isSelected &&
            oldItem.isEditMode == newItem.isEditMode
    }

    /**
     * Selecting an item forwards the adapter's list carried in the event; a plain click opens the
     * detail screen for its local id.
     */
    private fun onCollectionEvent(event: CollectionsUserEvents) {
        when (event) {
            is CollectionsUserEvents.OnCollectionSelected -> viewModel.selectCollection(event.collection, event.adapterCollections)
            is CollectionsUserEvents.OnCollectionClick ->
                onCollectionClick(event.localId)
        }

    }

    /**
     * Opens the detail screen, then clears selection so the list is not left in a selected state.
     * The callback refetches collections when the detail fragment is destroyed, so edits made
     * there show up here.
     */
    private fun onCollectionClick(localId: String?) {
        val detailFragment = CollectionDetailFragment.newInstance(localId)
        findTabContainer().showTab(detailFragment)

        if (adapter != null) {
            if (adapter!!.getItems().isNotEmpty()) {
                viewModel.resetSelection(adapter!!.getItems())
            }
        }
        detailFragment.onDestroyCallback = {
            viewModel.fetchCollections()
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again the next time the view is created.
     */
    private fun observeViewModel() {
        with(binding) {
            viewModel.collectionsState().observe(viewLifecycleOwner) {
                handleState(this, it)
            }
            viewModel.selectedCount().observe(viewLifecycleOwner) { count ->
                updateDeleteCount(this, count)
            }
        }
    }

    /**
     * showDialogOnce goes through childFragmentManager. The only caller here passes false for
     * forOnboarding.
     */
    private fun showAddCollectionDialog(forOnboarding: Boolean, onNamedCollection: (String) -> Unit) {
        val dialogFragment = AddCollectionDialog.newInstance(forOnboarding)
        dialogFragment.setOnNameSelectedListener { collectionName ->
            onNamedCollection(collectionName)
        }
        childFragmentManager.showDialogOnce(dialogFragment)

    }

}
