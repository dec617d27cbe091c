/*
 * Dialog for entering a word and its definition, or editing an existing pair when given a model.
 * Save, close and delete call caller-supplied callbacks and then dismiss the dialog. Because those
 * callbacks are lateinit, setListeners must be called before any button is pressed, or the first
 * callback access throws. A lookup button or the keyboard action sends the typed word to the
 * search use case on the IO dispatcher. The result then fills the definition field or shows an
 * error message.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.bookDetails.definitionList.models.DefinitionSearchState
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.SearchDefinitionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class AddDefinitionDialog :
    BaseBindingDialogFragment<DialogAddDefinitionBinding>(DialogStyle.MATCH_WIDTH) {
    companion object {
        /**
         * A null model means setupBinding's let block never runs, so the fields start empty and no
         * delete handler is attached.
         */
        fun newInstance(model: DefinitionModel?): AddDefinitionDialog {
            val dialog = AddDefinitionDialog()
            val args = bundleOf()
            args.putParcelable("DEFINITION", model)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Receives the trimmed-free raw word and definition text on save; invoked before
     * dismissListener.
     */
    internal lateinit var listener: (String, String) -> Unit
    internal lateinit var dismissListener: () -> Unit
    internal lateinit var deleteListener: (DefinitionModel) -> Unit

    internal val definitionBinding: DialogAddDefinitionBinding get() = requireBinding()
    private val searchUseCase: SearchDefinitionUseCase by inject()

    // Falls back to English when no language is entered
    private val language: String get() = definitionBinding.languageInput.text.toString().ifBlank { "english" }

    private fun setupBinding(binding: DialogAddDefinitionBinding) {
        arguments?.getParcelable<DefinitionModel>("DEFINITION")?.let { model ->
            binding.deleteBtn.show()
            binding.wordInput.setText(model.word)
            binding.definitionInput.setText(model.definition)
            // Order on delete is deleteListener with the original model, then dismissListener,
            // then dismiss, so the caller removes the entry before it hears about the dismissal.
            binding.deleteBtn.setOnClickListener {
                deleteListener.invoke(model)
                dismissListener.invoke()
                dismiss()
            }
        }
        binding.saveBtn.setOnClickListener {
            // Both fields must be non-blank. For example, word "cat" with definition "   " shows
            // the error and keeps the dialog open without calling any listener.
            if (binding.wordInput.text.isNotBlank() && binding.definitionInput.text.isNotBlank()) {
                listener.invoke(binding.wordInput.text.toString(), binding.definitionInput.text.toString())
                dismissListener.invoke()
                dismiss()
            } else {
                showMessage(R.string.error_definition_dialog)
            }
        }
        binding.searchIcon.setOnFastClick(2000) {
            // A blank word makes the click a no-op: no search and the keyboard stays open.
            if (binding.wordInput.text.toString().isNotBlank()) {
                searchDefinition(binding.wordInput.text.toString(), language)
                hideKeyboard(binding.wordInput)
            }
        }
        binding.wordInput.setOnEditorActionListener { _, _, _ ->
            binding.wordInput.text.toString().let {
                if (it.isNotBlank()) {
                    searchDefinition(it, language)
                    hideKeyboard(binding.wordInput)
                }
            }
            // Returning true consumes every editor action, including ones ignored because the word
            // is blank.
            true
        }
        binding.closeBtn.setOnClickListener {
            dismissListener.invoke()
            dismiss()
        }
    }

    fun setListeners(
        listener: (String, String) -> Unit,
        dismissListener: () -> Unit,
        deleteListener: (DefinitionModel) -> Unit
    ) {
        this.listener = listener
        this.dismissListener = dismissListener
        this.deleteListener = deleteListener
    }

    fun searchDefinition(query: String, language: String) {
        // Launches on the fragment's lifecycle scope, so a dialog destroyed mid-search cancels the
        // job. Only the use-case call is moved to IO, and the view updates after withContext run
        // back on the main thread.
        lifecycleScope.launch {
            val state = withContext(Dispatchers.IO) {
                searchUseCase.search(query, language)
            }
            when (state) {
                is DefinitionSearchState.DefinitionFound -> {
                    // A found definition overwrites whatever the user had already typed in the
                    // definition field.
                    definitionBinding.definitionInput.setText(state.definition)
                }

                is DefinitionSearchState.DefinitionNotFound -> {
                    showNotFoundMessage()
                }

                is DefinitionSearchState.Error -> {
                    showMessage(R.string.error_definition_request)
                }
            }
        }
    }

    private fun showNotFoundMessage() {
        showMessage(R.string.error_not_found)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disabling cancel means back presses and outside taps do not close the dialog. Only the
        // save, delete and close buttons dismiss it, and each of them also calls dismissListener.
        isCancelable = false
        withBinding {
            setupBinding(this)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogAddDefinitionBinding::inflate)
    }
}
