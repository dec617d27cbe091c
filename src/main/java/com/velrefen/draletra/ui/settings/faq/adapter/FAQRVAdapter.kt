/*
 * Shows a fixed list of FAQModel entries as question and answer rows, with a divider under every
 * row except the last.
 */
package com.velrefen.draletra.ui.settings.faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.FaqItemViewBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.ui.settings.faq.models.FAQModel

class FAQRVAdapter(
    val items: List<FAQModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class ViewHolder(val binding: FaqItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        // True only for the final position. With three items, position 2 is treated and positions
        // 0 and 1 are not.
        val treated = items.size - 1 == position
        (holder as ViewHolder).binding.apply {
            questionTv.text = item.question
            answerTv.text = item.answer
            // No divider after the last entry
            if (treated) {
                divider.hideView()
            } else {
                // Set back explicitly because a recycled holder may still have its divider hidden
                // from an earlier binding as the last row.
                divider.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every holder is created as this ViewHolder, which keeps the cast in onBindViewHolder
        // valid.
        return ViewHolder(
            FaqItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
