package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel

/**
 * Groups one host's collaborators; its views and fragment manager belong to that host and should
 * not outlive it.
 */
internal class LansaLixDetailsUiDelegate(
    internal val views: BookCharacterDetailsViews,
    internal val hostInteractor: BookCharacterDetailsHostInteractor,
    internal val lifecycleOwner: LifecycleOwner,
    internal val viewModel: BookCharacterDetailsViewModel,
    internal val fragmentManager: FragmentManager
) {
    /**
     * Shows each state while the host is started: a fetched character fills the views (a row
     * with no value is hidden), an edit request opens the edit dialog, an error goes to the host.
     */
    suspend fun observeUiState() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is BookCharacterDetailsViewModel.UiState.Fetched -> with(state.character) {
                        views.name.text = name
                        views.type.text = if (mainTypeSelected) "Main" else if (secondaryTypeSelected) "Secondary" else ""
                        views.gender.text = if (maleSelected) "Male" else if (femaleSelected) "Female" else if (otherSelected) "Other" else ""
                        views.description.text = description
                        listOf(
                            views.aliasesRow to (views.aliasesValue to alias),
                            views.birthRow to (views.birthValue to age),
                            views.appearanceRow to (views.appearanceValue to appearance),
                            views.occupationRow to (views.occupationValue to importance),
                            views.statusRow to (views.statusValue to death),
                            views.originRow to (views.originValue to changeOverTime),
                            views.relationshipRow to (views.relationshipValue to interactWithMain),
                        ).forEach { (row, value) ->
                            value.first.text = value.second
                            row.visibility = if (value.second.isBlank()) View.GONE else View.VISIBLE
                        }
                    }
                    is BookCharacterDetailsViewModel.UiState.ShowEditDialog -> state.dialog.show(fragmentManager, "edit_character")
                    BookCharacterDetailsViewModel.UiState.Error -> hostInteractor.onDismissRequested()
                }
            }
        }
    }
}
