/*
 * Binds each collection to a row that shows its name, a check image when isSelected is true, and a
 * divider on every row but the last. A tap on a row passes that row's collection to onClick. The
 * list is held as given, so rows show selection state as it was when they were bound.
 */
package com.velrefen.draletra.ui.stats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.SelectCollectionItemBinding
import com.velrefen.draletra.gone
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.visible

class DialogCollectionListAdapter(
    private val list: List<CollectionModel>,
    private val onClick: (CollectionModel) -> Unit
) : RecyclerView.Adapter<DialogCollectionListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SelectCollectionItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast is true only for the final position. With size 3, position 2 gives 3 == 3 and
        // hides the divider.
        holder.bind(list[position], list.size == position + 1)
    }

    inner class ViewHolder(private val binding: SelectCollectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(collectionModel: CollectionModel, isLast: Boolean) {
            // Both branches set visibility because holders are recycled, and setting only one
            // state would leave a stale check or divider from an earlier row.
            if (collectionModel.isSelected) {
                binding.selectedImg.visible()
            } else {
                binding.selectedImg.gone()
            }
            binding.collectionTv.text = collectionModel.name

            if (isLast) {
                binding.divider.gone()
            } else {
                binding.divider.visible()
            }

            // The listener is replaced on each bind and captures this row's model, so a recycled
            // holder reports the collection it currently shows.
            binding.root.setOnClickListener {
                onClick.invoke(collectionModel)
            }
        }
    }
}
