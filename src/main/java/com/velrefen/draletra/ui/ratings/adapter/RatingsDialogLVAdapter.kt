/*
 * Shows an editable row for each RatingModel in a plain BaseAdapter list. Each row is bound
 * straight to the list's own model object, so moving a bar changes that model in place.
 * copyRatings then gives callers a separate list taken from those edited models. getView inflates
 * a new row binding on every call and sizes it from dialogSizes.
 */
package com.velrefen.draletra.ui.ratings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.RatingItemLayoutBinding
import com.velrefen.draletra.setRatingBarSizes
import com.velrefen.draletra.ui.ratings.models.RatingModel

class RatingsDialogLVAdapter(
    private val context: Context,
    private val ratings: List<RatingModel>,
) : BaseAdapter() {

    inner class ViewHolder

    override fun getCount(): Int = ratings.size

    override fun getItem(position: Int): Any = ratings[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = RatingItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)

        val ratingModel = ratings[position]

        // The bar is sized from the model together with its dialogSizes value. RatingsLVAdapter
        // uses ratingScreenSizes instead.
        binding.ratingBar.setRatingBarSizes(ratingModel, ratingModel.dialogSizes())

        binding.ratingTypeTv.text = context.getString(ratingModel.text())
        // The bar is told by the name over it, for a screen reader as for the eye.
        binding.ratingBar.contentDescription = binding.ratingTypeTv.text
        // Half steps, so a bar reports values such as 3.0, 3.5 or 4.0.
        binding.ratingBar.stepSize = 0.5f
        // Writes into the same RatingModel held in ratings, so the value is there when copyRatings
        // runs later.
        binding.ratingBar.setOnRatingChangeListener { _, rating ->
            ratingModel.rating = rating
        }

        // Extra bottom space below the last rating row
        if (position == ratings.lastIndex) {
            // Only the bottom is padded, and setPadding also sets the other three sides to zero.
            binding.root.setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.size12))
        }

        return binding.root
    }

    /**
     * Builds a new ArrayList from each model's copy(), so the caller gets a list separate from the
     * adapter's own.
     */
    fun copyRatings() = ArrayList(ratings.map { it.copy() })
}
