/*
 * Shows one book's ratings in a two-column grid. onViewCreated wires the adapter, starts
 * collecting the view model's state through RatingsStateCollector, then triggers the ratings and
 * costume fetches, so the initial Loading state is collected first. Adapter taps go back to the
 * view model as edit events.
 */
package com.velrefen.draletra.ui.ratings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.ratings.adapter.GridSpacingItemDecoration
import com.velrefen.draletra.ui.ratings.adapter.RatingsLVAdapter
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookRatingsFragment : BaseBindingFragment<BookRatingsFragmentBinding>() {
    val viewModel: BookRatingsViewModel by viewModel()

    /**
     * Built on first access in onViewCreated, when requireContext is valid. The click lambda can
     * read adapterLazy itself because it only runs after initialization. It picks the first listed
     * rating whose ratingType matches, and first throws if none does.
     */
    val adapterLazy: Lazy<RatingsLVAdapter> = lazy {
        RatingsLVAdapter(requireContext()) { type ->
            viewModel.handleEvent(BookRatingsUserEvents.Edit(adapterLazy.value.currentListCopy.first { it.ratingType == type }))
        }
    }

    companion object {

        /**
         * The empty message and containerSB are always shown or hidden together, and always
         * opposite to the grid.
         */
        fun showEmptyState(binding: BookRatingsFragmentBinding) {
            binding.emptyRatings.show()
            binding.containerSB.show()
            binding.ratingsRV.hide()
        }

        fun showRatingsContent(binding: BookRatingsFragmentBinding) {
            binding.emptyRatings.hide()
            binding.containerSB.hide()
            binding.ratingsRV.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, BookRatingsFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a book id the screen stays unwired: no adapter, no state collection and no
        // fetch.
        val bookId = arguments?.getString("BOOK_ID") ?: return

        binding.ratingsRV.apply {
            adapter = adapterLazy.value
            layoutManager = GridLayoutManager(requireContext(), 2)
            val spacing = resources.getDimensionPixelSize(R.dimen.size5)
            addItemDecoration(GridSpacingItemDecoration(spacing))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(RatingsStateCollector(this@BookRatingsFragment))
        }

        viewModel.fetchRatings(bookId)
        viewModel.fetchCostume()
    }
}
