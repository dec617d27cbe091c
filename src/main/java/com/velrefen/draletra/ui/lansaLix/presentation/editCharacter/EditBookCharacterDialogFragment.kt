/*
 * Runs a dialog for editing one book character, whose book and character ids come from the
 * fragment arguments. On view creation it points the base class input fields at this binding's
 * views, starts a fetch through the view model and collects the view model's mutableEvents. Each
 * emitted UiState goes through renderUiState, which fills the inputs, toggles the save button,
 * shows an error popup, or posts EventBus events and dismisses. Save and delete clicks pass the
 * current input values and the ids to the view model. Every name edit feeds the save button state
 * back through the same event stream.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import com.velrefen.draletra.events.BookCharacterDeleted
import com.velrefen.draletra.events.RefreshLansaLix
import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditCharacterBinding
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.ui.lansaLix.presentation.base.BaseCharacterInputsDialogFragment

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditBookCharacterDialogFragment :
    BaseCharacterInputsDialogFragment<DialogEditCharacterBinding>() {
    internal val viewModel: BookCharacterEditViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogEditCharacterBinding::inflate)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments become empty strings rather than null, so both ids are always non-null
        // below; an empty bookId is turned into null only for the save call.
        val bookId = arguments?.getString(BOOK_ID_KEY).orEmpty()
        val characterId = arguments?.getString(CHARACTER_ID_KEY).orEmpty()

        // The base class fields are all assigned from this binding before the base class helpers
        // below are called.
        roleEditText = viewBinding.etRole
        nameEditText = viewBinding.etName
        fearsEditText = viewBinding.etFears
        traitsEditText = viewBinding.etTraits
        descriptionEditText = viewBinding.etDescription
        goalsEditText = viewBinding.etGoals
        backgroundEditText = viewBinding.etBackground
        notesEditText = viewBinding.etNotes
        aliasEditText = viewBinding.etAlias
        relationsEditText = viewBinding.etRelations
        tagsInput = viewBinding.etTags
        etInteractWithMain = viewBinding.etInteractWithMain
        interactLabel = viewBinding.interactLabel

        mainCheckBox = viewBinding.cbMain
        secondaryCheckBox = viewBinding.cbSecondary
        tertiaryCheckBox = viewBinding.cbTertiary
        quaternaryCheckBox = viewBinding.cbQuaternary
        quinaryCheckBox = viewBinding.cbQuinary

        counterTextView = viewBinding.tvCounter

        bindCheckBoxListeners()
        setupCharacterInputs(requireContext(), viewBinding.root)

        // The fetch is launched in viewModelScope, not the fragment's lifecycleScope, so its
        // outcome arrives only as an event on mutableEvents.
        viewModel.viewModelScope.launch {
            viewModel.fetchCharacterLambda(characterId)
        }
        // Collection runs in the fragment's lifecycleScope and stops with it; every state emitted
        // by the fetch, save-state, delete and edit paths is handled by renderUiState.
        lifecycleScope.launch {
            viewModel.mutableEvents.collect { state -> renderUiState(state) }
        }

        // Pads the root by the system bar insets and returns the insets unchanged so they keep
        // being dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val binding = viewBinding
        binding.btnSave.setText(getString(R.string.edit_character))
        binding.btnSave.onClickListener {
            // Every input is read at click time, so the values sent are the ones on screen when
            // tapped; for example, a dialog opened without BOOK_ID sends null as the last
            // argument.
            viewModel.editCharacter(
                characterId,
                roleEditText.text.toString(),
                ageRangeTrimmed(),
                nameEditText.text.toString(),
                fearsEditText.text.toString(),
                traitsEditText.text.toString(),
                descriptionEditText.text.toString(),
                goalsEditText.text.toString(),
                backgroundEditText.text.toString(),
                notesEditText.text.toString(),
                aliasEditText.text.toString(),
                relationsEditText.text.toString(),
                tags,
                mainCharacterInteractionsTrimmed(),
                suitabilityTrimmed(),
                if (bookId.isNotEmpty()) bookId else null
            )
        }
        binding.tvDelete.onClickListener {
            // The ids go through as read from the arguments, empty strings included.
            viewModel.deleteCharacter(
                bookId,
                characterId
            )
        }
        // Closing dismisses without sending any input to the view model.
        binding.ivClose.onClickListener { dismiss() }
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // are left empty.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The save button is only enabled while the name is not blank
                val text = binding.etName.text.toString()
                // Each edit launches its own coroutine. The text is read from the binding, not
                // from the callback argument.
                viewModel.viewModelScope.launch {
                    viewModel.changeSaveButtonStateLambda(text)
                }
            }
        })
    }

    private fun renderUiState(state: BookCharacterEditViewModel.UiState) {
        // Errors show a popup over the dialog, which stays open so the input can be corrected.
        when (state) {
            is BookCharacterEditViewModel.UiState.Fetched -> fillCharacterInputs(state.character)
            is BookCharacterEditViewModel.UiState.ChangeSaveButtonState ->
                viewBinding.btnSave.isEnabled = state.enabled
            // As the first commit's BookCharacterStateCollector: the list refreshes and the character's details close.
            is BookCharacterEditViewModel.UiState.Deleted -> {
                // Both events are posted before dismiss, the refreshed list first and then
                // BookCharacterDeleted.
                EventBus.getDefault().post(RefreshLansaLix(state.characters))
                EventBus.getDefault().post(BookCharacterDeleted())
                dismiss()
            }
            // The saved list goes to the characters screens before the dialog closes.
            is BookCharacterEditViewModel.UiState.Edited -> {
                EventBus.getDefault().post(RefreshLansaLix(state.characters))
                dismiss()
            }
            // These three states are matched by equality rather than with is, and each maps to its
            // own header and body strings.
            BookCharacterEditViewModel.UiState.NameMissing -> showErrorPopup(R.string.name_missing_error_header, R.string.name_missing_error_body)
            BookCharacterEditViewModel.UiState.Error -> showErrorPopup(R.string.generic_error_title, R.string.generic_error_message)
            BookCharacterEditViewModel.UiState.DeleteError -> showErrorPopup(R.string.delete_error_header, R.string.delete_error_body)
        }
    }

    /**
     * Resolves both string resource ids and shows them in a popup anchored to the dialog root,
     * with a fixed icon, color and duration argument.
     */
    private fun showErrorPopup(header: Int, body: Int) =
        CustomMessagePopup(requireContext(), viewBinding.root).show(R.drawable.custom_popup_x_ic, getString(header), getString(body), R.color.true_red, 2500L)

    /**
     * Keys under which callers put the ids into the arguments Bundle read in onViewCreated.
     */
    companion object {
        const val BOOK_ID_KEY = "BOOK_ID"
        const val CHARACTER_ID_KEY = "CHARACTER_ID"
    }
}
