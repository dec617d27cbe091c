/*
 * Handles the edit rating dialog's two actions, chosen by mode, and reports the result through the
 * dialog's onUserEvent callback. Saving sends an Edit event that carries the bar's rating.
 * Deleting shows progress and sends a Delete event for the model as passed in.
 */
package app.ui.ratings

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.EditRatingDialogBinding
import com.velrefen.draletra.ui.ratings.dialog.EditBookRatingsDialog
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.ratings.models.RatingModel

// Mode 0 saves the edited rating, any other mode deletes it.
class EditRatingClickListener(
  val binding: EditRatingDialogBinding,
  val dialog: EditBookRatingsDialog,
  val model: RatingModel,
  val mode: Int,
) : View.OnClickListener
{
  override fun onClick(view: View?)
  {
    when (mode)
    {
      0 ->
      {
        val newRating = binding.ratingBar.rating
        // A rating of 0 or less is rejected with a message and no event is sent. For example, a
        // bar at 0 shows rating_zero and returns.
        if (newRating <= 0)
        {
          dialog.showMessage(R.string.rating_zero)
          return
        }

        val editedRatingModel = model.copy()
        editedRatingModel.rating = binding.ratingBar.rating

        dialog.onUserEvent.invoke(BookRatingsUserEvents.Edit(editedRatingModel))
      }
      else ->
      {
        // The progress bar replaces the delete text while the Delete event is handled. This
        // listener neither restores them nor dismisses the dialog.
        binding.deleteProgressBar.show()
        binding.deleteRating.hide()
        dialog.onUserEvent.invoke(BookRatingsUserEvents.Delete(model))
      }
    }
  }
}
