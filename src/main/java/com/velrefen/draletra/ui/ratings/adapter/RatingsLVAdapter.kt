/*
 * Shows rating rows in a RecyclerView whose list lives in an AsyncListDiffer. The differ compares
 * rows by ratingType and contents by equality. The bars here only display values, because the
 * models are never written to. A tap on a row passes the item's ratingType to listener. Binding
 * reads from currentListCopy, and the item count comes from getCurrentListCopy.
 */
package com.velrefen.draletra.ui.ratings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.BookRatingItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.setRatingBarSizes
import com.velrefen.draletra.ui.ratings.models.RatingModel

class RatingsLVAdapter(
    private val context: Context,
    internal val listener: (Int) -> Unit,
) : BaseRecyclerViewAdapter<RatingModel>(object : DiffUtil.ItemCallback<RatingModel>() {
    /**
     * Two rows are the same row when their ratingType matches. A new rating for the same type is
     * therefore diffed as a change, not as a remove plus an insert.
     */
    override fun areItemsTheSame(oldItem: RatingModel, newItem: RatingModel): Boolean =
        oldItem.ratingType == newItem.ratingType

    /**
     * Contents are compared with ==. For example, the same ratingType going from 3.0 to 3.5 makes
     * the two unequal, so the row is rebound.
     */
    override fun areContentsTheSame(oldItem: RatingModel, newItem: RatingModel): Boolean =
        oldItem == newItem
}) {

    inner class ViewHolder(private val binding: BookRatingItemBinding) :
        BaseItemView<RatingModel>(binding) {

        /**
         * Casts the item to RatingModel, so any other item type throws ClassCastException.
         */
        override fun bind(position: Int, item: Any?) {
            bindModel(item as RatingModel)
        }

        fun bindModel(item: RatingModel) {
            // Uses ratingScreenSizes, whereas the dialog adapter uses dialogSizes.
            binding.ratingBar.setRatingBarSizes(item, item.ratingScreenSizes())
            binding.ratingName.text = context.getString(item.text())
            binding.ratingBar.stepSize = 0.5f
            // No-op listener: bar changes here are never written into the model. A tap on the row
            // reports only the item's rating type.
            binding.ratingBar.setOnRatingChangeListener { _, _ -> }
            // Reports the ratingType rather than the adapter position, so the callback stays
            // correct even after the diffed list reorders.
            binding.root.setOnClickListener { listener(item.ratingType) }
        }
    }

    init {
        // The differ is bound to this adapter, so the updates it computes are sent to this
        // adapter. It is built from the base class's differCallback.
        differ = AsyncListDiffer(this, differCallback)
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<RatingModel> {
        val binding = BookRatingItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): BaseItemView<RatingModel> {
        val binding = BookRatingItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    // The count comes from the current list copy, the same source onBindViewHolder indexes, so
    // position and count agree.
    override fun getItemCount(): Int = getCurrentListCopy().size

    // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindModel(currentListCopy[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BookRatingItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }
}
