/*
 * Saves an edited book from the spine dialog and shows the outcome. On success it notifies the
 * dialog and dismisses it. On failure it re-enables saving and shows an error message.
 */
package bookshelf

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import java.util.concurrent.CancellationException
import language.LanguageSelectedAction

internal class ShelfSpineEditor(
  private val dialog: ShelfSpineDialog,
  private val book: ShelfEditCommand.EditBook,
) {
  suspend fun run() {
    val binding = dialog.binding
    when (
      val result = try {
        dialog.onSave(book)
      } catch (cancel: CancellationException) {
        throw cancel
      } catch (expected: Exception) {
        ShelfResult.Failure(ShelfFailure.STORAGE)
      }
    ) {
      is ShelfResult.Success -> {
        dialog.onSaved(book)
        dialog.dismiss()
      }
      is ShelfResult.Failure -> {
        // Saving is re-enabled so the user can try again after the error is shown.
        binding.saveButton.isEnabled = true
        binding.errorText.setText(
          // Failure kinds 3 and 7 have their own messages.
          when (result.reason.ordinal) {
            3 -> R.string.shelf_book_removed
            7 -> R.string.shelf_needs_space
            else -> R.string.shelf_error
          },
        )
        binding.errorText.visibility = View.VISIBLE
        binding.content.post(LanguageSelectedAction(dialog, 3))
      }
    }
  }
}
