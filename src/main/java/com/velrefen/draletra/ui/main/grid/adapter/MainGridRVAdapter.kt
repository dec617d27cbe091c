package com.velrefen.draletra.ui.main.grid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.GridItemBookBinding
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.main.grid.models.MainGridCollection
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridItemViewType
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent
import grid.MainGridBookClickListener
import grid.MainGridHeaderClickListener
import grid.MainGridLastReadClickListener

/**
 * The main grid's rows (written from its callers): the row clicks hand their events to listener,
 * sameItems (DefinitionLambda 4) compares two rows, view types 0, 3, 4 and 5 fill a whole row; a book (2) is one cell.
 */
class MainGridRVAdapter(
    @JvmField val listener: (MainGridUserEvent) -> Unit,
    sameItems: (Any?, Any?) -> Any?,
) : ListAdapter<MainGridItemViewType, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<MainGridItemViewType>() {
    override fun areItemsTheSame(oldItem: MainGridItemViewType, newItem: MainGridItemViewType) = sameItems(oldItem, newItem) == true
    override fun areContentsTheSame(oldItem: MainGridItemViewType, newItem: MainGridItemViewType) = oldItem == newItem
}) {

    class BookViewHolder(val binding: GridItemBookBinding) : RecyclerView.ViewHolder(binding.root)

    class RowViewHolder(parent: ViewGroup, layout: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    class YearlyWrapUpViewHolder {
        companion object { const val VIEW_TYPE = 5 }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MainGridLastReadBook -> 0
        is MainGridCollection -> 1
        is MainGridBook -> 2
        is MainGridCollectionFilter -> 3
        else -> 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0, 1, 2 -> BookViewHolder(GridItemBookBinding.inflate(LayoutInflater.from(parent.context), parent))
        3 -> RowViewHolder(parent, R.layout.grid_collection_filter_item)
        else -> RowViewHolder(parent, R.layout.grid_collection_header_item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is MainGridLastReadBook -> (holder as BookViewHolder).binding.titleText.run {
                // The empty library's item has no book: it says so, with no cover and no "Continue reading".
                text = item.book?.name ?: context.getString(R.string.grid_empty_library).takeIf { item.showEmptyState }
                setOnClickListener(if (item.book != null) MainGridLastReadClickListener(this@MainGridRVAdapter, item, 0) else null)
                holder.binding.showBookState(item.book)
                item.book?.let { holder.binding.bookView.loadBookCover(it) }
                holder.binding.bookView.isVisible = item.book != null
                // Only this card's holders (view type 0) show its name, when it holds a book; the books' and collections' cells keep it gone.
                holder.itemView.findViewById<android.view.View>(R.id.lastReadLabel).isVisible = item.book != null
            }
            is MainGridCollection -> (holder as BookViewHolder).binding.run {
                titleText.text = item.collection?.name
                showBookState(null)
            }
            is MainGridCollectionFilter -> Unit
            is MainGridBook -> (holder as BookViewHolder).binding.run {
                bookTitleView.text = item.book.name
                bookView.loadBookCover(item.book)
                root.setOnClickListener(MainGridBookClickListener(this@MainGridRVAdapter, item.book, 0))
                showBookState(item.book)
            }
            else -> holder.itemView.setOnClickListener(MainGridHeaderClickListener(this, 0))
        }
    }

    /**
     * As CollectionDetailAdapter's cards: the author before the start, the start date and progress while
     * started, the rating once finished; no select icon outside edit mode. A collection's card (no book) shows none.
     */
    private fun GridItemBookBinding.showBookState(book: BookModel?) {
        val state = book?.bookState
        val started = state != null && state != BookModel.BookState.NOT_STARTED && state != BookModel.BookState.FINISHED
        selectIcon.isVisible = false
        authorText.isVisible = state == BookModel.BookState.NOT_STARTED
        authorText.text = book?.author
        startDateText.isVisible = started
        // The date shows after its name, as "Started on: <date>".
        startDateText.text = book?.bookStartDate?.let { root.context.getString(R.string.started_on, it) }
        ratingBar.isVisible = state == BookModel.BookState.FINISHED
        ratingBar.rating = book?.ratingFloat ?: 0f
        ratingBar.setIsIndicator(true)
        progressBar.max = book?.totalPages ?: 0
        progressBar.progress = book?.currentPageNumber() ?: 0
        progressBar.isVisible = started && progressBar.progress > 0
    }
}
