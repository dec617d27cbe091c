/*
 * Feeds a RecyclerView a mixed list of achievement cells and section headers. Callers append items
 * one at a time with addItem or empty the list with clearItems, and each change is announced to
 * the view. Each item's runtime type decides its view type, which then picks the holder to create
 * and how to bind it. A tap on an achievement cell hands that model to the listener given to the
 * constructor.
 */
package com.velrefen.draletra.ui.achievements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.GridItemAchiBinding
import com.velrefen.draletra.databinding.ListItemAchiHeaderBinding
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.models.book.AchiHeader
import com.velrefen.draletra.models.book.AchiItem
import com.velrefen.draletra.models.book.AchiModel

class AchiAdapter(
    private val context: Context,
    internal val listener: (AchiModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds models and headers together; any entry that is not an AchiModel is taken as a header,
     * and binding then casts it to AchiHeader.
     */
    private val items: MutableList<AchiItem> = mutableListOf()

    /**
     * Null items are dropped. A kept item goes to the end and only its position is announced, so a
     * fourth item notifies an insertion at index 3.
     */
    fun addItem(item: AchiItem?) {
        if (item != null) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }
    }

    /** Empties the list, so a loaded state replaces what an earlier one added. */
    fun clearItems() {
        // The size is read before clearing because afterwards it is zero and the removal notice
        // would cover no rows.
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AchiModel -> VIEW_TYPE_ACHIEVEMENT
            else -> VIEW_TYPE_HEADER
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> holder.bind(items[position] as AchiModel)
            is HeaderViewHolder -> holder.bindTitle((items[position] as AchiHeader).title)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ACHIEVEMENT)
            ViewHolder(
                GridItemAchiBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        else
            HeaderViewHolder(
                ListItemAchiHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
    }

    inner class ViewHolder(private val binding: GridItemAchiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(achievementModel: AchiModel) {
            binding.achiNameView.text = achievementModel.name
            binding.achiClickView.setOnClickListener { onItemClick(achievementModel, it) }
            // Only an explicit true counts as unlocked; any other result shows the locked icon and
            // background.
            if (achievementModel.isUnlocked() == true) {
                binding.achiIconView.loadDrawableByName(achievementModel.imageName)
                binding.achiIconView.setBackgroundResource(R.drawable.bg_achi_unlocked)
            } else {
                // The locked icon uses the same drawable name with a trailing c, so an imageName
                // of reader loads readerc.
                binding.achiIconView.loadDrawableByName("${achievementModel.imageName}c")
                binding.achiIconView.setBackgroundResource(R.drawable.bg_achi_locked)
            }
        }

        /**
         * Forwards the tapped model to the listener passed into the adapter.
         */
        private fun onItemClick(achievementModel: AchiModel, view: View) {
            listener.invoke(achievementModel)
        }
    }

    inner class HeaderViewHolder(private val binding: ListItemAchiHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(@StringRes titleId: Int) {
            // The string resource is resolved with the adapter's context and shown upper-cased.
            binding.headerTitleView.text = context.getString(titleId).uppercase()
        }
    }

    companion object {
        /**
         * The fragment's span lookup also reads these values to size achievement cells apart from
         * headers.
         */
        const val VIEW_TYPE_ACHIEVEMENT = 0
        const val VIEW_TYPE_HEADER = 1
    }
}
