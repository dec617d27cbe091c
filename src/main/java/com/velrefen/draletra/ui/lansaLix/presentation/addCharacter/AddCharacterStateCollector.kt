/*
 * Applies each UI state from the add-character view model to the dialog. It toggles the save
 * button's colour and clickability, or shows a red popup for a missing name or a general failure.
 * On a successful add it posts the new character list on the default event bus and closes the
 * dialog. The binding is read again from the dialog on every emission.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddBookCharacterBinding
import com.velrefen.draletra.events.RefreshLansaLix
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class AddCharacterStateCollector(private val dialogFragment: AddBookCharacterDialogFragment) :
    FlowCollector<AddBookCharacterViewModel.UiState> {
    override suspend fun emit(value: AddBookCharacterViewModel.UiState) {
        val binding = dialogFragment.binding
        // Stopping the loading indicator before the branch ends it for every state, including a
        // plain button-state change.
        binding.saveBtn.stopLoading()
        when (value) {
            is AddBookCharacterViewModel.UiState.ChangeSaveBtnState ->
                if(value.enabled) {
                    binding.saveBtn.setButtonColor(R.color.true_white)
                    binding.saveBtn.isClickable = true
                }
                else {
                    binding.saveBtn.setButtonColor(R.color.true_gray_03)
                    // Turning off clickability is what blocks taps; the gray colour only signals
                    // it.
                    binding.saveBtn.isClickable = false
                }

            AddBookCharacterViewModel.UiState.NameMissing -> {
                val title =
                    dialogFragment.getString(R.string.name_missing_error_header)
                val message =
                    dialogFragment.getString(R.string.name_missing_error_body)

                // requireContext and requireView throw if the fragment is detached or has no view,
                // so this needs the dialog to still be shown; the popup stays for 2500 ms.
                CustomMessagePopup(dialogFragment.requireContext(), dialogFragment.requireView() as ViewGroup).show(
                    R.drawable.custom_popup_x_ic, title, message,
                    R.color.true_red, 2500L
                )
            }

            AddBookCharacterViewModel.UiState.Error -> {
                val title =
                    dialogFragment.getString(R.string.generic_error_title)
                val message =
                    dialogFragment.getString(R.string.generic_error_message)

                CustomMessagePopup(dialogFragment.requireContext(), dialogFragment.requireView() as ViewGroup).show(
                    R.drawable.custom_popup_x_ic, title, message,
                    R.color.true_red, 2500L
                )
            }
            is AddBookCharacterViewModel.UiState.Added -> {
                // The post happens before dismiss, so the refreshed list is sent out even though
                // the dialog then closes.
                EventBus.getDefault().post(RefreshLansaLix(value.characters))
                dialogFragment.dismiss()
            }
        }
    }
}
