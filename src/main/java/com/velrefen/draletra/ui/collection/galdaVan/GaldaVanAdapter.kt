/*
 * Shows collections in a picker whose behaviour follows the given PickerStyle. In SINGLE_TICK and
 * NONE styles a "no collection" row comes first, so each later row maps to the item one index
 * below it. In those styles, tapping a row reports the chosen model, or null for the first row,
 * through selectListener. In MULTIPLE style rows map straight to items, and a tap flips the
 * model's isSelected flag and redraws the row. getSelectedItems later gathers the flagged models,
 * so selection state lives on the models rather than in the adapter.
 */
package com.velrefen.draletra.ui.collection.galdaVan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.CollectionNormalItemLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment.PickerStyle

class GaldaVanAdapter(
    private val pickerStyle: PickerStyle,
    val selectListener: ((CollectionModel?) -> Unit)?
) :
    BaseRecyclerViewAdapter<CollectionModel>() {
    // Single-choice styles get an extra leading "no collection" row
    override fun getItemCount(): Int {
        // For example, three collections give four rows in SINGLE_TICK or NONE style, but three
        // rows in MULTIPLE style.
        return if (pickerStyle == PickerStyle.SINGLE_TICK || pickerStyle == PickerStyle.NONE) super.getItemCount() + 1
        else super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = CollectionNormalItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CollectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CollectionViewHolder).bind(position, position == itemCount - 1)
    }

    fun getSelectedItems(): List<CollectionModel> {
        val items = mutableListOf<CollectionModel>()
        // Walks the stored items in order and keeps those whose isSelected is true. With nothing
        // selected the result is an empty list.
        this.items.filterIsInstance<CollectionModel>().map {
            if (it.isSelected) items.add(it)
        }
        return items
    }

    inner class CollectionViewHolder(private val binding: CollectionNormalItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, isLast: Boolean) {

            if (pickerStyle == PickerStyle.SINGLE_TICK || pickerStyle == PickerStyle.NONE) {
                // Row 0 has no model behind it, so its tap reports null to mean no collection.
                if (position == 0) {
                    binding.collectionName.text = binding.collectionName.context?.getString(R.string.label_no_collection)
                    binding.itemContainer.setOnClickListener {
                        selectListener?.invoke(null)
                    }
                } else {
                    // Shifts by one to skip the leading row. With three collections, row 2 binds
                    // items[1].
                    bindItem(position - 1)
                }
            } else {
                bindItem(position)
            }

            binding.divider.apply {
                if (isLast) hide()
                else showView()
            }
        }

        private fun bindItem(position: Int) {
            val item =
                if (pickerStyle == PickerStyle.SINGLE_TICK || pickerStyle == PickerStyle.NONE) (items[position] as CollectionModel).apply {
                    binding.collectionName.text = name
                }
                else (items[position] as CollectionModel).apply { binding.collectionName.text = name }

            when (pickerStyle) {
                PickerStyle.MULTIPLE -> {
                    // Only MULTIPLE shows the check mark, and it is driven by the model's own
                    // flag, so it stays correct when the row is rebound.
                    if (item.isSelected) binding.checkIcon.visibility = View.VISIBLE
                    else binding.checkIcon.visibility = View.GONE

                    binding.secondaryIcon.visibility = View.GONE
                }
                else -> {
                    binding.checkIcon.visibility = View.GONE
                    binding.secondaryIcon.visibility = View.GONE
                }
            }

            binding.itemContainer.setOnClickListener {
                when (pickerStyle) {
                    PickerStyle.MULTIPLE -> {
                        // The flag is flipped on the stored model and the row is rebound to show
                        // the new state. The unshifted position is right here because MULTIPLE has
                        // no leading row.
                        item.isSelected = !item.isSelected
                        notifyItemChanged(position)
                    }
                    PickerStyle.SINGLE_TICK, PickerStyle.NONE -> {
                        selectListener?.invoke(item)
                    }
                }
            }
        }
    }
}
