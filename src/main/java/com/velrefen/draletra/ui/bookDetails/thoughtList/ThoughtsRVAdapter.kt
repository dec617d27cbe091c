/*
 * Shows the flattened thought list in a RecyclerView with two kinds of row: a row whose title is
 * set is a book header, and any other row is a thought. Item count, view type and binding all read
 * the base adapter's current list copy, which is filled through the AsyncListDiffer created at
 * construction. Tapping a thought row passes its item to clickListener.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ListItemHeaderBinding
import com.velrefen.draletra.databinding.ListItemThoughtBinding
import com.velrefen.draletra.toDateString
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.models.book.ThoughtDisplayModel

class ThoughtsRVAdapter(
    internal val clickListener: (ThoughtDisplayModel) -> Unit
) : BaseRecyclerViewAdapter<ThoughtDisplayModel>(null) {
    companion object {
        const val VIEW_TYPE_THOUGHT = 0
        const val VIEW_TYPE_HEADER = 1
    }

    init {
        // The diff runs on a background thread and compares items with the base class's
        // differCallback.
        differ = AsyncListDiffer(this, differCallback)
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): BaseRecyclerViewAdapter<ThoughtDisplayModel>.BaseItemView<ThoughtDisplayModel> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            VIEW_TYPE_THOUGHT -> {
                val binding = ListItemThoughtBinding.inflate(layoutInflater, parent, false)
                ThoughtViewHolder(binding)
            }
            VIEW_TYPE_HEADER -> {
                val binding = ListItemHeaderBinding.inflate(layoutInflater, parent)
                HeaderViewHolder(binding)
            }
            else ->  throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount() = getCurrentListCopy().size

    override fun getItemViewType(position: Int): Int {
        val item = currentListCopy[position]

        // A null title marks a thought; asThoughtDisplayModel sets a title only on the header row
        // it creates for each book.
        return if (item.title == null) {
            VIEW_TYPE_THOUGHT
        } else {
            VIEW_TYPE_HEADER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentListCopy[position]

        // Thought rows bind by item only, while headers go through the base bind signature with
        // their position.
        when(holder) {
            is ThoughtViewHolder -> holder.bind(item)
            is HeaderViewHolder -> holder.bind(position, item)
        }
    }

    inner class ThoughtViewHolder(
        private val itemBinding: ListItemThoughtBinding
    ) : BaseItemView<ThoughtDisplayModel>(itemBinding) {
        override fun bind(position: Int, item: Any?) {
            bind(item as ThoughtDisplayModel)
        }

        fun bind(item: ThoughtDisplayModel) = with(itemBinding) {
            dateView.text = item.dateAdded?.toDateString()
            thoughtView.text = item.thought

            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows rather than the one it showed before.
            itemLayout.setOnClickListener {
                clickListener(item)
            }
        }
    }

    inner class HeaderViewHolder(
        private val itemBinding: ListItemHeaderBinding
    ) : BaseItemView<ThoughtDisplayModel>(itemBinding) {
        override fun bind(position: Int, item: Any?) {
            itemBinding.titleView.text = (item as ThoughtDisplayModel).title
        }
    }
}
