/*
 * Shows a grid of books, each with its cover, a rating bar and a read-count badge, and passes a
 * book to the constructor callback when its image is tapped. onCreateViewHolder inflates a fresh
 * binding for each holder, and onBindViewHolder casts both the holder and the base adapter's item
 * before handing the item to bind.
 */
package com.velrefen.draletra.ui.infographic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.GridItemInfogBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showView

class InfographicsRVAdapter(
    private val listener: (BookModel) -> Unit
) : BaseRecyclerViewAdapter<BookModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoGViewHolder {
        val binding = GridItemInfogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoGViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as InfoGViewHolder
        val item = items[position] as BookModel
        holder.bind(item)
    }


    inner class InfoGViewHolder(private val binding: GridItemInfogBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookModel) {
            with(binding) {
                // Only counts of 2 or more show the badge. The else branch must hide it because a
                // recycled view may still show the badge from an earlier book.
                if (item.realReadTimes() > 1) {
                    readTimesGroup.showView()
                    tvNumOfTimes.text = item.realReadTimes().toString()
                } else {
                    readTimesGroup.hide()
                }
                bookView.loadBookCover(item)
                mvImage.setOnClickListener { listener(item) }
                // A null rating shows as an empty bar.
                rvBar.rating = item.ratingFloat ?: 0f
            }
        }
    }
}
