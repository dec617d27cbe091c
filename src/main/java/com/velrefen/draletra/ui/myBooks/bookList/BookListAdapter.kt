/*
 * Shows BookModel rows in a RecyclerView, with ListAdapter diffing driven by DiffCallback, and
 * supports a multi-select mode. selectionMode and selectedBookIds are state shared by every row
 * bind. Toggling or clearing the mode redraws all rows. In selection mode a tap toggles the row's
 * localId in the set, redraws that row and reports the new count through bookSelected. Outside it,
 * a tap passes the id to bookClickListener. Each row shows the cover, title, author, a status line
 * that depends on the book's state, a rating or completion percentage, and a reread count.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.ListItemBookBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showView

class BookListAdapter(
    private val bookClickListener: (bookId: String?) -> Unit,
    private val bookSelected: (selectedBooksAmount: Int) -> Unit
) : ListAdapter<BookModel, BookListAdapter.BookViewHolder>(DiffCallback) {

    /**
     * When true, rows show checkboxes in place of the options icon, and taps select rows instead
     * of opening them.
     */
    private var selectionMode = false
    /**
     * A set, so each book's localId appears at most once, and the count passed to bookSelected is
     * the number of distinct books.
     */
    private val selectedBookIds = mutableSetOf<String>()

    /**
     * Returns the new mode. Leaving the mode drops every selection, and all rows are redrawn
     * because every visible row must swap its icons.
     */
    fun toggleSelectionMode(): Boolean {
        selectionMode = !selectionMode

        if (!selectionMode) {
            selectedBookIds.clear()
        }

        notifyDataSetChanged()
        return selectionMode
    }

    /**
     * Always ends with the mode off and nothing selected, whatever the previous state was.
     */
    fun clearSelection() {
        selectionMode = false
        selectedBookIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns a new list, so later changes to the selection do not alter a list already handed
     * out.
     */
    fun getSelectedBooks(): List<String> {
        return selectedBookIds.toList()
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val binding = ListItemBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(binding)
    }

    companion object DiffCallback : DiffUtil.ItemCallback<BookModel>() {

        /**
         * Rows are matched by localId, so two books that both have a null id count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: BookModel, newItem: BookModel): Boolean {
            return oldItem.localId == newItem.localId
        }
        /**
         * Only these fields are compared, so a change to any other field of a book does not rebind
         * its row.
         */
        override fun areContentsTheSame(oldItem: BookModel, newItem: BookModel): Boolean {
            return oldItem.name == newItem.name &&
                    oldItem.author == newItem.author &&
                    oldItem.bookState == newItem.bookState &&
                    oldItem.ratingFloatOrZero() == newItem.ratingFloatOrZero() &&
                    oldItem.completedPercentage == newItem.completedPercentage &&
                    oldItem.realReadTimes() == newItem.realReadTimes() &&
                    oldItem.coverUrl == newItem.coverUrl &&
                    oldItem.parseImageUrl == newItem.parseImageUrl &&
                    oldItem.bookStartDate == newItem.bookStartDate &&
                    oldItem.finishDate == newItem.finishDate
        }
    }

    inner class BookViewHolder(private val binding: ListItemBookBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bookModel: BookModel) {
            // Selection is looked up by localId on each bind, so checkbox state survives view
            // recycling.
            val isSelected = selectedBookIds.contains(bookModel.localId)

            binding.optionsIcon.visibility = if (selectionMode)
                android.view.View.GONE
            else
                android.view.View.VISIBLE

            binding.selectionIcon.visibility = if (selectionMode)
                android.view.View.VISIBLE
            else
                android.view.View.GONE

            binding.selectionIcon.setImageResource(
                if (isSelected) R.drawable.ic_checkbox_checked
                else R.drawable.ic_checkbox_unchecked
            )

            // The reread badge appears only when the book was read more than once; a count of 1 or
            // 0 hides it.
            if (bookModel.realReadTimes() > 1) {
                binding.readTimesGroup.showView()
                binding.readTimesText.text = bookModel.realReadTimes().toString()
            } else {
                binding.readTimesGroup.hide()
            }

            binding.bookCoverImg.loadBookCover(bookModel)
            binding.bookNameText.text = bookModel.name
            binding.authorText.text = "By " + bookModel.author

            binding.statusText.run {
                when (bookModel.bookState) {
                    BookModel.BookState.NOT_STARTED -> {
                        binding.ratingBar.visibility = View.GONE
                        binding.completionText.visibility = View.VISIBLE
                        text = context?.getString(R.string.book_state_not_started)
                    }

                    BookModel.BookState.READING,
                    BookModel.BookState.DO_NOT_FINISH -> {
                        binding.ratingBar.visibility = View.GONE
                        binding.completionText.visibility = View.VISIBLE

                        // A book that is reading or not finished but has no start date shows the
                        // same text as one not started.
                        if (bookModel.bookStartDate.isNullOrEmpty()) {
                            text = context?.getString(R.string.book_state_not_started)
                        } else {
                            text = context?.getString(R.string.book_state_started_no_finish, bookModel.bookStartDate)
                        }
                    }

                    BookModel.BookState.PENDING_FINISH -> {
                        binding.ratingBar.visibility = View.GONE
                        binding.completionText.visibility = View.VISIBLE
                        text = context?.getString(R.string.book_state_started_no_finish, bookModel.bookStartDate)
                    }

                    // Only finished books show the rating bar, and for them the completion text is
                    // hidden.
                    BookModel.BookState.FINISHED -> {
                        binding.ratingBar.visibility = View.VISIBLE
                        binding.completionText.visibility = View.GONE
                        text = context?.getString(R.string.book_state_finished, bookModel.finishDate)
                    }
                }
            }

            // The rating is set on every bind, even when the bar is hidden, and falls back to
            // zero.
            binding.ratingBar.rating = bookModel.ratingFloatOrZero()
            setCompletionText(binding.completionText, bookModel)

            binding.bookContainer.setOnClickListener {

                if (selectionMode) {
                    // A book without a localId cannot be selected, so the tap is ignored.
                    val localId = bookModel.localId ?: return@setOnClickListener

                    if (selectedBookIds.contains(localId)) {
                        selectedBookIds.remove(localId)
                    } else {
                        selectedBookIds.add(localId)
                    }

                    // Redraws only the tapped row so its checkbox reflects the new state.
                    notifyItemChanged(bindingAdapterPosition)
                    bookSelected(selectedBookIds.size)
                } else {
                    bookClickListener(bookModel.localId)
                }
            }
        }

        /**
         * Builds text such as "42% completed" and colours the number with its percent sign gray:
         * for 42 the span covers characters 0 to 3, which is "42%". Nothing happens when the view
         * or its context is null.
         */
        private fun setCompletionText(textView: TextView?, bookModel: BookModel) {
            textView?.context?.run {
                val completionString = "${bookModel.completedPercentage}% completed"

                val spannableString = SpannableStringBuilder(completionString)
                val firstLastPosition = completionString.indexOf("%")
                val spanEnd = if (firstLastPosition != -1) firstLastPosition + 1 else 1

                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_text)),
                    0,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                textView.text = spannableString
            }
        }
    }
}
