/*
 * Shows a list of word definitions, either those of one book (when a "BOOK_ID" argument is
 * present) or all definitions, and lets the user add and edit them through AddDefinitionDialog.
 * Setup in onViewCreated shows the loading state, starts collecting view-model events, requests
 * the costume image and then the definitions. Each result comes back as a
 * DefinitionListViewModel.UiState through UiStateCollector, which fills the adapter, toggles the
 * empty-state views or shows an error message. User actions from the dialogs go to the view model,
 * whose later events refresh the list.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentDefinitionListBinding
import com.velrefen.draletra.events.ShouldShowRateDialog
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.showView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class DefinitionListFragment : BaseBindingFragment<FragmentDefinitionListBinding>() {

    /**
     * Provided by Koin and scoped to this fragment.
     */
    val viewModel: DefinitionListViewModel by viewModel()

    /**
     * Lazy, so the adapter is first built when initRecyclerView attaches it, after the binding
     * exists.
     */
    private val adapter: DefinitionsRVAdapter by lazy { createAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createBindingView(inflater, container, savedInstanceState, FragmentDefinitionListBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading is shown before collection starts, and every later state hides it again, so the
        // spinner stays up only until the first event arrives.
        showLoading()
        observeUiState()
        viewModel.fetchCostume()

        initRecyclerView()

        // Null when the fragment was created with a null book id or without arguments; both cases
        // list all definitions.
        val bookId = arguments?.getString("BOOK_ID")
        fetchDefinitions(bookId)

        binding.addButton.setOnClickListener { showAddDefinitionDialog(bookId, it) }
        binding.homeButton.setOnClickListener { navigateToHome(it) }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            viewModel
                .events
                .flowWithLifecycle(lifecycle)
                .collect(UiStateCollector())
        }
    }

    private fun initRecyclerView() {
        binding.recycler.layoutManager = LinearLayoutManager(activity)
        binding.recycler.adapter = adapter
    }

    /**
     * The null check on bookId decides the whole mode: book-specific fetch with adding enabled, or
     * a global fetch with the add button removed.
     */
    private fun fetchDefinitions(bookId: String?) {
        if (bookId != null) {
            viewModel.fetchDefinitionsForBook(bookId)
        } else {
            // Without a book there is nothing to add definitions to
            viewModel.fetchAllDefinitions()
            binding.addButton.visibility = View.GONE
        }
    }

    private fun createAdapter() =
        DefinitionsRVAdapter { definitionModel ->
            handleDefinitionClick(definitionModel)
        }

    /**
     * The adapter hands out display models, so the click is converted back to a DefinitionModel
     * before it is passed to the editable dialog.
     */
    private fun handleDefinitionClick(definitionModel: DefDisplayModel) {
        showEditDialog(definitionModel.toDefinitionModel())
    }

    /**
     * Hides the empty-state text and icon once the list has at least one entry.
     */
    private fun showEmptyViews() {
        binding.noneRegion.hide()
        binding.blueDudeIcon.hide()
    }

    /**
     * Passing null to newInstance opens the dialog for a new entry rather than for editing.
     */
    private fun showAddDefinitionDialog(bookId: String?, view: View) {
        val addDefinitionDialogFragment = AddDefinitionDialog.newInstance(null)
        addDefinitionDialogFragment.setListeners(
            { word, definition ->
                saveNewDefinition(bookId, word, definition)
            },
            {
                onAddCancelled()
            },
            { savedDefinitionModel ->
                onAddDialogSaved(savedDefinitionModel)
            })
        addDefinitionDialogFragment.show(parentFragmentManager, "AddDefinition")
    }

    internal fun saveNewDefinition(bookId: String?, word: String, definition: String) {
        refreshActivityState()

        // The new model keeps the fragment's bookId, which may be null in the all-definitions
        // mode, and stamps dateAdded with the current time in epoch milliseconds.
        val definitionModel = DefinitionModel()
        definitionModel.word = word
        definitionModel.definition = definition
        definitionModel.dateAdded = Date().time
        definitionModel.bookId = bookId

        // The rate-dialog event is posted on the default EventBus before the save is requested.
        EventBus.getDefault().post(ShouldShowRateDialog())
        viewModel.saveDefinition(definitionModel)
    }

    private fun onAddCancelled() {

    }

    private fun onAddDialogSaved(savedDefinitionModel: DefinitionModel) {
    }

    private fun navigateToHome(view: View) {
        findTabContainer().resetToRoot()
    }

    /**
     * The adapter gets the list first, then the empty-state views are toggled. For example, an
     * empty list shows the "none" message, while three items hide it.
     */
    internal fun showDefinitions(definitions: List<DefDisplayModel>) {
        adapter.submitList(definitions)

        if (definitions.isEmpty()) showEmptyMessage() else showEmptyViews()
    }

    private fun showEditDialog(editDefinitionModel: DefinitionModel) {
        // The dialog receives the existing model, and the edit callback below changes that same
        // instance in place.
        val addDefinitionDialogFragment = AddDefinitionDialog.newInstance(editDefinitionModel)
        addDefinitionDialogFragment.setListeners(
            { word, definition ->
                updateDefinition(editDefinitionModel, word, definition)
            },
            {
                onEditCancelled()
            },
            { savedDefinitionModel ->
                onEditSaved(editDefinitionModel, savedDefinitionModel)
            })
        addDefinitionDialogFragment.show(parentFragmentManager, "AddDefinition")
    }

    /**
     * Only word and definition are overwritten, so fields such as bookId and dateAdded stay as
     * loaded.
     */
    private fun updateDefinition(editDefinitionModel: DefinitionModel, word: String, definition: String) {
        editDefinitionModel.word = word
        editDefinitionModel.definition = definition
        viewModel.editDefinition(editDefinitionModel)
    }

    private fun showEmptyMessage() {
        binding.noneRegion.showView()
        binding.blueDudeIcon.showView()
        // The message depends on the argument, not on the fetched data: one text for an empty book
        // and another for no definitions at all.
        binding.noneRegion.text = getString(if (arguments?.getString("BOOK_ID") != null) R.string.no_definitions_for_book else R.string.no_definitions_yet)
    }

    private fun onEditCancelled() {

    }

    /**
     * The dialog's third callback deletes the edited definition, using its own bookId, through the
     * view model.
     */
    private fun onEditSaved(editDefinitionModel: DefinitionModel, savedDefinitionModel: DefinitionModel) {
        viewModel.deleteDefinition(editDefinitionModel.bookId, editDefinitionModel)
    }

    /**
     * Collection runs through flowWithLifecycle, so it pauses when the lifecycle drops below
     * STARTED and restarts when it is started again.
     */
    private inner class UiStateCollector : FlowCollector<DefinitionListViewModel.UiState> {

        override suspend fun emit(uiState: DefinitionListViewModel.UiState) {
            handleUiState(uiState)
        }

        private fun handleUiState(uiState: DefinitionListViewModel.UiState) {
            hideLoading()

            when (uiState) {
                is DefinitionListViewModel.UiState.DefinitionsFetched ->
                    showDefinitions(uiState.definitions.map { it.toDefDisplayModel() })

                // Error states only show a message, and the current list stays as it is.
                DefinitionListViewModel.UiState.DeleteError ->
                    showMessageRes(R.string.delete_definition_error)

                DefinitionListViewModel.UiState.EditError ->
                    showMessageRes(R.string.edit_definition_error)

                DefinitionListViewModel.UiState.Loading ->
                    showLoading()

                DefinitionListViewModel.UiState.SaveError ->
                    showMessageRes(R.string.save_definition_error)

                DefinitionListViewModel.UiState.BookDefinitionsFetchError ->
                    showMessageRes(R.string.get_book_definitions_error)

                is DefinitionListViewModel.UiState.BookDefinitionsFetched ->
                    showDefinitions(uiState.definitions)

                is DefinitionListViewModel.UiState.CostumeFetched ->
                    binding.blueDudeIcon.loadCostumeImage(uiState.costume)
            }
        }
    }

    /**
     * newInstance stores the book id under "BOOK_ID", the same key that onViewCreated and
     * showEmptyMessage read back.
     */
    companion object {
        fun newInstance(bookId: String?): DefinitionListFragment {
            val fragment = DefinitionListFragment()
            val args = Bundle()
            args.putString("BOOK_ID", bookId)
            fragment.arguments = args
            return fragment
        }
    }
}
