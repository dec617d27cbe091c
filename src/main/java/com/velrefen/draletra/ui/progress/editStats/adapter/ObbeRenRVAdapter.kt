/*
 * Shows an editable list of stats as three kinds of rows: a header, compact single-stat rows and
 * larger stat cards. getItemViewType maps each element of currentListCopy to a view-type constant,
 * createItem inflates the matching binding for that constant, and onBindViewHolder fills the row
 * from the same element. Each row's plus or minus button reflects the item's added flag. Tapping
 * it hands the item and its bound position to the StatEventDispatcher, and the adapter itself
 * never changes the flag.
 */
package com.velrefen.draletra.ui.progress.editStats.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.twodoor.draletra.R
import com.velrefen.draletra.makeGone
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.databinding.ProgressEditBigStatItemBinding
import com.velrefen.draletra.databinding.ProgressEditSingleStatHeaderItemBinding
import com.velrefen.draletra.databinding.ProgressEditSingleStatItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView
import listeners.StatEventDispatcher

/**
 * The base constructor receives null, so the differ must be set in init before any list is
 * submitted.
 */
class ObbeRenRVAdapter(val listener: StatEventDispatcher) : BaseRecyclerViewAdapter<ObbeRenItemView>(null) {

    init {
        // Ties list diffing to this adapter, using diffCallback to compare old and new elements.
        differ = AsyncListDiffer(this, diffCallback)
    }

    override fun createItem(
        parent: ViewGroup,
        viewType: Int
    ): BaseItemView<ObbeRenItemView> {
        // Any viewType other than the header and single constants, including BIG_STAT_TYPE, yields
        // a BigStatViewHolder.
        return when (viewType) {
            SINGLE_STAT_HEADER -> SingleStatHeaderViewHolder(
                ProgressEditSingleStatHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            SINGLE_STAT_TYPE -> SingleStatViewHolder(ProgressEditSingleStatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> BigStatViewHolder(ProgressEditBigStatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        return currentListCopy.size
    }

    override fun getItemViewType(position: Int): Int {
        // The header is matched by equality because it is a single object, while SingleStat is
        // matched by type. Anything else is treated as BigStat, which bindStat then casts.
        return when (currentListCopy[position]) {
            ObbeRenItemView.SingleStatHeader -> SINGLE_STAT_HEADER
            is ObbeRenItemView.SingleStat -> SINGLE_STAT_TYPE
            else -> BIG_STAT_TYPE
        }
    }

    /**
     * A header holder matches neither cast, so nothing is bound for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SingleStatViewHolder)?.bindStat(currentListCopy[position], position)
            ?: (holder as? BigStatViewHolder)?.bindStat(currentListCopy[position], position)
    }

    inner class SingleStatViewHolder(
        private val binding: ProgressEditSingleStatItemBinding
    ) : BaseItemView<ObbeRenItemView>(binding) {

        fun bindStat(item: ObbeRenItemView, position: Int) {
            // This throws if a non-SingleStat element reaches this holder, so getItemViewType and
            // createItem must stay in step.
            val stat = item as ObbeRenItemView.SingleStat
            with(binding) {
                with(iconImg) {
                    setImageResource(stat.icon)
                }
                nameTv.text = root.context.getString(stat.name)
                with(stateImg) {
                    if (stat.added) {
                        setImageResource(R.drawable.red_minus_button)
                    } else {
                        setImageResource(R.drawable.green_plus_button)
                    }
                }
                // The divider is hidden only for the row whose icon is progress_streak and shown
                // for every other row, because recycled views keep their old visibility.
                if (stat.icon == R.drawable.progress_streak) {
                    divider.makeGone()
                } else {
                    divider.makeVisible()
                }
                // The position is captured when the row is bound, not when it is clicked.
                stateImg.onClickListener {
                    listener.onStatClicked(stat, position)
                }
            }
        }

        /**
         * A null item or one of another type throws at the cast.
         */
        override fun bind(position: Int, item: Any?) {
            bindStat(item as ObbeRenItemView, position)
        }
    }

    inner class BigStatViewHolder(
        private val binding: ProgressEditBigStatItemBinding
    ) : BaseItemView<ObbeRenItemView>(binding) {

        fun bindStat(item: ObbeRenItemView, position: Int) {
            val stat = item as ObbeRenItemView.BigStat
            with(binding) {
                with(root.context) {
                    headerTv.text = getString(stat.header)
                }
                with(iconImg) {
                    // A null icon hides the image view, and a non-null icon shows it again so that
                    // a recycled view does not stay hidden.
                    stat.icon?.let {
                        makeVisible()
                        setImageResource(it)
                    } ?: run {
                        makeGone()
                    }
                }
                nameTv.text = root.context.getString(stat.name)
                descriptionTv.text = root.context.getString(stat.description)
                with(addedStateImg) {
                    if (stat.added) {
                        setImageResource(R.drawable.red_minus_button)
                    } else {
                        setImageResource(R.drawable.green_plus_button)
                    }
                }

                addedStateImg.onClickListener {
                    listener.onStatClicked(stat, position)
                }
            }
        }

        override fun bind(position: Int, item: Any?) {
            bindStat(item as ObbeRenItemView, position)
        }
    }

    inner class SingleStatHeaderViewHolder(
        binding: ViewBinding
    ) : BaseItemView<ObbeRenItemView>(binding) {

        /**
         * The header layout carries no per-item data, so there is nothing to bind.
         */
        override fun bind(position: Int, item: Any?) {
        }
    }

    /**
     * These view-type codes are returned by getItemViewType and decoded by createItem, so the two
     * must agree.
     */
    companion object {
        const val SINGLE_STAT_HEADER = 0
        const val SINGLE_STAT_TYPE = 1
        const val BIG_STAT_TYPE = 2

    }

}
