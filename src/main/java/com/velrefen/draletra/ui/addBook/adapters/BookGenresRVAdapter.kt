/*
 * Runs a genre picker list with three row kinds: genres that toggle a check mark when tapped,
 * typed custom genres, and a text input row. It holds the caller's list by reference, so toggles,
 * inserts and removals change that list directly. The input row must stay last, because new custom
 * genres are inserted at its index.
 */
package com.velrefen.draletra.ui.addBook.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.BookGenreItemLayoutBinding
import com.velrefen.draletra.databinding.GenreInputItemLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.setOnSafeClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.dialog.BookGenreData
import com.velrefen.draletra.ui.addBook.dialog.BookGenreViewType

class BookGenresRVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	companion object

	private var items: MutableList<BookGenreData> = mutableListOf()

	@JvmName("replaceItems")
	fun setItems(list: MutableList<BookGenreData>) {
		// Keeps the list without copying it, so later edits also show up in the caller's list.
		items = list
		notifyDataSetChanged()
	}

	/**
	 * Returns the genre names of rows whose isSelected is true, in list order; custom rows count,
	 * since they are added already selected.
	 */
	fun getSelectedGenres() = items
		.filter { it.isSelected }
		.map { it.genre }

	fun isCustomAt(position: Int) = items[position].viewType == BookGenreViewType.CUSTOM

	fun removeAt(position: Int) {
		items.removeAt(position)
		notifyItemRemoved(position)
	}

	/**
	 * Maps each row kind to the int that onCreateViewHolder switches on; for example, INPUT
	 * becomes 2 and falls into the else branch.
	 */
	override fun getItemViewType(position: Int): Int = when (items[position].viewType) {
		BookGenreViewType.NORMAL -> 0
		BookGenreViewType.CUSTOM -> 1
		BookGenreViewType.INPUT -> 2
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			0 -> GenreViewHolder(BookGenreItemLayoutBinding.inflate(inflater, parent, false))
			1 -> CustomGenreViewHolder(BookGenreItemLayoutBinding.inflate(inflater, parent, false))
			else -> GenreInputViewHolder(GenreInputItemLayoutBinding.inflate(inflater, parent, false))
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is GenreViewHolder -> holder.bind(position)
			is CustomGenreViewHolder -> holder.bind(position)
			is GenreInputViewHolder -> holder.bind()
		}
	}

	override fun getItemCount(): Int = items.size

	inner class GenreViewHolder(private val binding: BookGenreItemLayoutBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind(position: Int) {
			val data = items[position]
			binding.genreTxt.text = data.genre

			if (data.isSelected) binding.selectedImg.show() else binding.selectedImg.hide()

			binding.root.setOnSafeClickListener(1000) { onItemClick(data, position) }
		}

		/**
		 * Flips the selection, then notifyItemChanged rebinds this row so the check mark follows
		 * the flag.
		 */
		private fun onItemClick(data: BookGenreData, position: Int) {
			data.isSelected = !data.isSelected
			notifyItemChanged(position)
		}
	}

	inner class CustomGenreViewHolder(private val binding: BookGenreItemLayoutBinding) :
		RecyclerView.ViewHolder(binding.root) {

		/**
		 * Custom rows only set their text and have no click toggle, so they stay selected until
		 * they are removed.
		 */
		fun bind(position: Int) {
			binding.genreTxt.setText(items[position].genre)
		}
	}

	inner class GenreInputViewHolder(private val binding: GenreInputItemLayoutBinding) :
		RecyclerView.ViewHolder(binding.root) {

		fun bind() {
			val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

			binding.genreInput.setOnEditorActionListener { _, actionId, _ ->
				submitInput(imm, actionId)
			}
		}

		// Adds a non-blank entry as a selected custom genre just before the input row
		private fun submitInput(imm: InputMethodManager, actionId: Int): Boolean {
			// Only the IME done and go actions are handled; returning false for any other action
			// lets the editor run its default behaviour.
			return if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
				if (binding.genreInput.text.isBlank()) {
					false
				} else {
					// This is the input row's index; inserting there pushes the input row down
					// one. With 5 rows, the new genre lands at 4 and the input row moves to 5.
					val index = items.lastIndex
					items.add(index, BookGenreData(
						binding.genreInput.text.toString(),
						isSelected = true,
						viewType = BookGenreViewType.CUSTOM
					))
					notifyItemInserted(index)

					// Clears the field and hides the keyboard so the next entry starts empty.
					binding.genreInput.text.clear()
					binding.genreInput.clearFocus()
					imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
					true
				}
			} else false
		}
	}
}
