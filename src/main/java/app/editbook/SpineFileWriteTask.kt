/*
 * Runs a LeaseUpdater for fileName on the ioDispatcher of personalSpineFiles, and run suspends
 * until the update finishes.
 */
package app.editbook

import com.velrefen.draletra.book_spine.data.LeaseUpdater
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import kotlinx.coroutines.withContext

class SpineFileWriteTask(
    private val viewModel: BaseAddEditBookViewModel,
    private val fileName: String,
    private val altName: String,
    private val count: Int,
    private val extra: String
) {

    suspend fun run() {
        withContext(
            viewModel.personalSpineFiles.ioDispatcher,
        ) { LeaseUpdater(viewModel.personalSpineFiles, fileName, extra, count, altName).update() }
    }
}
