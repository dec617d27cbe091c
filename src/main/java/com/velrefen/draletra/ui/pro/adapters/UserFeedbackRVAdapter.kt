/*
 * Shows each string in quotes as one row of a RecyclerView. There is a single view type, so every
 * holder created is a FeedbackViewHolder, and the cast in onBindViewHolder relies on that.
 */
package com.velrefen.draletra.ui.pro.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.UserFeedbackItemViewBinding

class UserFeedbackRVAdapter(
    private val quotes: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    inner class FeedbackViewHolder(val binding: UserFeedbackItemViewBinding):
            RecyclerView.ViewHolder(binding.root)

    /**
     * There is one row per quote, so an empty list shows nothing.
     */
    override fun getItemCount() = quotes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedbackViewHolder(UserFeedbackItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeedbackViewHolder).binding.feedbackText.text = quotes[position]
    }
}
