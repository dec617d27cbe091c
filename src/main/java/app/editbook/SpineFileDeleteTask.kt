/*
 * Wraps one suspend call that deletes the lease named fileName from the view model's
 * personalSpineFiles.
 */
package app.editbook

import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel

class SpineFileDeleteTask(
    private val viewModel: BaseAddEditBookViewModel,
    private val fileName: String
) {

    suspend fun run() {
        viewModel.personalSpineFiles.deleteLeaseAsync(fileName)
    }
}
