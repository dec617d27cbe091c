/*
 * Lists books from currentListCopy, one row each, showing the cover, author, name and rating. The
 * comparator passed to the base adapter decides when two books have the same content.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.MonthWrapUpBookItemBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel

class MonthWrapUpRVAdapter(
  contentComparator: (BookModel, BookModel) -> Boolean,
) : BaseRecyclerViewAdapter<BookModel>(contentComparator) {

  override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<*> {
    return ViewHolder(
      MonthWrapUpBookItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun getItemCount(): Int {
    // The count comes from the same list onBindViewHolder indexes, so every bound position is in
    // range.
    return currentListCopy.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder).bindItem(currentListCopy[position], position)
  }

  inner class ViewHolder(val binding: MonthWrapUpBookItemBinding) : BaseItemView<BookModel>(binding) {

    override fun bind(position: Int, item: Any?) {
      // The generic bind path casts the item, so anything that is not a BookModel fails here.
      bindItem(item as BookModel, position)
    }

    fun bindItem(item: BookModel, position: Int) {
      binding.bookCover.loadBookCover(item)
      binding.bookAuthor.text = item.author
      binding.bookName.text = item.name

      // The rating is posted to the cover view's queue; a null rating shows as 0.0f.
      binding.bookCover.post { binding.ratingBar.rating = (item.rating ?: 0).toFloat() }
    }
  }
}
