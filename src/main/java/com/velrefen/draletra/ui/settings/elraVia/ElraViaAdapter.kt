/*
 * Binds a list of ElraViaModel entries to rows inflated from ListItemProBinding. Each row shows a
 * title, an author and an optional image, and the row backgrounds alternate.
 */
package com.velrefen.draletra.ui.settings.elraVia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ListItemProBinding

class ElraViaAdapter : RecyclerView.Adapter<ElraViaAdapter.ViewHolder>() {
    /**
     * Must be assigned before the adapter is attached, because getItemCount reads it and an unset
     * lateinit throws.
     */
    lateinit var items: ArrayList<ElraViaModel>

    inner class ViewHolder(
        val binding: com.velrefen.draletra.databinding.ListItemProBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Even positions get white and odd positions get gray_02, so row 0 is white, row 1 gray
        // and row 2 white again.
        holder.binding.apply {
            // Alternate row backgrounds
            root.setBackgroundColor(
                holder.itemView.resources.getColor(
                    if (holder.position % 2 == 0) R.color.white else R.color.gray_02
                )
            )
            titleView.text = item.title
            descriptionView.text = item.author
            // pages is used as a drawable resource id. When it is null the image view is left as
            // it was.
            item.pages?.let { imageView.setImageResource(it) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            binding = ListItemProBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
