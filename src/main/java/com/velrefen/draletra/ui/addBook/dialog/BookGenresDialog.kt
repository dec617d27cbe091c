/*
 * Hosts the genre picker in a dialog that cannot be cancelled. Genres passed in through arguments
 * go through the fetch use case and are handed to a new adapter, which also gets swipe handling.
 * Submit sends the selected genre names to the close listener and dismisses the dialog; close only
 * dismisses it. setCloseListener must be called before submit is tapped.
 */
package com.velrefen.draletra.ui.addBook.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBookGenresBinding
import com.velrefen.draletra.helpers.recyclerview.SwipeToDeleteCallback
import com.velrefen.draletra.setDebouncedClickListener
import com.velrefen.draletra.ui.addBook.adapters.BookGenresRVAdapter
import com.velrefen.draletra.ui.addBook.usecase.FetchBookGenresUseCase
import kotlinx.coroutines.launch

class BookGenresDialog : BaseBindingDialogFragment<DialogBookGenresBinding>(
	DialogStyle.MATCH_WIDTH,
) {
	companion object {
		fun newInstance(genres: List<String>): BookGenresDialog = BookGenresDialog().apply {
			arguments = bundleOf().also { it.putStringArrayList("genres", genres as ArrayList<String>) }
		}
	}

	private val fetchUseCase by lazy { FetchBookGenresUseCase() }

	// callbacks
	private lateinit var closeListener: (List<String>) -> Unit

	// RV items
	private lateinit var adapter: BookGenresRVAdapter



	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? = inflateBinding(inflater, container, DialogBookGenresBinding::inflate)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Back presses and taps outside will not dismiss the dialog, so only the two buttons end
		// it.
		setCancelable(false)

		withBinding { onBindingReady() }
	}



	private fun onBindingReady() {
		requireBinding().run {
			lifecycleScope.launch {
				// If the arguments are missing, an empty list is used instead.
				val genres = arguments?.getStringArrayList("genres") ?: arrayListOf()
				// The button listeners are set only after this fetch returns, so the buttons do
				// nothing while it runs.
				val fetchedGenres = fetchUseCase.execute(genres)

				closeBtn.setDebouncedClickListener { onCloseClick() }
				submitBtn.setDebouncedClickListener { onSubmitClick() }

				showGenres(fetchedGenres)
			}
		}
	}

	private fun showGenres(genres: MutableList<BookGenreData>) {
		requireBinding().genresRv.run {
			// Sets the lateinit adapter field that submit and isCustomGenreAt read; reading it
			// before this line throws.
			this@BookGenresDialog.adapter = BookGenresRVAdapter()
			this.adapter = this@BookGenresDialog.adapter
			layoutManager = LinearLayoutManager(requireContext())

			this@BookGenresDialog.adapter.setItems(genres)

			// Passes isCustomGenreAt to the callback by reference; onSwiped removes the row at the
			// index returned by j().
			val itemTouchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(context, ::isCustomGenreAt) {
				override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
					this@BookGenresDialog.adapter.removeAt(viewHolder.j())
				}
			})
			itemTouchHelper.attachToRecyclerView(this)
		}
	}




	private fun onCloseClick() = dismiss()

	private fun onSubmitClick() {
		// setCloseListener must have been called first, because closeListener is lateinit.
		closeListener.invoke(adapter.getSelectedGenres())
		dismiss()
	}

	fun setCloseListener(block: (List<String>) -> Unit) {
		this.closeListener = block
	}

	private fun isCustomGenreAt(position: Int) = adapter.isCustomAt(position)
}
