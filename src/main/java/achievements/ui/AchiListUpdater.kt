/*
 * Picks one of the view model's three use cases by kind and runs a task object for it, switching
 * to that use case's dispatcher with withContext for kinds 0 and 1.
 */
package achievements.ui

import com.velrefen.draletra.ui.achievements.AchiListViewModel
import draletra.suspend.MultiTaskSuspendLambda
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.tasks.SuspendTask

/** Runs one achievement check: 0 sessions, 1 superhero, anything else thoughts. */
class AchiListUpdater(
    val kind: Int,
    val viewModel: AchiListViewModel,
) {
    suspend fun update() {
        when (kind) {
            0 -> {
                val useCase = viewModel.sessionUseCase
                withContext(useCase.dispatcher, SuspendTask(useCase, null, 26))
            }

            1 -> {
                val useCase = viewModel.superheroUseCase
                withContext(useCase.dispatcher, MultiTaskSuspendLambda(useCase, null, 11))
            }

            else -> {
                val useCase = viewModel.thoughtsUseCase
                // No dispatcher switch here: coroutineScope keeps the caller's context, so this
                // task runs wherever update was called.
                coroutineScope(SuspendTask(useCase, null, 28))
            }
        }
    }

}
