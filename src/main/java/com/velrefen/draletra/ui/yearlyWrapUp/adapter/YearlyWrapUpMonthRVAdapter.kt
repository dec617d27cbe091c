/*
 * Binds a horizontal strip of book covers for one month. createItem inflates each row into a
 * ViewHolder. onBindViewHolder reads the book from the base's currentListCopy and passes it, with
 * its position, to bindBook, which sets the spacing, cover, title, author and rating bar.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.YearlyWrapUpBookItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.models.book.BookModel

class YearlyWrapUpMonthRVAdapter(
    listener: ((Int, BookModel) -> Unit)?
) : BaseRecyclerViewAdapter<BookModel>(listener) {

    inner class ViewHolder(val binding: YearlyWrapUpBookItemBinding) :
        BaseItemView<BookModel>(binding) {

        fun bindBook(item: BookModel, position: Int) {
            with(binding.root) {

                (layoutParams as RecyclerView.LayoutParams).apply {
                    // The first book gets no start margin and every later one gets the size16
                    // dimension, so spacing falls only between covers.
                    marginStart =
                        if (position == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.size16)
                    // Setting the params back through the view makes it lay out again with the new
                    // margin.
                    layoutParams = this
                }
                with(binding) {
                    coverImage.loadBookCover(item)
                    // Deferred with post so coverImage has its measured size; the divider is then
                    // sized to match it. The rating bar is shown or hidden on every bind so
                    // recycled rows do not keep an old state.
                    coverImage.post {
                        divider.updateLayoutParams {
                            width = coverImage.width
                            height = coverImage.height
                        }
                        if (item.isBookFinsihed) ratingBar.show() else ratingBar.hide()
                    }
                    titleText.text = item.name
                    authorText.text = item.author
                }
            }
        }

        override fun bind(position: Int, item: Any?) {
            bindBook(item as BookModel, position)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<BookModel> {
        val view = YearlyWrapUpBookItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            ViewHolder(it)
        }
        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindBook(currentListCopy[position], position)
    }

    override fun getItemCount(): Int = currentListCopy.size
}
