/*
 * Shows books as rows with cover, title, author and a reading-state line, and turns taps into
 * click events. submitList is the only way books come in. Each tap is wrapped in an
 * AddedBookClickHandler (event kind, current position, book) and passed to onItemClick. The
 * Callback constructor builds that function so row taps reach Callback.onItemClick while cover and
 * delete taps are dropped, and long clicks go to Callback.onItemLongClick.
 */
package com.velrefen.draletra.ui.addBook.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddedBookItemLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.show

class AddedBooksRVAdapter (
    private val context: Context,
    private val onItemClick: (Any) -> Unit,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Its order fixes the positions reported in click events.
     */
    private val books = arrayListOf<BookModel>()

    // Long-click selection of AddedBooksFragment: a row click goes to onItemClick, a long click to
    // onItemLongClick.
    interface Callback {
        fun onItemLongClick(position: Int, book: Any)
        fun onItemClick(book: BookModel)
    }

    /**
     * Any long click sets this and only exitSelectionMode clears it; nothing in this adapter reads
     * it.
     */
    var isSelectionMode = false

    /**
     * The body runs after the property initializers, so it overwrites callback's initial null. The
     * lambda drops the event kind and sends any handler it gets to Callback.onItemClick as just
     * the book.
     */
    constructor(context: Context, callback: Callback) : this(context, { click ->
        (click as? AddedBookClickHandler)?.let { callback.onItemClick(it.bookModel) }
    }) { this.callback = callback }

    private var callback: Callback? = null

    fun exitSelectionMode() {
        isSelectionMode = false
    }

    /**
     * A null list empties the adapter, and notifyDataSetChanged rebinds every row because there is
     * no diffing.
     */
    fun submitList(list: List<BookModel>?) {
        books.clear()
        books.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddedBookViewHolder(
            AddedBookItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AddedBookViewHolder
        val book = books[position]

        viewHolder.binding.run {

            // The position is read when tapped, not when bound, so it follows later moves; it can
            // be NO_POSITION if the row was removed.
            root.setOnClickListener {
                onItemClick(
                    AddedBookClickHandler(
                        AddedBookClickEvent.EDIT,
                        viewHolder.bindingAdapterPosition,
                        book
                    )
                )
            }

            // Returning true consumes the long press, so the row's click listener does not fire as
            // well.
            root.setOnLongClickListener {
                isSelectionMode = true
                callback?.onItemLongClick(viewHolder.bindingAdapterPosition, book)
                true
            }

            titleTv.text = book.name
            authorTv.text = book.author

            // Rows are recycled, so each one is reset to the unstarted layout before the branches
            // below; otherwise a reused row would keep the previous book's finished or started
            // views.
            pagesTv.text = book.pagesText(context.getString(R.string.audiobook))
            pagesTv.show()
            finishedGroup.hide()
            startedTv.hide()


            // Finished takes precedence over READING, and a finished book with no rating shows
            // zero stars.
            if (book.isBookFinsihed) {
                //book is finished
                pagesTv.hide()
                finishedGroup.show()

                rateBar.rating = book.ratingFloat ?: 0f
                finishedTv.text = context.getString(R.string.finished_on, book.finishDate)
            } else if (book.bookState == BookModel.BookState.READING) {
                //book started but not finished
                startedTv.show()
                startedTv.text = context.getString(R.string.started_on, book.bookStartDate)
                pagesTv.text = book.currentPagesOrTime(context.getString(R.string.current_time))
            }

            coverImg.loadBookCover(book)

            coverImg.setOnClickListener {
                // Cover and delete taps only go out under the lambda constructor; with a Callback
                // they do nothing.
                if (callback == null) onItemClick(
                    AddedBookClickHandler(
                        AddedBookClickEvent.COVER,
                        viewHolder.bindingAdapterPosition,
                        book
                    )
                )
            }

            close.setOnClickListener {
                if (callback == null) onItemClick(
                    AddedBookClickHandler(
                        AddedBookClickEvent.DELETE,
                        viewHolder.bindingAdapterPosition,
                        book
                    )
                )
            }

        }
    }

    class AddedBookViewHolder(
        val binding: AddedBookItemLayoutBinding
    ): RecyclerView.ViewHolder(binding.root) {

        companion object { const val viewType = 0 }
    }


}
