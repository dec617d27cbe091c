/*
 * Lists thoughts in a RecyclerView, either for one book whose id comes from the fragment arguments
 * or for all books, and lets the user add, edit and delete them through dialogs. onViewCreated
 * resets the view model, starts the fetch and then collects its uiState. Every emitted state first
 * clears the loading indicator and is then rendered in handleState. Saves, edits and deletes are
 * handed to the view model, and whatever it emits afterwards passes through the same collector.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.showView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentThoughtListBinding
import com.velrefen.draletra.events.ShouldShowRateDialog
import com.velrefen.draletra.models.book.ThoughtDisplayModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel.UiState
import java.util.Date
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThoughtListFragment : BaseBindingFragment<FragmentThoughtListBinding>() {

    internal val viewModel: ThoughtListViewModel by viewModel()
    /**
     * Built lazily on first use in onViewCreated; tapping a row converts its display model to a
     * ThoughtModel and opens the edit dialog for it.
     */
    private val adapter: ThoughtsRVAdapter by lazy {
        ThoughtsRVAdapter {
            showEditThoughtDialog(toThoughtModel(it))
        }
    }

    companion object {
        /**
         * A null bookId selects the all-books mode; the "BOOK_ID" key must match the one read back
         * in onViewCreated.
         */
        fun newInstance(bookId: String? = null) = ThoughtListFragment().apply {
            val bundle = Bundle()
            bundle.putString("BOOK_ID", bookId)
            this.arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateBinding(inflater, container, FragmentThoughtListBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown before any fetch starts; the first collected state hides it again through
        // handleState.
        showLoading()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ThoughtListFragment.adapter
        }

        val bookId = arguments?.getString("BOOK_ID")

        viewModel.reset()

        // With no book, the thoughts of every book are listed and the costume image is fetched.
        if (bookId != null) viewModel.fetchThoughts(bookId)
        else {
            viewModel.fetchCostume()
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchThoughts() }
        }

        binding.addButton.apply {
            // In the all-books mode there is no single book to attach a new thought to, so the
            // button is hidden even though its listener is still set.
            if (bookId == null) visibility = View.GONE
            setOnClickListener { showAddThoughtDialog(bookId, it) }
        }

        binding.noneRegion.apply {
            // Only the all-books mode replaces the layout's own empty text.
            if (bookId == null) text = getString(R.string.no_thoughts)
        }

        observeUiState()

        binding.homeButton.setOnClickListener { openHomeTab() }
    }

    private fun observeUiState() {
        // Tied to the view lifecycle, so collection stops when the view drops below STARTED and
        // restarts on return, and nothing is rendered into a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { handleState(it) }
        }
    }

    private suspend fun handleState(uiState: UiState) {
        // Hiding first means errors and results always clear the spinner, while Loading simply
        // shows it again.
        hideLoading()
        when (uiState) {
            UiState.Loading -> showLoading()
            UiState.SaveError -> showMessageRes(R.string.new_thought_error)
            UiState.EditError -> showMessageRes(R.string.edit_thought_error)
            UiState.DeleteError -> showMessageRes(R.string.delete_thought_error)
            UiState.BookThoughtsFetchError -> showMessageRes(R.string.book_thoughts_fetch_error)
            is UiState.ThoughtsFetched -> showThoughts(uiState.thoughts)
            is UiState.BookThoughtsFetched -> showThoughts(uiState.thoughts)
            is UiState.CostumeFetched -> binding.blueDudeIcon.loadCostumeImage(uiState.costume)
        }
    }

    internal fun showThoughts(thoughts: List<ThoughtDisplayModel>) {
        adapter.submitList(thoughts)
        // An empty list shows noneRegion and blueDudeIcon; any other list hides both.
        if (thoughts.isEmpty()) showEmptyState()
        else hideEmptyState()
    }

    private fun hideEmptyState() {
        binding.noneRegion.hide()
        binding.blueDudeIcon.hide()
    }

    private fun showEmptyState() {
        binding.noneRegion.showView()
        binding.blueDudeIcon.showView()
    }

    private fun showEditThoughtDialog(thought: ThoughtModel) {
        val dialog = EditThoughtDialog()
        dialog.setThought(thought)

        dialog.setSaveListener {
            updateThought(it)
        }

        dialog.setDeleteListener {
            deleteThought(dialog, it)
        }

        dialog.show(parentFragmentManager, "")
    }

    private fun deleteThought(
        dialog: EditThoughtDialog,
        it: ThoughtModel?
    ) {
        // The delete runs on IO in the view model's scope, so it continues after the dialog
        // closes; the dialog is dismissed right away without waiting for the result.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.deleteThought(it) }
        dialog.dismiss()
    }

    private fun updateThought(it: ThoughtModel?) {
        // Unlike delete, the update is called directly on the calling thread.
        viewModel.updateThought(it)
    }

    private fun openHomeTab() {
        val tabBar = findTabContainer()
        // Returns the tab container to its root screen.
        tabBar.resetToRoot()
    }

    /**
     * Copies only these five fields; any other ThoughtModel fields keep their defaults.
     */
    private fun toThoughtModel(thoughtDisplayModel: ThoughtDisplayModel) = ThoughtModel().apply {
        dateAdded = thoughtDisplayModel.dateAdded
        localId = thoughtDisplayModel.localId
        thought = thoughtDisplayModel.thought
        pageNumber = thoughtDisplayModel.pageNumber
        bookId = thoughtDisplayModel.bookId
    }

    private fun showAddThoughtDialog(bookId: String?, view: View) {
        val dialog = AddThoughtDialog.newInstance()
        dialog.setListeners({ pageNr, thought -> saveNewThought(bookId, pageNr, thought) }, ::onAddDialogCancel)
        dialog.show(parentFragmentManager, "AddThought")
    }

    internal fun saveNewThought(bookId: String?, pageNr: String, thought: String) {
        refreshActivityState()

        val thoughtModel = ThoughtModel()

        thoughtModel.apply {
            // Stored as the current time in epoch milliseconds.
            dateAdded = Date().time
            this.thought = thought
            this.pageNumber = pageNr
            this.bookId = bookId
        }

        // The rate-dialog event is posted on every save, before the view model is asked to save
        // and regardless of whether saving succeeds.
        EventBus.getDefault().post(ShouldShowRateDialog())
        viewModel.saveThought(thoughtModel)
    }

    internal fun onAddDialogCancel() {
    }
}
