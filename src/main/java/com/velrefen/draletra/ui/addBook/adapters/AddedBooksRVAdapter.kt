package com.velrefen.draletra.ui.addBook.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddedBookItemLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.show

class AddedBooksRVAdapter (
    private val context: Context,
    private val onItemClick: (Any) -> Unit,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val books = arrayListOf<BookModel>()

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
        // The cast holds because onCreateViewHolder only ever creates AddedBookViewHolder.
        val viewHolder = holder as AddedBookViewHolder
        val book = books[position]

        viewHolder.binding.run {

            // bindingAdapterPosition is read at click time, so a holder shifted by later inserts
            // or removals reports its current slot. The book is captured at bind time.
            root.setOnClickListener {
                onItemClick(
                    AddedBookClickHandler(
                        AddedBookClickEvent.NAVIGATE,
                        viewHolder.bindingAdapterPosition,
                        book
                    )
                )
            }

            titleTv.text = book.name
            authorTv.text = book.author

            // Holders are recycled, so every bind resets visibility. Otherwise the finished group
            // or started text of a previous book would leak into this row.
            pagesTv.text = book.pagesText(context.getString(R.string.audiobook))
            pagesTv.show()
            finishedGroup.hide()
            startedTv.hide()


            // Finished is checked first, so a finished book never shows the started text, whatever
            // its bookState.
            if (book.isBookFinsihed) {
                //book is finished
                pagesTv.hide()
                finishedGroup.show()

                rateBar.rating = book.ratingFloat
                finishedTv.text = context.getString(R.string.finished_on, book.finishDate)
            } else if (book.bookState == BookModel.BookState.READING) {
                //book started but not finished
                startedTv.show()
                startedTv.text = context.getString(R.string.started_on, book.bookStartDate)
                // Replaces the pages text set above with current progress for books being read.
                pagesTv.text = book.currentPagesOrTime(context.getString(R.string.current_time))
            }

            coverImg.loadCover(book)

            coverImg.setOnClickListener {
                onItemClick(
                    AddedBookClickHandler(
                        AddedBookClickEvent.CHANGE_COVER,
                        viewHolder.bindingAdapterPosition,
                        book
                    )
                )
            }

            close.setOnClickListener {
                onItemClick(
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
