/*
 * Emits a save-button state that is enabled only when isBlankText rejects the name, so an empty
 * name keeps saving off.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.addCharacter

import textutils.isBlankText

internal class SaveButtonStateCoroutine(private val characterName: String, private val viewModel: AddBookCharacterViewModel) {
    suspend operator fun invoke() {
        val enable = !characterName.isBlankText()
        viewModel.uiEvents.emit(AddBookCharacterViewModel.UiState.ChangeSaveBtnState(enable))
    }
}
