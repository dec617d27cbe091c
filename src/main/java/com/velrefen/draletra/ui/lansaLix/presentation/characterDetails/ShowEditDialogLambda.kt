/*
 * Builds an edit dialog fragment whose arguments carry the view model's character and book ids,
 * then emits ShowEditDialog with it so an observer of the UI state can show it. Any failure emits
 * Error and records the exception with Crashlytics.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.EditBookCharacterDialogFragment

internal suspend fun ShowEditDialogLambda(
    viewModel: BookCharacterDetailsViewModel
) {
    try {
        val characterId = viewModel.characterId
        val bookId = viewModel.bookId

        val editDialogFragment = EditBookCharacterDialogFragment()
        val args = Bundle()
        args.putString("CHARACTER_ID", characterId)
        args.putString("BOOK_ID", bookId)
        // Arguments are attached before the fragment is emitted, so the dialog already has both
        // ids when it is shown.
        editDialogFragment.arguments = args

        viewModel._uiState.emit(
            BookCharacterDetailsViewModel.UiState.ShowEditDialog(
                dialog = editDialogFragment
            )
        )
    } catch (e: Throwable) {
        viewModel._uiState.emit(BookCharacterDetailsViewModel.UiState.Error)
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
