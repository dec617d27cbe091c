/*
 * Keeps adapter rows in one untyped mutable list and pairs each mutation with its RecyclerView
 * notify call, so positions match the list.
 */
package com.velrefen.draletra.base

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Any> = mutableListOf()
    private var notifyOnChange = true

    open fun addItem(item: Any?) {
        // The insert runs in a new coroutine on the Main dispatcher, so even on the main thread it
        // happens after this call returns; a null item is ignored.
        CoroutineScope(Dispatchers.Main).launch {
            if (item != null) {
                items.add(item)
                notifyItemInserted(items.size - 1)
            }
        }
    }

    open fun insertItem(item: Any?, position: Int) {
        if (item != null) {
            items.add(position, item)
            notifyItemInserted(position)
        }
    }

    /**
     * The items are appended and then the whole list is refreshed rather than notifying a range.
     */
    open fun addAllItems(list: List<Any>) {
        list.toMutableList().let {
            this.items.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun removeItem(item: Any?) {
        if (item != null) {
            // Only the first equal item is removed, and its index is taken before removal so the
            // notified position is the one it held.
            items.forEach {
                if (it == item) {
                    val position = items.indexOf(it)
                    items.remove(it)
                    notifyItemRemoved(position)
                    return
                }
            }
        }
    }

    fun updateItem(item: Any?) {
        if (item != null) {
            // Every element equal to the item is replaced and notified at its own position.
            items.forEachIndexed { position, it ->
                if (it == item) {
                    items[position] = item
                    notifyItemChanged(position)
                }
            }
        }
    }
}
