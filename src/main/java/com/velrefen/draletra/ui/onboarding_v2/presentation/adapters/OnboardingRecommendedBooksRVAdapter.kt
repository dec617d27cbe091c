/*
 * Shows recommended books in a grid and keeps the list in an AsyncListDiffer that matches rows by
 * localId. When only bookAddedToDraletra changes, the differ emits a "book_added" payload, and the
 * payload bind refreshes just the added icon instead of the whole cell. A full bind sets cover,
 * name, click handler and icon, then shows author, start date with progress, or rating according
 * to the book state. Item count and binding both read the differ's current list.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.databinding.GridItemBookBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.hideView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.setClickCallback
import com.velrefen.draletra.showView
import onboarding2.RecommendedBooksHandler

class OnboardingRecommendedBooksRVAdapter(private val callbacks: RecommendedBooksHandler) : BaseRecyclerViewAdapter<BookModel>(null) {
    /**
     * Assigns the differ field inherited from BaseRecyclerViewAdapter; the unchecked cast only
     * fits it to that field's Any element type.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        differ = AsyncListDiffer(
            this,
            object : DiffUtil.ItemCallback<BookModel>() {
                override fun areItemsTheSame(oldItem: BookModel, newItem: BookModel): Boolean =
                    oldItem.localId == newItem.localId

                // bookAddedToDraletra is also compared on its own, so a change in it always counts
                // as a content change.
                override fun areContentsTheSame(oldItem: BookModel, newItem: BookModel): Boolean =
                    oldItem == newItem && oldItem.bookAddedToDraletra == newItem.bookAddedToDraletra

                // Returns null when the flag is unchanged, which leaves the payload list empty and
                // leads to a full rebind.
                override fun getChangePayload(oldItem: BookModel, newItem: BookModel): Any? = if (oldItem.bookAddedToDraletra != newItem.bookAddedToDraletra) {
                    "book_added"
                } else {
                    null
                }
            },
        ) as AsyncListDiffer<Any>
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<BookModel> = BookViewHolder(GridItemBookBinding.inflate(LayoutInflater.from(parent.context), parent))

    /**
     * Count and binding read the same list, so positions always refer to the list the differ last
     * committed.
     */
    override fun getItemCount(): Int = getCurrentListCopy().size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BookViewHolder).bindBook(getCurrentListCopy()[position] as BookModel, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads can be merged, so any list that contains "book_added" refreshes only the
        // indicator and leaves the rest of the cell as it is.
        if (payloads.contains("book_added")) {
            (holder as BookViewHolder).bindBookAddedIndicator(getCurrentListCopy()[position] as BookModel)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    inner class BookViewHolder(val binding: GridItemBookBinding) : BaseItemView<BookModel>(binding) {
        override fun bind(position: Int, item: Any?) {
            bindBook(item as BookModel, position)
        }

        fun bindBook(book: BookModel, position: Int) {
            binding.bookCover.loadBookCover(book)
            binding.bookName.text = book.name
            // The click handler receives the book bound here, not one looked up by position at
            // click time.
            setClickCallback({ callbacks(book) }, binding.parentView)

            bindBookAddedIndicator(book)
            when (book.bookState) {
                BookModel.BookState.NOT_STARTED -> {
                    binding.bookAuthor.visibility = View.VISIBLE
                    binding.bookStartDate.visibility = View.GONE
                    binding.bookRating.visibility = View.GONE
                    binding.bookProgress.visibility = View.GONE

                    binding.bookAuthor.text = book.author
                }

                BookModel.BookState.READING, BookModel.BookState.PENDING_FINISH, BookModel.BookState.DO_NOT_FINISH -> {
                    binding.bookAuthor.visibility = View.GONE
                    binding.bookStartDate.visibility = View.VISIBLE
                    binding.bookRating.visibility = View.GONE
                    binding.bookStartDate.text = book.bookStartDate
                    // A null total gives max 0; ProgressBar clamps progress to max, so the bar
                    // then hides. With 300 total pages and page 45, max is 300, progress is 45 and
                    // the bar shows.
                    binding.bookProgress.max = book.totalPages ?: 0
                    binding.bookProgress.progress = book.currentPageNumber()

                    if (binding.bookProgress.progress > 0) {
                        binding.bookProgress.showView()
                    } else {
                        binding.bookProgress.hideView()
                    }
                }

                BookModel.BookState.FINISHED -> {
                    binding.bookAuthor.visibility = View.GONE
                    binding.bookStartDate.visibility = View.GONE
                    binding.bookRating.visibility = View.VISIBLE
                    binding.bookProgress.visibility = View.GONE
                    // A missing rating shows as zero stars.
                    binding.bookRating.rating = book.ratingFloat ?: 0f
                }
            }
        }

        fun bindBookAddedIndicator(book: BookModel) {
            // The icon drawable is set on every bind; only its visibility depends on the flag, and
            // null counts as not added.
            binding.bookAddedIcon.setImageResource(R.drawable.ic_collections_book_on)

            if (book.bookAddedToDraletra == true) {
                binding.bookAddedIcon.showView()
            } else {
                binding.bookAddedIcon.hideView()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
