/*
 * Shows book cover images in a RecyclerView and reports the tapped cover's URL through
 * coverListener; each row binds one BookCover from the base adapter's items list.
 */
package com.velrefen.draletra.ui.covers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.ListItemCoverBinding
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.models.book.BookCover

class CoverAdapter(
    val coverListener: (String) -> Unit
) : BaseRecyclerViewAdapter<BookCover>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val binding = ListItemCoverBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return CoverViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume the only view type is the one made in onCreateViewHolder and that
        // every item is a BookCover; otherwise they throw ClassCastException.
        val viewHolder= holder as CoverViewHolder
        val item = items[position] as BookCover
        viewHolder.bind(item)
    }

    inner class CoverViewHolder(private val binding: ListItemCoverBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookCover) {
            with(binding.coverImage) {
                loadImageUrl(item.coverUrl)

                // The click listener is set again on each bind, so a recycled view reports the URL
                // of the item it now shows.
                setOnClickListener {
                    coverListener.invoke(item.coverUrl)
                }
            }
        }
    }
}
