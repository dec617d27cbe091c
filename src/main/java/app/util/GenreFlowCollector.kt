/*
 * Collects the genre dialog's view-model state while its lifecycle is at least STARTED, routing
 * the flow through FlowKt.g into a GenresFlowCollector for the same dialog.
 */
package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.genres.GenresFlowCollector
import kotlinx.coroutines.flow.FlowKt

class GenreFlowCollector(private val dialog: BookGenresDialog) {
    suspend fun collect() {
        FlowKt.g(
            dialog.viewModelLazy.value.state
                .flowWithLifecycle(dialog.lifecycle, Lifecycle.State.STARTED)
        ).collect(GenresFlowCollector(dialog))
    }
}
