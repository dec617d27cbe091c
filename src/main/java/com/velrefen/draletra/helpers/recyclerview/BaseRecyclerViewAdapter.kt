package com.velrefen.draletra.helpers.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerViewAdapter<T>(
    private val contentComparator: ((Any, Any) -> Boolean)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This must be assigned before any list method below runs. Every one of them reads it.
     */
    lateinit var differ: AsyncListDiffer<Any>

    val diffCallback = object : DiffUtil.ItemCallback<Any>() {
        // Items are identified by equals. An item whose equals result changes is treated as
        // removed plus inserted, not as updated.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // With no comparator, contents are compared by toString. For data classes this covers
            // every constructor property.
            return contentComparator?.invoke(oldItem, newItem) ?: (oldItem.toString() == newItem.toString())
        }
    }

    /**
     * This is the differ's own list, which AsyncListDiffer exposes read-only. Mutate the copy
     * below instead.
     */
    fun getCurrentList(): MutableList<Any> = differ.currentList

    fun getCurrentListCopy(): MutableList<Any> = ArrayList(differ.currentList)

    abstract fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*>

    open fun createItemView(parent: ViewGroup, viewType : Int): BaseItemView<*> = createItem(parent, viewType)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    fun submitList(items: List<Any>) {
        differ.submitList(items, null)
    }

    fun submitListWithCallback(items: List<Any>, callback: () -> Unit) {
        differ.submitList(items) { callback() }
    }

    abstract inner class BaseItemView<T>(val binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(position: Int, item: Any?)
    }
}
