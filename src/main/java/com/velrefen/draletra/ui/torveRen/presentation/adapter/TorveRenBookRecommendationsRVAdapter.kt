/*
 * Shows a list of recommended books, one row each, and passes a row's add click to whatever
 * listener the host sets. A full bind fills cover, title, author, pages and the add button from
 * the item at that position. When the diff callback supplies a BookModel payload, the row is
 * redrawn in its added state instead. Rows are read from currentListCopy, which also gives the
 * count.
 */
package com.velrefen.draletra.ui.torveRen.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.TorveRenBookRecommendationItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.setSafeClickListener

class TorveRenBookRecommendationsRVAdapter protected constructor() : BaseRecyclerViewAdapter<BookModel>(null) {

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<BookModel> =
        BookRecommendationViewHolder(

            TorveRenBookRecommendationItemViewBinding.inflate(
                LayoutInflater.from(parent.context), parent
            )
        )

    override fun getItemCount() = currentListCopy.size

    // Receives the "add book" clicks of the rows; none is set unless a host sets one.
    var onAddBookListener: ((BookModel) -> Unit)? = null

    /**
     * Called by each row's click handler; does nothing while onAddBookListener is null.
     */
    fun onAddBook(book: BookModel) {
        onAddBookListener?.invoke(book)
    }

    /**
     * Full bind: the cast holds because createItem makes only BookRecommendationViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as BookRecommendationViewHolder).bind(currentListCopy[position], position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the row needs a full bind, so the case goes to the base class's bind
        // path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }


        when {
            // Only the first payload is checked; if it is not a BookModel, the row is left as it
            // is.
            payloads.firstOrNull() is BookModel -> {
                (holder as BookRecommendationViewHolder).bindPayload(
                    payloads.firstOrNull() as BookModel
                )
            }
        }
    }

    inner class BookRecommendationViewHolder(val binding: TorveRenBookRecommendationItemViewBinding) :
        BaseItemView<BookModel>(binding) {

        /**
         * Entry point used by the base item view; item must be a BookModel or the cast throws.
         */
        override fun bind(position: Int, item: Any?) {
            val model = item as BookModel
            bind(model, position)
        }

        /**
         * Always shows the added state and drops the click listener, whatever
         * payload.bookAddedToDraletra holds. The diff callback hands out a BookModel payload only
         * once the flag is true.
         */
        fun bindPayload(payload: BookModel) {
            binding.run {
                val context = addBookTv.context
                coverImg.loadBookCover(payload, true)
                titleTv.text = payload.name
                authorTv.text = payload.author
                pagesText.text = context.getString(R.string.pages_read_with_number, payload.totalPages)
                addBookTv.apply {
                    text = context.getString(R.string.book_added)
                    setOnClickListener(null)
                }

            }
        }

        /**
         * Every view is set on each bind, including both listener cases, so a recycled row never
         * keeps text or a click action from an earlier book.
         */
        fun bind(item: BookModel, position: Int) {
            val context = binding.pagesText.context
            binding.apply {
                coverImg.loadBookCover(item, true)

                titleTv.text = item.name
                authorTv.text = item.author
                pagesText.text = context.getString(R.string.pages_read_with_number, item.totalPages)
                addBookTv.apply {
                    // A null flag is treated like false: the row offers the add button.
                    if (item.bookAddedToDraletra == true) {
                        text = context.getString(R.string.book_added)
                        setOnClickListener(null)
                    } else {
                        text = context.getString(R.string.add_book)
                        setSafeClickListener({
                            onAddBook(item)
                        }, this)
                    }
                }
            }
        }

    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
