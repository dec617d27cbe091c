/*
 * Applies each UI state from the character edit flow to the EditBookCharacterDialogFragment's
 * views. Every emit first calls stopLoading on the save button, then acts on the state: it fills
 * the form, toggles the save button, posts refresh events and closes the dialog, or shows an error
 * popup. The fragment's binding must exist while states are collected, since emit dereferences it
 * without a null check.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.editCharacter

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditCharacterBinding
import com.velrefen.draletra.events.BookCharacterDeleted
import com.velrefen.draletra.events.RefreshLansaLix
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class BookCharacterStateCollector(val fragment: EditBookCharacterDialogFragment) : FlowCollector<BookCharacterEditViewModel.UiState> {
    override suspend fun emit(value: BookCharacterEditViewModel.UiState) {
        // The !! throws a NullPointerException if a state arrives after m_binding is cleared. The
        // cast assumes the binding belongs to the edit-character layout.
        val binding = fragment.m_binding!! as DialogEditCharacterBinding
        // This runs before the when, so every state ends the button's loading, including the error
        // states.
        binding.saveButton.stopLoading()
        when (value) {
            is BookCharacterEditViewModel.UiState.Fetched -> {
                binding.nameEditText.setText(value.character.name)
                binding.aliasEditText.setText(value.character.alias)
                binding.deathEditText.setText(value.character.death)
                binding.descriptionEditText.setText(value.character.description)
                binding.ageEditText.setText(value.character.age)
                binding.importanceEditText.setText(value.character.importance)
                binding.appearanceEditText.setText(value.character.appearance)
                binding.flawsEditText.setText(value.character.flaws)
                binding.traitsEditText.setText(value.character.traits)
                binding.challengesEditText.setText(value.character.challenges)
                binding.changeOverTimeEditText.setText(value.character.changeOverTime)
                binding.interactWithMainEditText.setText(value.character.interactWithMain)
                // The type and gender boxes are fragment fields rather than binding views, so they
                // are set through the fragment.
                fragment.m_mainCheckBox.isChecked = value.character.mainTypeSelected
                fragment.m_secondaryCheckBox.isChecked = value.character.secondaryTypeSelected
                fragment.maleCheckBox.isChecked = value.character.maleSelected
                fragment.femaleCheckBox.isChecked = value.character.femaleSelected
                fragment.otherCheckBox.isChecked = value.character.otherSelected
            }
            is BookCharacterEditViewModel.UiState.ChangeSaveButtonState -> if (value.enabled) {
                binding.saveButton.setColor(R.color.true_white)
                binding.saveButton.isClickable = true
            } else {
                binding.saveButton.setColor(R.color.true_gray_03)
                binding.saveButton.isClickable = false
            }
            is BookCharacterEditViewModel.UiState.Edited -> {
                // Subscribers get the refreshed list before the dialog closes.
                EventBus.getDefault().post(RefreshLansaLix(value.characters))
                fragment.dismiss()
            }
            is BookCharacterEditViewModel.UiState.Deleted -> {
                EventBus.getDefault().post(RefreshLansaLix(value.characters))
                // A delete posts the same refresh as an edit, plus a separate BookCharacterDeleted
                // event.
                EventBus.getDefault().post(BookCharacterDeleted())
                fragment.dismiss()
            }
            // The error states carry no data and are matched by equality rather than with is. In
            // each of them the dialog stays open.
            BookCharacterEditViewModel.UiState.Error -> {
                val title = fragment.getString(R.string.generic_error_title)
                val message = fragment.getString(R.string.generic_error_message)
                // The three error states share the same duration argument, icon and colour, and
                // differ only in their strings.
                fragment.m_popupManager.show(2500L, title, R.drawable.custom_popup_x_ic, R.color.true_red, message)
            }
            BookCharacterEditViewModel.UiState.DeleteError -> {
                val title = fragment.getString(R.string.delete_error_header)
                val message = fragment.getString(R.string.delete_error_body)
                fragment.m_popupManager.show(2500L, title, R.drawable.custom_popup_x_ic, R.color.true_red, message)
            }
            BookCharacterEditViewModel.UiState.NameMissing -> {
                val title = fragment.getString(R.string.name_missing_error_header)
                val message = fragment.getString(R.string.name_missing_error_body)
                fragment.m_popupManager.show(2500L, title, R.drawable.custom_popup_x_ic, R.color.true_red, message)
            }
        }
    }
}
