/*
 * Finds which orientations a shelf group could be switched to and enables or disables the matching
 * rows of the group menu. A group with exactly one item is tested against every orientation.
 * Larger or empty groups are tested against vertical and horizontal only. Each orientation gets
 * its own preview edit, one after another, and the loop stops once the menu is no longer showing.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.ShelfEditorDialogs
import com.velrefen.draletra.bookshelf.presentation.ShelfGroupMenuDialog
import java.util.concurrent.CancellationException

/**
 * Refreshes orientation row enablement in the group menu while it is showing.
 */
internal class ShelfGroupOrientationLambda(
    private val group: ShelfGroup,
    private val menuDialog: ShelfGroupMenuDialog,
    private val dialogs: ShelfEditorDialogs,
    private val groupId: String,
) {

    public suspend fun run() {
        val orientations = if (group.items.size == 1) {
            BookOrientation.entries
        } else {
            listOf(BookOrientation.VERTICAL, BookOrientation.HORIZONTAL)
        }
        for (orientation in orientations) {
            if (!menuDialog.isShowing) break
            val enabled = try {
                dialogs.viewModel.previewEdit(
                    ShelfEditCommand.SetGroupOrientation(
                        groupId = groupId,
                        orientation = orientation,
                    ),
                ) is ShelfResult.Success
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that stopping the coroutine is not mistaken for a
                // rejected orientation. Any other exception just disables the row.
                throw e
            } catch (e: Exception) {
                false
            }
            // The menu is checked again because it may have closed during the preview.
            if (menuDialog.isShowing) menuDialog.setOrientationEnabled(orientation, enabled)
        }
    }
}
