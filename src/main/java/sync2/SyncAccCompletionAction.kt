/*
 * Runs as the callback after a sync finishes. Action 0 dismisses the progress dialog and, if the
 * fragment still has a view, shows a snackbar chosen from the coordinator's current sync state.
 * Any other action dismisses the dialog and reloads the books.
 */
package sync2

import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.network.datasource.SyncState
import com.velrefen.draletra.ui.sync.SyncAccFragment

class SyncAccCompletionAction(
    private val fragment: SyncAccFragment,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                fragment.syncAccDialog?.dismissAllowingStateLoss()
                // When the fragment's view is gone, the snackbar is skipped but the dialog is
                // still dismissed.
                fragment.view?.let { view ->
                    val state = fragment.syncCoordinator.syncState.value
                    // Any state other than Success shows the error message.
                    val messageRes = if (state == SyncState.Success) {
                        R.string.upload_completed
                    } else {
                        R.string.error_with_sync
                    }
                    Snackbar.make(
                        view,
                        view.resources.getText(messageRes),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                fragment.syncAccDialog?.dismissAllowingStateLoss()
                fragment.bookRepository.reloadBooks()
            }
        }
    }
}
