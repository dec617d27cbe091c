/*
 * Shows a book's definitions in a RecyclerView where each item is either a section header or a
 * definition card. The item's title decides which one it is. getItemViewType, onBindViewHolder and
 * getItemCount all read currentListCopy, so positions agree across calls. Tapping a definition
 * card passes its model to the listener given to the constructor.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ListItemDefinitionBinding
import com.velrefen.draletra.databinding.ListItemHeaderBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.toDateString

/**
 * The null passed to the base constructor is replaced in init by an AsyncListDiffer built on this
 * adapter.
 */
class DefinitionsRVAdapter(internal val listener: (DefDisplayModel) -> Any?) :
    BaseRecyclerViewAdapter<DefDisplayModel>(
        null
    ) {

    companion object {
        const val DEFINITION_VIEW_TYPE = 0
        const val HEADER_VIEW_TYPE = 1
    }

    /**
     * differCallback comes from the base adapter and decides how list updates are diffed.
     */
    init {
        differ = AsyncListDiffer(this, differCallback)
    }

    /**
     * A null title means a definition row and any non-null title means a header. For example, an
     * item titled "Chapter 1" gets HEADER_VIEW_TYPE (1).
     */
    override fun getItemViewType(position: Int): Int {
        val definition = currentListCopy[position]
        return if (definition.title == null) {
            DEFINITION_VIEW_TYPE
        } else {
            HEADER_VIEW_TYPE
        }
    }

    override fun createItem(
        parent: ViewGroup,
        viewType: Int
    ): BaseItemView<DefDisplayModel> {
        // Only the two constants from getItemViewType are expected here, and any other value
        // throws.
        return when (viewType) {
            DEFINITION_VIEW_TYPE -> {
                val definitionBinding = ListItemDefinitionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DefinitionViewHolder(definitionBinding)
            }
            HEADER_VIEW_TYPE -> {
                val headerBinding = ListItemHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                HeaderViewHolder(headerBinding)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Binding goes by holder type rather than through bind(position, item), but both paths write
     * the same fields.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = currentListCopy[position]

        when (viewHolder) {
            is DefinitionViewHolder -> viewHolder.bindDefinition(dataItem)
            is HeaderViewHolder -> viewHolder.binding.titleView.text = dataItem.title
        }
    }

    /**
     * Must read the same list as getItemViewType and onBindViewHolder, or positions could point
     * past its end.
     */
    override fun getItemCount(): Int {
        return currentListCopy.size
    }

    inner class HeaderViewHolder(val binding: ListItemHeaderBinding) :
        BaseItemView<DefDisplayModel>(
            binding
        ) {
        override fun bind(position: Int, item: Any?) {
            binding.titleView.text = (item as DefDisplayModel).title
        }
    }

    inner class DefinitionViewHolder(val binding: ListItemDefinitionBinding) :
        BaseItemView<DefDisplayModel>(
            binding
        ) {

        override fun bind(position: Int, item: Any?) {
            bindDefinition(item as DefDisplayModel)
        }

        /**
         * Used both by onBindViewHolder and by bind, so the two binding paths set identical text.
         */
        fun bindDefinition(data: DefDisplayModel) {
            binding.apply {
                dateView.text = "Written on ${data.dateAdded?.toDateString()}"
                wordView.text = data.word
                definitionView.text = data.definition

                // The listener is set again on every bind, so a recycled view always reports the
                // item it currently shows.
                root.setOnClickListener {
                    listener.invoke(data)
                }
            }
        }
    }
}
