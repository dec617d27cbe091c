/*
 * Matches recommended books by localId and turns a book newly flagged as added into a BookModel
 * change payload, so its row can be partly redrawn.
 */
package com.velrefen.draletra.ui.torveRen.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.models.book.BookModel

class TorveRenBookRecommendationsDiffCallback : DiffUtil.ItemCallback<BookModel>() {

    override fun areItemsTheSame(
        oldItem: BookModel,
        newItem: BookModel
    ) = oldItem.localId == newItem.localId

    /**
     * A new flag of true or null makes the contents differ; e.g. same localId, flag false then
     * true gives false here, so getChangePayload returns the new model.
     */
    override fun areContentsTheSame(
        oldItem: BookModel,
        newItem: BookModel
    ) = newItem.bookAddedToDraletra == false
            && oldItem.totalPages == newItem.totalPages
            && oldItem.name == newItem.name
            && oldItem.author == newItem.author
            && oldItem.coverUrl == newItem.coverUrl

    override fun getChangePayload(oldItem: BookModel, newItem: BookModel) =
        if(newItem.bookAddedToDraletra == true) newItem else null
}
