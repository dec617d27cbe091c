/*
 * Shows a flat list that mixes book header rows and quote rows. The row type depends only on
 * whether an item's title is null, and getItemViewType and onBindViewHolder both read
 * currentListCopy at the same position, so they agree. Quote rows show either text or an image and
 * pass the tapped item to clickListener.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ListItemHeaderBinding
import com.velrefen.draletra.databinding.ListItemQuoteBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.loadBase64Image
import app.quotes.QuoteListResultHandler

/**
 * The handler is invoked as a function with the tapped QuoteDisplayModel.
 */
class QuotesRVAdapter(
    val clickListener: QuoteListResultHandler,
) : BaseRecyclerViewAdapter<QuoteDisplayModel>(null) {

    init {
        // The differ is assigned here because it needs this adapter instance, which Kotlin does
        // not allow in the supertype constructor call.
        differ = AsyncListDiffer(this, diffCallback)
    }

    override fun getItemViewType(position: Int): Int {
        // Items without a title are quotes, items with a title are book headers
        return if (currentListCopy[position].title == null) {
            VIEW_TYPE_QUOTE
        } else {
            VIEW_TYPE_HEADER
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<QuoteDisplayModel> {
        return when (viewType) {
            VIEW_TYPE_QUOTE -> QuoteViewHolder(
                ListItemQuoteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                ListItemHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * This override does not call super, so binding goes through bindQuote and the header title
     * set here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentListCopy[position]
        when (holder) {
            is QuoteViewHolder -> {
                holder.bindQuote(item)
            }
            is HeaderViewHolder -> {
                holder.binding.titleView.text = item.title
            }
        }
    }

    /**
     * The count comes from the same list copy that the positions index into.
     */
    override fun getItemCount(): Int {
        return getCurrentListCopy().size
    }

    inner class QuoteViewHolder(val binding: ListItemQuoteBinding) :
        BaseItemView<QuoteDisplayModel>(binding) {
        override fun bind(position: Int, item: Any?) {
            bindQuote(item as QuoteDisplayModel)
        }

        fun bindQuote(item: QuoteDisplayModel) {
            // A quote with null or empty text is treated as an image quote.
            val isImage = item.quote.isNullOrEmpty()
            if (isImage) {
                binding.imageView.visibility = View.VISIBLE
                // INVISIBLE keeps the text view's space in the layout while the image shows,
                // whereas text quotes set the image to GONE so it takes no space.
                binding.quoteView.visibility = View.INVISIBLE
            } else {
                binding.imageView.visibility = View.GONE
                binding.quoteView.visibility = View.VISIBLE
                binding.quoteView.text = item.quote
            }
            if (isImage) {
                // With no photoUrl the image is decoded from imageByte; otherwise it is loaded
                // from the URL.
                if (item.photoUrl.isNullOrEmpty()) {
                    binding.imageView.loadBase64Image(item.imageByte, false)
                } else {
                    binding.imageView.loadImageUrl(item.photoUrl)
                }
            }
            // The listener is set again on every bind, so a recycled holder reports its current
            // item.
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    inner class HeaderViewHolder(val binding: ListItemHeaderBinding) :
        BaseItemView<QuoteDisplayModel>(binding) {
        override fun bind(position: Int, item: Any?) {
            binding.titleView.text = (item as QuoteDisplayModel).title
        }
    }

    companion object {
        private const val VIEW_TYPE_QUOTE = 0
        private const val VIEW_TYPE_HEADER = 1
    }
}
