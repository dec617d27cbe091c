/*
 * Adapter for the carousel of book covers. ListAdapter diffs each submitted list on a background
 * thread using the supplied callback, usually BookDiffCallback. Each bound row loads the book's
 * cover and shows a read count badge.
 */
package com.velrefen.draletra.ui.main.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.MainBookCoverItemLayoutBinding
import com.velrefen.draletra.models.book.BookModel

class MainCarouselRecyclerViewAdapter(
    diffCallback: DiffUtil.ItemCallback<BookModel>,
) :
    ListAdapter<BookModel, MainCarouselRecyclerViewAdapter.MainBookItemViewHolder>(diffCallback) {

    /**
     * Counter that SubmitBooksLayoutListener compares against its position argument to tell
     * whether its submission is still the latest one; this adapter never changes it itself.
     */
    var submitVersion: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainBookItemViewHolder {
        val binding =
            MainBookCoverItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainBookItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MainBookItemViewHolder, position: Int) {
        val book = getItem(position)
        val binding = holder.binding
        val coverImage = binding.coverImg
        val readTimesGroup = binding.readTimesGroup
        coverImage.loadBookCover(book, true)
        // The badge appears only for books read two or more times, so a readTimes of 3 shows "3",
        // while 1 or 0 hides the group.
        if (book.readTimes > 1) {
            readTimesGroup.show()
            binding.readTimesTv.text = book.readTimes.toString()
        } else {
            readTimesGroup.hide()
        }
    }

    inner class MainBookItemViewHolder(val binding: MainBookCoverItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
    /**
     * Rows are matched by localId and redrawn only when data class equality fails, so an edited
     * book keeps its row instead of being removed and reinserted.
     */
    class BookDiffCallback : DiffUtil.ItemCallback<BookModel>() {
        override fun areItemsTheSame(oldItem: BookModel, newItem: BookModel): Boolean {
            return oldItem.localId == newItem.localId
        }

        override fun areContentsTheSame(oldItem: BookModel, newItem: BookModel): Boolean {
            return oldItem == newItem
        }
    }
   }
