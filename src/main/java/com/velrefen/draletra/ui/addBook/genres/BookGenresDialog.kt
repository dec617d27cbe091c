/*
 * Full-width dialog for choosing a book's genres. It passes the incoming genre names to
 * BookGenresViewModel, renders every Fetched state through BookGenresRVAdapter, and routes taps,
 * typed input and swipes back to the view model as events. The adapter must be created before the
 * swipe callback, which reaches it through the dialog's adapter field. Collection starts after
 * loadGenres, so an early Loading value is simply ignored. Close and submit are handled by
 * BookGenresClickHandler with codes 0 and 1.
 */
package com.velrefen.draletra.ui.addBook.genres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BookGenresClickHandler
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBookGenresBinding
import com.velrefen.draletra.setClickAction
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookGenresDialog : BaseBindingDialogFragment<DialogBookGenresBinding>(DialogStyle.MATCH_WIDTH) {
    internal val viewModel by viewModel<BookGenresViewModel>()

    /**
     * Internal so GenreSwipeCallback can read it; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: BookGenresRVAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflateBinding(inflater, container, DialogBookGenresBinding::inflate)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close the dialog; only the close and submit buttons do
        // (submit hands the selected genres to the parent as "book_genres_request").
        isCancelable = false
        adapter = BookGenresRVAdapter(viewModel::onEvent)
        with(binding) {
            genresRv.apply {
                adapter = this@BookGenresDialog.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            // The predicate refuses swipes on the input row, so only genre rows can be swiped; the
            // index is a position in the adapter's currentListCopy.
            GenreSwipeCallback(this@BookGenresDialog, genresRv.context) { adapter.currentListCopy[it].viewType != BookGenreViewType.INPUT }
                .apply { ItemTouchHelper(this).attachToRecyclerView(genresRv) }
            setClickAction(BookGenresClickHandler(this@BookGenresDialog, 0), closeBtn)
            setClickAction(BookGenresClickHandler(this@BookGenresDialog, 1), submitBtn)
        }
        // With no arguments or no "genres" entry, the list is empty and no genre starts out
        // selected.
        val genres = arguments?.getStringArrayList(key_genres) ?: arrayListOf()
        viewModel.loadGenres(genres)

        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is BookGenresViewModel.GenresUiState.Fetched) {
                    // Loading leaves the shown list untouched; each Fetched list replaces it
                    // through the differ.
                    adapter.differ.submitList(state.genres)
                }
            }
        }
    }

    companion object {
        private const val key_genres: String = "genres"
    }
}
