/*
 * Presents a full-screen dialog where the user submits a query from the keyboard to
 * SearchBookViewModel. The view model's results LiveData then drives what is shown: results, an
 * empty state, a loading indicator or an error message. Tapping a result hides the keyboard,
 * passes the book to bookSelectedListener if it is set, and removes that row. The back area hides
 * the keyboard and dismisses the dialog.
 */
package com.velrefen.draletra.ui.searchBook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.searchBook.SearchBookViewModel.BookResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchBookFragment : BaseBindingDialogFragment<FragmentSearchBookBinding>(DialogStyle.FULLSCREEN) {
    /**
     * Stays null unless the host assigns it; in that case a tap only hides the keyboard and
     * removes the row.
     */
    var bookSelectedListener: ((BookModel) -> Unit)? = null

    private val adapter by lazy {
        SearchBookAdapter { book ->
            hideKeyboard(binding.searchInput)
            bookSelectedListener?.invoke(book)
        }
    }

    private val viewModel by viewModel<SearchBookViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, FragmentSearchBookBinding::inflate)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after teardown.
        viewModel.results.observe(viewLifecycleOwner) { results ->
            when (results) {
                is BookResponse.Success -> {
                    binding.emptyStateView.hide()
                    binding.recyclerView.showView()
                    // Clearing first makes each Success replace the shown list rather than append
                    // to it.
                    adapter.clearItems()
                    adapter.addAllItems(results.books)
                    hideLoading()
                }

                is BookResponse.Loading -> {
                    binding.emptyStateView.hide()
                    binding.recyclerView.hide()
                    showLoading()
                }

                is BookResponse.Empty -> {
                    binding.emptyStateView.showView()
                    binding.recyclerView.hide()
                    hideLoading()
                }

                is BookResponse.Error -> {
                    // Error hides the list without clearing it, so a later Success still clears
                    // before adding.
                    hideLoading()
                    binding.emptyStateView.hide()
                    binding.recyclerView.hide()
                    showMessageRes(R.string.unknown_error_msg)
                }
            }
        }
        // Any editor action triggers a search; a null text skips it, and returning false lets the
        // system still run its default handling.
        binding.searchInput.setOnEditorActionListener { _, _, _ ->
            binding.searchInput.text?.toString()?.let { viewModel.search(it) }
            hideKeyboard(binding.searchInput)
            false
        }
        binding.topBarBackArea.setOnClickListener {
            hideKeyboard(binding.searchInput)
            dismiss()
        }
        // Focus the search input and show the keyboard after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (view == null) return@postDelayed
            binding.searchInput.requestFocus()
            showKeyboard()
        }, 200)
    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // SHOW_IMPLICIT makes this a non-explicit request, so the system may decline to show the
        // keyboard or hide it later.
        imm.showSoftInput(binding.searchInput, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }
}
