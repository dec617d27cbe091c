/*
 * RecyclerView adapter for the genre list. Genre rows show a localized name with a check mark and
 * send ToggleGenre on tap. The input row sends AddGenre for non-blank text on the keyboard's done
 * action. The adapter never edits its own data: every change goes out through eventHandler and
 * comes back as a new list that the dialog submits to differ. The view type is the ordinal of each
 * item's BookGenreViewType; createItem maps ordinals 0 and 1 to genre rows and any other ordinal
 * to the input row.
 */
package com.velrefen.draletra.ui.addBook.genres

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.BookGenreItemLayoutBinding
import com.velrefen.draletra.databinding.GenreInputItemLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent

/**
 * Public so that GenreSwipeCallback sends delete events down the same path as taps and typed
 * input.
 */
class BookGenresRVAdapter(
    val eventHandler: (BookGenresUserEvent) -> Unit,
) : BaseRecyclerViewAdapter<BookGenreData>(differCallback) {
    init {
        // Assigned in init, before the dialog submits any list to it.
        differ = AsyncListDiffer(this, diffCallback)
    }

    override fun createItem(
        parent: ViewGroup,
        viewType: Int,
    ): BaseItemView<BookGenreData> {
        return when (viewType) {
            // Ordinals 0 and 1 share one holder, so reordering the BookGenreViewType entries
            // changes which rows get which layout.
            0, 1 ->
                GenreViewHolder(BookGenreItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else ->
                GenreInputViewHolder(GenreInputItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount() = currentListCopy.size

    override fun getItemViewType(position: Int): Int {
        val item = currentListCopy[position]
        // View types follow the declaration order of BookGenreViewType
        return item.viewType.ordinal
    }

    /**
     * Dispatches on the holder's class and calls bindGenre or bindInput directly; the
     * bind(position, item) overrides reach the same methods.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = currentListCopy[position]

        when (holder) {
            is GenreViewHolder -> holder.bindGenre(item)
            is GenreInputViewHolder -> holder.bindInput(item)
        }
    }

    inner class GenreViewHolder(
        private val binding: BookGenreItemLayoutBinding,
    ) : BaseItemView<BookGenreData>(binding) {
        override fun bind(
            position: Int,
            item: Any?,
        ) {
            bindGenre(item as BookGenreData)
        }

        fun bindGenre(item: BookGenreData) {
            val genreId = item.genre
            val context = binding.root.context

            with(binding) {
                // The stored genre value is turned into display text through localizeGenre, using
                // this row's context.
                genreTxt.text = genreId.localizeGenre(context)
                if (item.isSelected) {
                    selectedImg.show()
                } else {
                    selectedImg.hide()
                }

                // The listener is replaced on every bind, so it always captures the item now in
                // this row. The event carries only the genre string.
                root.onClickListener { eventHandler(BookGenresUserEvent.ToggleGenre(item.genre)) }
            }
        }
    }

    inner class GenreInputViewHolder(
        private val binding1: GenreInputItemLayoutBinding,
    ) : BaseItemView<BookGenreData>(binding1) {
        override fun bind(
            position: Int,
            item: Any?,
        ) {
            bindInput(item as BookGenreData)
        }

        /**
         * The item is not read; the row's only content is the text field and its done action.
         */
        fun bindInput(item: BookGenreData) {
            val imm =
                binding1.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            binding1.genreInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val genre = binding1.genreInput.text.toString()
                    // Blank text such as "  " sends nothing, but the field is still cleared and
                    // the keyboard hidden.
                    if (genre.isNotBlank()) {
                        eventHandler(BookGenresUserEvent.AddGenre(genre))
                    }
                    binding1.genreInput.text.clear()
                    imm.hideSoftInputFromWindow(binding1.genreInput.windowToken, 0)
                    // Returning true consumes the done action; any other action returns false, so
                    // the default handling still runs.
                    true
                } else {
                    false
                }
            }
        }
    }

    companion object {
        val differCallback =
            object : DiffUtil.ItemCallback<BookGenreData>() {
                // Identity is the genre string, so two entries with the same name count as the
                // same item.
                override fun areItemsTheSame(
                    oldItem: BookGenreData,
                    newItem: BookGenreData,
                ) = oldItem.genre == newItem.genre

                // Uses equals, so a flip of isSelected alone is enough to rebind the row.
                override fun areContentsTheSame(
                    oldItem: BookGenreData,
                    newItem: BookGenreData,
                ) = oldItem == newItem
            }
    }
}
