/*
 * Lets the user set several ratings at once. It reads a RatingModel list from the RATINGS argument
 * and shows it through RatingsDialogLVAdapter. On save it passes a copied list to ratingsHelper
 * and then dismisses. If the argument list is missing, no adapter is set and neither button gets a
 * click listener.
 */
package com.velrefen.draletra.ui.ratings.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks2.ActionCallback
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.AddBookRatingsDialogBinding
import com.velrefen.draletra.ui.ratings.adapter.RatingsDialogLVAdapter
import com.velrefen.draletra.ui.ratings.models.RatingModel

class AddBookRatingsDialog : BaseBindingDialogFragment<AddBookRatingsDialogBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * Must be assigned by whoever shows the dialog. If it is null, save only dismisses.
     */
    var ratingsHelper: ActionCallback? = null
    /**
     * Kept so that save can read the edited models back through copyRatings.
     */
    internal var adapter: RatingsDialogLVAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, AddBookRatingsDialogBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()

        (arguments?.getParcelableArrayList<RatingModel>(RATINGS))?.let {
            adapter = RatingsDialogLVAdapter(requireContext(), it)
            binding.ratingsLv.adapter = adapter

            binding.saveButtonTv.setOnClickListener {
                // The copy is taken before dismiss, while the adapter still holds the edited
                // models.
                adapter?.let { ratingsAdapter -> ratingsHelper?.invoke(ratingsAdapter.copyRatings()) }
                dismiss()
            }
            // Cancel dismisses without calling ratingsHelper, so any edits stay only in the
            // adapter's models.
            binding.cancelButtonTv.setOnClickListener { dismiss() }
        }
    }

    companion object {

        const val RATINGS = "RATINGS"
    }
}
