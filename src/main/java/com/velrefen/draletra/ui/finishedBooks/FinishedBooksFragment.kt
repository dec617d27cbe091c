/*
 * Shows a grid of finished books, either from a list passed in the fragment arguments or, when
 * none was passed, from FinishedBooksViewModel's LiveData state. Tapping a book opens its detail
 * screen in the tab container. When that screen reports a deletion, the book leaves the grid, the
 * empty state appears if nothing remains, and EventBus events ask other screens to refresh.
 */
package com.velrefen.draletra.ui.finishedBooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.showView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentInfographicListBinding
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.infographic.InfographicsRVAdapter
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class FinishedBooksFragment: BaseBindingFragment<FragmentInfographicListBinding>() {


    /**
     * Koin's delegate is lazy, so the view model and its loads start only if bindView reaches the
     * branch with no passed-in list.
     */
    internal val viewModel by viewModel<FinishedBooksViewModel>()

    /**
     * Stays null until showBooks runs, so onBookUpdated's safe calls do nothing before a grid
     * exists.
     */
    private var infographicsAdapter: InfographicsRVAdapter? = null

    companion object {
        fun newInstance(finishedBooks: List<BookModel>?) : FinishedBooksFragment {
            val fragment = FinishedBooksFragment()
            val args = bundleOf().apply {
                // The safe cast stores null when the list is not an ArrayList, and bindView then
                // falls back to the view model.
                putParcelableArrayList("FINISHED_BOOKS", finishedBooks as? ArrayList<BookModel>)
            }
            fragment.arguments = args
            return fragment
        }
    }

    internal fun showEmptyState() {
        binding.recyclerView.hide()
        binding.noneRegion.showView()
        binding.blueDudeIcon.showView()
    }

    private fun bindView(binding: FragmentInfographicListBinding) {
        // Books passed as arguments are shown directly; otherwise they are loaded by the view model
        val finishedBooks: ArrayList<BookModel>? = arguments?.getParcelableArrayList("FINISHED_BOOKS")
        if (finishedBooks == null) {
            viewModel.state.observe(viewLifecycleOwner) { state ->
                handleState(binding, state)
            }
        }
        else if (finishedBooks.isEmpty()) {
            showEmptyState()
        } else {
            showBooks(finishedBooks)
        }

        binding.title.text = getString(R.string.books_completed)
        binding.backButton.setOnClickListener {
            openMainTab(it)
        }
    }

    /**
     * CostumeFound only swaps the icon drawable and leaves the grid or empty state alone, so its
     * order relative to the book result does not matter.
     */
    private fun handleState(binding: FragmentInfographicListBinding, state: FinishedBooksViewModel.FinishedBooksState) {
        when (state) {
            FinishedBooksViewModel.FinishedBooksState.Empty -> {
                showEmptyState()
            }
            is FinishedBooksViewModel.FinishedBooksState.BooksFound -> {
                showBooks(state.books)
            }
            is FinishedBooksViewModel.FinishedBooksState.CostumeFound -> binding.blueDudeIcon.loadDrawableByName(state.costume.costumeIcon)
        }
    }

    private fun openMainTab(view: View) {
        findTabContainer().popFragment()
    }

    private fun showBooks(books: List<BookModel>) {
        infographicsAdapter = InfographicsRVAdapter { book -> openBookDetails(book) }
        binding.recyclerView.adapter = infographicsAdapter
        // Three columns per row; each call builds a fresh adapter.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
        infographicsAdapter?.addAllItems(books)
    }

    private fun openBookDetails(book: BookModel) {
        // The detail screen is keyed by local id, and its delete callback removes this exact book
        // from the grid.
        val fragment = BookDetailFragment.newInstance(book.localId).apply {
            setDeleteListener {
                onBookUpdated(book, it)
            }
        }
        findTabContainer().showTab(fragment)
    }

    private fun onBookUpdated(book: BookModel, updatedBook: BookModel?) {
        infographicsAdapter?.removeItem(book)
        // After the last removal the grid would be blank, so the placeholder is shown; the events
        // let the progress screen and book list reload.
        if (infographicsAdapter?.itemCount == 0)
            showEmptyState()
        EventBus.getDefault().post(RefreshProgressScreen())
        EventBus.getDefault().post(RefreshBookListEvent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createBindingView(inflater, container, savedInstanceState, FragmentInfographicListBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here because the state observer needs viewLifecycleOwner, which exists
        // only once the view is created.
        withBinding { bindView(binding) }
    }
}
