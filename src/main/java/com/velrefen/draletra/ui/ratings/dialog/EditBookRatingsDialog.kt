/*
 * Edits a single rating taken from the RATING_MODEL argument. Save and delete both write the
 * result into that same model object, dismiss the dialog, and then pass the model to
 * ratingsHelper. Save sends the bar's current value, and delete sends 0. Cancel is wired even when
 * no model or context is present.
 */
package com.velrefen.draletra.ui.ratings.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks2.ActionCallback
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.EditRatingDialogBinding
import com.velrefen.draletra.setRatingBarSizes
import com.velrefen.draletra.ui.ratings.models.RatingModel

class EditBookRatingsDialog : BaseBindingDialogFragment<EditRatingDialogBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * Receives the updated RatingModel. If it is null, both buttons only dismiss.
     */
    var ratingsHelper: ActionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, EditRatingDialogBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()

        // The bar, save and delete are set up only when a context is attached and the argument
        // holds a model.
        context?.let {
            (arguments?.getParcelable<RatingModel>(RATING_MODEL))?.let { ratingModel ->
                binding.ratingBar.setRatingBarSizes(ratingModel, ratingModel.dialogSizes())
                // Bar movement is not tracked here; the value is read only when save is tapped.
                binding.ratingBar.setOnRatingChangeListener { _, _ -> }

                binding.saveButtonTv.setOnClickListener {
                    ratingModel.rating = binding.ratingBar.rating
                    dismiss()
                    // Called after dismiss. The click handler still holds ratingModel and
                    // ratingsHelper, so the callback runs normally.
                    ratingsHelper?.invoke(ratingModel)
                }

                // Deleting clears the rating before handing the model back
                binding.deleteButtonTv.setOnClickListener {
                    binding.ratingBar.rating = 0f
                    // The callback receives the same model object, now with a rating of 0f.
                    ratingModel.rating = 0f
                    dismiss()
                    ratingsHelper?.invoke(ratingModel)
                }
            }
        }

        // Sits outside the lets, so the dialog can always be closed.
        binding.cancelButtonTv.setOnClickListener { dismiss() }
    }

    companion object {

        const val RATING_MODEL = "RATING_MODEL"
    }
}
