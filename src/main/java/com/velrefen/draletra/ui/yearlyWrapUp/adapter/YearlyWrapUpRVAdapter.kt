/*
 * Lists the months of a yearly wrap-up. Each row shows its month name, a tap target for the month
 * total, and either a footer text or a nested horizontal strip of that month's books. The list
 * lives in an AsyncListDiffer set up in init, and onBindViewHolder reads currentListCopy by
 * position and hands the entry to bindItem. Every nested strip gets its own
 * YearlyWrapUpMonthRVAdapter but draws book views from the one recycledViewPool.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.YearlyWrapUpMonthItemBinding
import com.velrefen.draletra.formatMonthName
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import kotlinx.datetime.Month
import kotlinx.datetime.toJavaMonth

/**
 * The base gets a null listener, so the only click handled here is "see all" through listener
 * (month, year, books).
 */
class YearlyWrapUpRVAdapter(val listener: (Month, String, List<BookModel>) -> Any?) :
    BaseRecyclerViewAdapter<YearlyWrapUpData>(null) {

    inner class ViewHolder(val binding: YearlyWrapUpMonthItemBinding) :
        BaseItemView<YearlyWrapUpData>(binding) {

        fun bindItem(item: YearlyWrapUpData) {
            with(binding) {
                with(monthTitle) {
                    text = item.month.toJavaMonth().formatMonthName()
                }
                val rv = booksList
                val emptyView = footerText
                // The click listener is set before the empty check, so a month with no books still
                // reports its tap, passing the year as a string and the empty list.
                with(monthTotal) {
                    setOnClickListener {
                        listener(item.month, item.year.toString(), item.allBooks)
                    }
                }
                val allBooks = item.allBooks
                // An empty month returns early and shows only the footer text; any adapter left on
                // rv from an earlier bind stays attached but hidden.
                if (allBooks.isEmpty()) {
                    rv.hide()
                    emptyView.show()
                    return
                }
                rv.show()
                emptyView.hide()
                // Month lists share one pool so their book views get reused
                rv.setRecycledViewPool(recycledViewPool)
                // Each bind builds a new layout manager and a new nested adapter, with a null
                // listener and its own AsyncListDiffer on differCallback, then submits the month's
                // books.
                rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
                val monthAdapter = YearlyWrapUpMonthRVAdapter(null).apply {
                    differ = AsyncListDiffer(this, differCallback)
                }
                rv.adapter = monthAdapter
                monthAdapter.submitList(allBooks)
            }
        }

        override fun bind(position: Int, item: Any?) {
            bindItem(item as YearlyWrapUpData)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<YearlyWrapUpData> {
        val view = YearlyWrapUpMonthItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            ViewHolder(it)
        }
        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(currentListCopy[position])
    }

    override fun getItemCount(): Int = currentListCopy.size

    /**
     * Initialized before init and before any bind, since property initializers and init blocks run
     * in declaration order during construction.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    init {
        differ = AsyncListDiffer(this, differCallback)
    }
}
