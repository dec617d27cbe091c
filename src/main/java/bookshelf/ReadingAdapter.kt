/*
 * Lists a ShelfReadingPopup's books in a RecyclerView, taking the inflater, context, image loader
 * and coroutine scope from the popup. DiffUtil matches items by id and redraws one when equals
 * reports any difference. Each bind resets the row to a placeholder cover, fills in the title and
 * either page progress or the author, and then starts a cover load in the popup's scope. The job
 * is kept on the holder, so a rebind or a recycle cancels it before the row shows another book.
 */
package bookshelf

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.databinding.ItemShelfReadingBinding
import kotlinx.coroutines.launch

class ReadingAdapter(
    private val popup: ShelfReadingPopup
) : ListAdapter<ShelfBook, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ShelfBook>() {
    override fun areItemsTheSame(oldItem: ShelfBook, newItem: ShelfBook): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ShelfBook, newItem: ShelfBook): Boolean =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ShelfReadingViewHolder(
            ItemShelfReadingBinding.inflate(popup.inflater, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val readingHolder = holder as ShelfReadingViewHolder
        val binding = readingHolder.binding
        val book = getItem(position)
        // Cancelling the old cover job and clearing the image loader first stops the previous
        // book's cover from landing on this reused row.
        readingHolder.pendingAction?.cancel()
        popup.glide?.clear(binding.cover)
        binding.cover.setImageResource(R.drawable.img_book_placeholder)
        binding.title.text = book.title
        val pageCount = book.pages
        val currentPage = book.currentPage
        // Page progress is shown only for non-audiobooks with a known page count.
        binding.progress.text =
            if (book.type != ShelfBookType.AUDIOBOOK && pageCount != null && pageCount > 0 && currentPage != null) {
                popup.context.getString(
                    R.string.shelf_reading_pages,
                    currentPage.coerceIn(0, pageCount),
                    pageCount
                )
            } else {
                book.author
            }
        // This reads the progress text just set, so screen readers hear either the page progress
        // or the author after the title.
        binding.root.contentDescription = "${book.title}, ${binding.progress.text}"
        binding.root.setOnClickListener { popup.onBookClick(book) }
        val coverUrl = book.coverReference
        if (coverUrl != null) {
            // No cover reference means no job is started, and the row keeps the placeholder.
            readingHolder.pendingAction = popup.scope.launch {
                popup.loadCover(coverUrl, readingHolder)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val readingHolder = holder as ShelfReadingViewHolder
        // Recycling repeats the bind's cleanup, so a load still in flight cannot reach a holder
        // that is being reused.
        readingHolder.pendingAction?.cancel()
        readingHolder.pendingAction = null
        popup.glide?.clear(readingHolder.binding.cover)
        super.onViewRecycled(readingHolder)
    }
}
