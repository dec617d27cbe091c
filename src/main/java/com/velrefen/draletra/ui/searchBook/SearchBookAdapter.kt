/*
 * Shows book search results as rows with name, author, page count and cover. Tapping a row hands
 * the book to the caller's callback, and the base adapter then removes that row from the list.
 */
package com.velrefen.draletra.ui.searchBook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.ListItemBookSearchBinding
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel

class SearchBookAdapter(
    val onItemClick: (BookModel) -> Unit,
) : BaseRecyclerViewAdapter<BookModel>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BookViewHolder {
        val binding = ListItemBookSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(binding)
    }

    /**
     * The casts assume every holder comes from onCreateViewHolder and every item is a BookModel;
     * any other type throws ClassCastException.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (viewHolder as BookViewHolder).bind(items[position] as BookModel)
    }

    inner class BookViewHolder(private val binding: ListItemBookSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BookModel) {
            binding.nameTextView.text = item.name
            binding.authorTextView.text = "By ${item.author}"
            binding.pagesCountTextView.text = "${item.totalPages} pages"
            binding.bookCoverImage.loadBookCover(item)
            // The callback runs before removal, so the book is still listed while the caller
            // handles it.
            binding.bookContainer.setOnClickListener {
                onItemClick(item)
                removeItem(item)
            }
        }
    }
}
