/*
 * Collects the fragment's view model events only while its lifecycle is at least CREATED, handing
 * each one to a BookCharacterStateCollector built around the same fragment.
 */
package app.character.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterStateCollector
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.EditBookCharacterDialogFragment

class EditCharacterObserver(
    private val fragment: EditBookCharacterDialogFragment
) {

    suspend fun observe() {
        fragment.viewModel.events
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(BookCharacterStateCollector(fragment))
    }
}
