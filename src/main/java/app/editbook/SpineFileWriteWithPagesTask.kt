/*
 * Applies a page count and name to the named lease by running an UpdateLeaseFiles block on the
 * ioDispatcher of personalSpineFiles; run suspends until it ends.
 */
package app.editbook

import com.velrefen.draletra.book_spine.data.UpdateLeaseFiles
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import kotlinx.coroutines.withContext

class SpineFileWriteWithPagesTask(
    private val viewModel: BaseAddEditBookViewModel,
    private val fileName: String,
    private val pageCount: Int,
    private val name: String
) {

    suspend fun run() {
        withContext(
            viewModel.personalSpineFiles.ioDispatcher,
            UpdateLeaseFiles(
                viewModel.personalSpineFiles,
                fileName,
                name,
                pageCount
            )
        )
    }
}
