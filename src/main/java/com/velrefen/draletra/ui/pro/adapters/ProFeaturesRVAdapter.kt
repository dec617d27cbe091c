/*
 * Shows a fixed list of ProFeatureItemType entries in a RecyclerView as three kinds of row: one
 * header, normal rows and bottom rows. getItemViewType turns each item subtype into a view type
 * number (0, 1 or 2). onCreateViewHolder inflates the layout for that number. onBindViewHolder
 * casts the item at the same position back to its subtype and fills in the name, the free or lock
 * icon and, for normal rows only, the background colour. Header rows carry no item data and are
 * left as inflated.
 */
package com.velrefen.draletra.ui.pro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ProFeatureBottomItemBinding
import com.velrefen.draletra.databinding.ProFeatureNormalItemBinding
import com.velrefen.draletra.ui.pro.models.ProFeatureItemType

class ProFeaturesRVAdapter(
    context: Context,
    private val items: List<ProFeatureItemType>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class NormalViewHolder(val binding: ProFeatureNormalItemBinding):
        RecyclerView.ViewHolder(binding.root)

    inner class BottomViewHolder(val binding: ProFeatureBottomItemBinding):
        RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * These numbers must match the branches in onCreateViewHolder: 0 is the header, 1 is a normal
     * row, and any other number is a bottom row. A new item subtype needs a number in both places.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]) {
        is ProFeatureItemType.TopItem -> 0
        is ProFeatureItemType.NormalItem -> 1
        is ProFeatureItemType.BottomItem -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                // This layout is inflated without a generated binding, so each required child is
                // checked by hand below.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.pro_feature_header_item, parent, false)
                // Every view of the header layout is required; report the first one that is missing
                var missingId = R.id.feature_tv
                if (ViewBindings.findChildViewById<TextView>(view, R.id.feature_tv) != null) {
                    missingId = R.id.free_tv
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.free_tv) != null) {
                        missingId = R.id.pro_tv
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.pro_tv) != null) {
                            missingId = R.id.text_container
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.text_container) != null) {
                                // This line is reached only when all four views were found. The
                                // cast assumes the layout's root is a ConstraintLayout.
                                return HeaderViewHolder(view as ConstraintLayout)
                            }
                        }
                    }
                }
                // missingId holds the id of the first check that failed. For example, if
                // feature_tv exists but free_tv does not, the message names free_tv.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                NormalViewHolder(ProFeatureNormalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                // Any view type other than 0 or 1 ends up here.
                BottomViewHolder(ProFeatureBottomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // HeaderViewHolder has no branch here, so header rows keep whatever the layout itself
        // shows.
        when (holder) {
            is NormalViewHolder -> {
                // The cast holds because a NormalViewHolder is created only for view type 1, which
                // getItemViewType gives only to NormalItem.
                val content = (items[position] as ProFeatureItemType.NormalItem).proFeatureData
                holder.binding.nameTv.text = content.name
                // Free features get a check mark and paid features get a lock.
                holder.binding.freeImg.setImageDrawable(
                    holder.binding.freeImg.context.getDrawable(
                        if (content.isFree) R.drawable.ic_check_small else R.drawable.ic_lock_white
                    ))
                // The colour is set on every bind, so a recycled holder never keeps the previous
                // row's background.
                holder.binding.root.setBackgroundColor(
                    holder.binding.root.context.getColor(
                        if (content.lightBackground) R.color.pro_features_light_background else R.color.pro_features_dark_background
                    )
                )
            }
            is BottomViewHolder -> {
                // Bottom rows set no background colour and keep the one from their layout.
                val content = (items[position] as ProFeatureItemType.BottomItem).proFeatureData
                holder.binding.nameTv.text = content.name
                holder.binding.freeImg.setImageDrawable(
                    holder.binding.freeImg.context.getDrawable(
                        if (content.isFree) R.drawable.ic_check_small else R.drawable.ic_lock_white
                    ))
            }
        }
    }

    companion object
}
