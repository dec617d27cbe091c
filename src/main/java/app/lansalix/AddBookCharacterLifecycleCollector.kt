/*
 * Feeds the add-character view model's uiState into an AddCharacterStateCollector, keeping
 * upstream collection active only while the fragment's lifecycle is at least CREATED; collectState
 * suspends while that collection runs.
 */
package app.lansalix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddCharacterStateCollector

internal class AddBookCharacterLifecycleCollector(private val fragment: AddBookCharacterDialogFragment) {
    suspend fun collectState() {
        fragment.viewModel.uiState.flowWithLifecycle(
            fragment.lifecycle,
            Lifecycle.State.CREATED
        ).collect(AddCharacterStateCollector(fragment))
    }
}
