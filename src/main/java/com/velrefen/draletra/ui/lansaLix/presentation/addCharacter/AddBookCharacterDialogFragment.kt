/*
 * Shows a form for adding a character to one book, wires its views into the base class's input
 * fields and drives the save button from AddBookCharacterViewModel. Each edit of the name asks the
 * view model for a new button state. A tap on save reads every field and runs the save in a
 * coroutine, and an Added state closes the dialog. The book id travels in the arguments, and when
 * the fragment is destroyed it posts a "BOOK_CHARACTERS_CHANGES_DONE" result to the parent
 * fragment manager so listeners there can refresh.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddBookCharacterBinding
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.ui.lansaLix.presentation.base.BaseCharacterInputsDialogFragment
import kotlinx.coroutines.launch
import app.lansalix.AddBookCharacterLifecycleCollector
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AddBookCharacterDialogFragment :
    BaseCharacterInputsDialogFragment<DialogAddBookCharacterBinding>() {

    companion object {
        /**
         * The id is stored under "BOOK_ID"; a null id is kept in the bundle and later read back as
         * an empty string.
         */
        fun newInstance(bookId: String?): AddBookCharacterDialogFragment {
            return AddBookCharacterDialogFragment().apply {
                arguments = bundleOf("BOOK_ID" to bookId)
            }
        }
    }

    /**
     * Resolved lazily through Koin on first use and scoped to this fragment.
     */
    internal val viewModel by viewModel<AddBookCharacterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBindingView(inflater, container, DialogAddBookCharacterBinding::inflate)
    }

    override fun onDestroy() {
        // Posted on every destroy with an empty bundle, whether the dialog closed after a save or
        // through the close button, so receivers learn only that something may have changed.
        parentFragmentManager.setFragmentResult("BOOK_CHARACTERS_CHANGES_DONE", bundleOf())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or a stored null gives "", and that is the value that reaches the
        // save call.
        val bookId = arguments?.getString("BOOK_ID").orEmpty()

        binding.apply {
            // Pads the root by the system bars and returns the insets unconsumed, so child views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }

            // These assignments hand the binding's views to the base class fields that
            // proceedWithErrorHandling reads; they run before the save listener is set, so a tap
            // never finds them unset.
            roleEditText = role
            nameEditText = name
            fearsEditText = fears
            traitsEditText = traits
            descriptionEditText = description
            goalsEditText = goals
            backgroundEditText = background
            notesEditText = notes
            aliasEditText = alias
            relationsEditText = relations
            tagsInput = tags
            this@AddBookCharacterDialogFragment.etInteractWithMain = etCharacters
            // The fragment qualifier points the left side at the fragment's field; inside
            // binding.apply the bare name would resolve to the binding's own view.
            this@AddBookCharacterDialogFragment.interactLabel = interactLabel
            mainCheckBox = cbMain
            secondaryCheckBox = cbSecondary
            tertiaryCheckBox = cbTertiary
            quaternaryCheckBox = cbQuaternary
            quinaryCheckBox = cbQuinary

            counterTextView = tvCounter

            bindCheckBoxListeners()

            // Save starts unclickable, and only a ChangeSaveBtnState collected below turns it on
            // once the name is edited.
            with(saveBtn) {
                isClickable = false
                setTextColorRes(R.color.true_gray_03)
                text = getString(R.string.add_character)
                setOnButtonClickListener {
                    proceedWithErrorHandling(bookId)
                }
            }

            // Closing skips the save, but onDestroy still posts the change result.
            close.setOnFastClick { dismiss() }

            // Each change sends the whole name, and the view model enables save only for non-blank
            // text, so "Ann" enables it and "   " disables it again.
            name.doAfterTextChanged {
                viewModel.update(name.text.toString())
            }

            val contextState = requireContext()

            setupCharacterInputs(contextState, root)

            // The state's other handler: errors, and the saved list handed to the characters screens.
            lifecycleScope.launch { AddBookCharacterLifecycleCollector(this@AddBookCharacterDialogFragment).collectState() }
            lifecycleScope.launch {
                // The view model's flow replays its latest state, so a new collector first sees
                // that state, and a replayed Added dismisses at once. Error and NameMissing fall
                // through to Unit here. Collection runs in lifecycleScope, so it lasts as long as
                // the fragment, not its view.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is AddBookCharacterViewModel.UiState.ChangeSaveBtnState -> saveBtn.isClickable = state.enabled
                        is AddBookCharacterViewModel.UiState.Added -> dismiss()
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Saves the form as a new character of the book; the view model's state tells the outcome.
     * SaveBookCharacterCoroutine hands its values on by position to saveCharacter(name, alias, age,
     * description, personality, appearance, background, goals, fears, relationships, notes,
     * imageUri, bookId, isMain, isSecondary, isMale, isFemale, isOther, selectedCharacterId,
     * isEditMode, interactWithMain), so each value is given in the slot that reaches its parameter
     * there.
     */
    private fun proceedWithErrorHandling(bookId: String) {
        // Field values are read at tap time, and the constructed SaveBookCharacterCoroutine is
        // invoked at once inside a lifecycleScope coroutine, so destroying the fragment cancels
        // that coroutine.
        lifecycleScope.launch {
            SaveBookCharacterCoroutine(
                viewModel, nameEditText.text.toString(), aliasEditText.text.toString(), "",
                descriptionEditText.text.toString(), traitsEditText.text.toString(), roleEditText.text.toString(),
                backgroundEditText.text.toString(), goalsEditText.text.toString(), fearsEditText.text.toString(),
                relationsEditText.text.toString(), notesEditText.text.toString(), "", bookId,
                mainCheckBox.isChecked, secondaryCheckBox.isChecked, tertiaryCheckBox.isChecked,
                quaternaryCheckBox.isChecked, quinaryCheckBox.isChecked, mainCharacterInteractionsTrimmed(),
            )()
        }
    }
}
