/*
 * Lays out one row per month: the month name, plus a horizontal list of that month's items when it
 * has any. The outer adapter sets its own differ in init. Each bindMonth call builds a fresh
 * YearlyWrapUpSharableViewMonthRVAdapter with its own differ, submits the month's views, and
 * attaches the shared recycled view pool.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.YearlyWrapUpSharableViewMonthItemBinding
import com.velrefen.draletra.formatMonthName
import kotlinx.datetime.toJavaMonth
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData

class YearlyWrapUpSharableViewRVAdapter :
    BaseRecyclerViewAdapter<YearlyWrapUpData>(null) {

    /**
     * One pool per outer adapter, shared by every month's inner list. The inner view types are the
     * same two ordinals in every row, so a pooled holder fits any row.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    init {
        // Uses the base class's diffCallback, in the same way bindMonth sets up each inner
        // adapter.
        differ = AsyncListDiffer(this, diffCallback)
    }

    override fun getItemCount(): Int = listCopy.size

    /**
     * The cast holds because createItem only ever creates ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindMonth(listCopy[position])
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<YearlyWrapUpData> {
        return ViewHolder(
            YearlyWrapUpSharableViewMonthItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ViewHolder(private val binding: YearlyWrapUpSharableViewMonthItemBinding) :
        BaseItemView<YearlyWrapUpData>(binding) {

        override fun bind(position: Int, item: Any?) {
            bindMonth(item as YearlyWrapUpData)
        }

        fun bindMonth(
            item: YearlyWrapUpData,
        ) {
            binding.apply {
                // The kotlinx Month is converted to a java.time Month before formatMonthName is
                // called.
                monthTitle.text = item.month.toJavaMonth().formatMonthName()

                if (item.views.isNotEmpty()) {
                    booksList.apply {
                        // A new layout manager and adapter are made on every bind, so a recycled
                        // row never keeps the previous month's books.
                        layoutManager =
                            LinearLayoutManager(

                                root.context, LinearLayoutManager.HORIZONTAL, false
                            )

                        // Passing null means the inner adapter gets no action callback; its differ
                        // is assigned here before the list is submitted.
                        adapter = YearlyWrapUpSharableViewMonthRVAdapter(null).apply {
                            differ = AsyncListDiffer(this, diffCallback)
                        }

                        (this@apply.adapter as YearlyWrapUpSharableViewMonthRVAdapter).submitList(
                            item.views
                        )

                        // Month rows share one pool so book views are reused across rows
                        setRecycledViewPool(this@YearlyWrapUpSharableViewRVAdapter.recycledViewPool)
                        // Tells the RecyclerView that its own size does not change when the
                        // adapter's contents change.
                        setHasFixedSize(true)
                    }
                } else {
                    // Clearing the adapter keeps a recycled row from showing another month's books
                    // when this month has none.
                    booksList.adapter = null
                }
            }
        }
    }
}
