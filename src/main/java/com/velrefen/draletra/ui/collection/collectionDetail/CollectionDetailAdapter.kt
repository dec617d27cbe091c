/*
 * Shows the books of one collection in a grid that can be reordered by dragging, using the same
 * differ-and-move setup as the collection list. Each cell casts its item to BookModel and chooses
 * which views show from isEditMode and bookState. In edit mode, tapping the select icon flips
 * isSelected on the model itself and reports the holder position through onAction. Otherwise,
 * tapping the cell passes the book's localId to onBookClick.
 */
package com.velrefen.draletra.ui.collection.collectionDetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.GridItemBookBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.helpers.recyclerview.DragAndDropRecyclerViewAdapter
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showView

/**
 * T is free here, but bind casts every item to BookModel. Any list passed to setItems must
 * therefore hold only BookModel items.
 */
class CollectionDetailAdapter<T : Any>(
    val onBookClick: (bookId: String?) -> Unit,
    private val onAction: (position: Int) -> Unit
) : DragAndDropRecyclerViewAdapter<T>(null) {

    private var title: String? = null

    init {
        initDiffer { createDiffer() }
        setMoveHandler(::moveItem)
    }

    private fun createDiffer() = AsyncListDiffer(this, itemCallback)

    /**
     * This works like the collection list's move: [A,B,C] moved from 0 to 2 becomes [B,C,A] and is
     * then submitted as a new list.
     */
    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val _items = getItems()
        _items.add(toPosition, _items.removeAt(fromPosition))
        submitList(_items)
    }

    inner class CollectionDetailsItemHolderView(val binding: GridItemBookBinding) :
        BaseItemView<T>(binding) {

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int, item: Any?) {
            val book = item as BookModel
            binding.bookView.loadBookCover(book)
            binding.titleText.text = book.name

            // The read count appears only from two reads up. A value of 1 or less hides the whole
            // group.
            if (book.realReadTimes() > 1) {
                binding.readTimesGroup.showView()
                binding.readTimesText.text = book.realReadTimes().toString()
            } else {
                binding.readTimesGroup.hide()
            }

            // In edit mode only the author line shows beside the cover. Start date, rating and
            // progress are hidden whatever the book's state.
            if (book.isEditMode) {
                binding.authorText.visibility = View.VISIBLE
                binding.startDateText.visibility = View.GONE
                binding.ratingBar.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.authorText.text = book.author
                binding.bookView.isClickable = true
                binding.bookView.isFocusable = true
                binding.selectIcon.visibility = View.VISIBLE
                // A selected book is drawn at full opacity. An unselected one has its cover,
                // author and title dimmed to 0.4.
                if (book.isSelected) {
                    binding.selectIcon.setImageResource(R.drawable.ic_book_selected)
                    binding.bookView.alpha = 1f
                    binding.authorText.alpha = 1f
                    binding.titleText.alpha = 1f
                } else {
                    binding.selectIcon.setImageResource(R.drawable.ic_book_unselected)
                    binding.bookView.alpha = 0.4f
                    binding.authorText.alpha = 0.4f
                    binding.titleText.alpha = 0.4f
                }
                // The listener captures this bind's item, so a recycled cell toggles the book it
                // currently shows.
                binding.selectIcon.setOnClickListener { onToggleSelect(item) }
            } else {
                binding.selectIcon.visibility = View.GONE
                // Opacity is reset to 1 because this holder may have been dimmed while showing an
                // unselected book in edit mode.
                binding.bookView.alpha = 1f
                binding.authorText.alpha = 1f
                binding.titleText.alpha = 1f
                binding.container.setOnClickListener { onBookClick.invoke(book.localId) }
                when (book.bookState) {
                    BookModel.BookState.NOT_STARTED -> {
                        binding.authorText.visibility = View.VISIBLE
                        binding.startDateText.visibility = View.GONE
                        binding.ratingBar.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.authorText.text = book.author
                    }
                    // Started-but-open states show the start date and a page progress bar. For
                    // example, totalPages 300 with current page 120 shows 120 of 300. With
                    // totalPages null, max becomes 0, ProgressBar clamps the progress to 0 and the
                    // bar is hidden.
                    BookModel.BookState.READING,
                    BookModel.BookState.PENDING_FINISH,
                    BookModel.BookState.DO_NOT_FINISH -> {
                        binding.authorText.visibility = View.GONE
                        binding.startDateText.visibility = View.VISIBLE
                        binding.ratingBar.visibility = View.GONE
                        binding.startDateText.text = book.bookStartDate
                        binding.progressBar.max = book.totalPages ?: 0
                        binding.progressBar.progress = book.currentPageNumber()
                        if (binding.progressBar.progress > 0) {
                            binding.progressBar.showView()
                        } else {
                            binding.progressBar.hide()
                        }
                    }
                    // A finished book shows its rating as a read-only indicator. A null rating
                    // shows as 0 stars.
                    BookModel.BookState.FINISHED -> {
                        binding.authorText.visibility = View.GONE
                        binding.startDateText.visibility = View.GONE
                        binding.ratingBar.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        binding.ratingBar.rating = book.ratingFloat ?: 0f
                        binding.ratingBar.setIsIndicator(true)
                    }
                }
            }
        }

        /**
         * The icon does not change here. It is redrawn only when the owner rebinds the reported
         * position through onAction.
         */
        private fun onToggleSelect(item: Any?) {
            (item as BookModel).isSelected = !item.isSelected
            onAction.invoke(adapterPosition)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = CollectionDetailsItemHolderView(
        GridItemBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
    )

    /**
     * This is a detached mutable copy of the shown list, which moveItem edits before resubmitting
     * it.
     */
    fun getItems(): MutableList<T> = currentListCopy.toMutableList()

    fun setItems(items: List<Any>) = submitList(items)

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun getItemCount() = getCurrentList().size

    /**
     * Every holder comes from createItemViewHolder, so the cast to BaseItemView holds for each
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemView<T>).bind(position, getCurrentList()[position])
    }
}
