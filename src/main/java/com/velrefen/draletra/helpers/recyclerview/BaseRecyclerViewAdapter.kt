/*
 * Keeps a RecyclerView adapter's items in an AsyncListDiffer of Any, which diffs each submitted
 * list off the main thread and then notifies the adapter. Items match when equal. Their contents
 * match through the constructor's comparator when it is a two-argument function, otherwise through
 * equal toString output. View holders come from a chain of overridable hooks, and a subclass must
 * override one of them.
 */
package com.velrefen.draletra.helpers.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
abstract class BaseRecyclerViewAdapter<T>(
    // Subclasses pass a (T, T) -> Boolean content comparator, a listener or a DiffUtil callback.
    private val contentComparator: Any? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A lambda argument takes this form, so its parameters are typed (Any, Any).
    constructor(contentComparator: ((Any, Any) -> Boolean)?) : this(contentComparator as Any?)

    /**
     * Identity is equals, so an edit that changes equals counts as a removal plus an insertion,
     * not an update.
     */
    val differCallback = object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // The cast only checks for a two-argument function. A listener or DiffUtil callback
            // yields null, and the code falls back to toString, so two items printing the same
            // text count as unchanged.
            return (contentComparator as? (Any, Any) -> Boolean)?.invoke(oldItem, newItem)
                ?: (oldItem.toString() == newItem.toString())
        }
    }
    val diffCallback get() = differCallback

    /**
     * Every list method below reads it; subclasses may replace it with their own differ.
     */
    var differ: AsyncListDiffer<Any> = AsyncListDiffer(this, differCallback)

    /**
     * Afterwards every list method reads the new differ; items held by the old one are not carried
     * over.
     */
    fun initDiffer(create: () -> AsyncListDiffer<Any>) {
        differ = create()
    }

    /**
     * AsyncListDiffer hands out an unmodifiable list, so edit a copy instead.
     */
    fun getCurrentList(): MutableList<Any> = differ.currentList

    fun getCurrentListCopy(): MutableList<Any> = ArrayList(differ.currentList)

    /**
     * The JVM name avoids a clash with the getCurrentListCopy() function, which would otherwise
     * share its getter signature.
     */
    @get:JvmName("currentListCopyOfT")
    val currentListCopy: List<T> get() = getCurrentListCopy() as List<T>
    val listCopy: List<T> get() = currentListCopy

    open fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*> = createItemViewHolder(parent, viewType)

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemView<*> =
        throw IllegalStateException("createItem or createItemViewHolder must be overridden")

    open fun createItemView(parent: ViewGroup, viewType : Int): BaseItemView<*> = createItem(parent, viewType)

    /**
     * Delegates to createItemView, then createItem, then createItemViewHolder. The last one throws
     * unless a subclass overrides a hook.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    fun submitList(items: List<Any>) {
        // AsyncListDiffer ignores a resubmitted instance of the current list, so pass a new list
        // to trigger a diff.
        differ.submitList(items, null)
    }

    fun submitListWithCallback(items: List<Any>, callback: () -> Unit) {
        // The callback runs once the diff result has been committed to the current list.
        differ.submitList(items) { callback() }
    }

    abstract inner class BaseItemView<T>(binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(position: Int, item: Any?)
    }
}
