/*
 * Shows a fullscreen dialog that asks for a name and saves it through a use case built on the
 * injected user repository. Typing into the input only recolours the save button between two
 * tints. The click handler separately rejects blank input or input shorter than three characters,
 * so both checks must change together. After saving, onSuccess runs and the dialog dismisses
 * itself.
 */
package com.velrefen.draletra.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAskNameBinding
import com.velrefen.draletra.onTextChanged2
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.ui.onboarding.usecase.SaveUsernameUseCase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.velrefen.draletra.R

class AskNameDialog : BaseBindingDialogFragment<DialogAskNameBinding>(DialogStyle.FULLSCREEN) {

    private val injectedUserRepository: UserRepository by inject()

    /**
     * Set by the caller before showing. It runs after the save and just before dismissal, and is
     * skipped if null.
     */
    var onSuccess: (() -> Unit)? = null

    companion object {
        fun create(): AskNameDialog {
            return AskNameDialog()
        }
    }

    private fun saveName(name: String) {
        // Runs in lifecycleScope, so the steps are cancelled if the fragment's lifecycle is
        // destroyed first. Within the coroutine, save, callback and dismiss run strictly in this
        // order.
        lifecycleScope.launch {
            SaveUsernameUseCase(injectedUserRepository)(name)
            dataStoreManager.readStringPreference(name)
            onSuccess?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogAskNameBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            val binding = this
            binding.saveButton.setOnClickListener {
                val text = binding.nameInput.text?.toString()
                // For example, "Al" and "   " are ignored, while "Ann" is saved.
                if (text.isNullOrBlank() || text.length < 3) return@setOnClickListener
                saveName(text)
            }

            binding.nameInput.onTextChanged2 { text ->
                val isEnabled = !text.isNullOrBlank() && text.length >= 3
                // Only the tint reflects validity; the button stays clickable, and the check above
                // is what blocks short input.
                binding.saveButton.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    // Enabled and disabled button tints
                    if (isEnabled) R.color.ask_name_save_enabled else R.color.ask_name_save_disabled
                )
            }
        }
    }
}
