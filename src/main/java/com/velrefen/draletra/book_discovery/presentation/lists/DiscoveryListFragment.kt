/*
 * Shows one discovery list in a three-column grid, feeding books from the view model's state flow
 * into the adapter while the view is at least STARTED. onViewCreated builds the adapter and grid,
 * links the top bar to the grid's scrolling and keeps the top bar's height equal to the grid's on
 * layout changes. The retry button asks for a non-initial fetch, and onDestroyView detaches and
 * drops the adapter.
 */
package com.velrefen.draletra.book_discovery.presentation.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.book_discovery.presentation.adapters.DiscoveryBooksAdapter
import com.velrefen.draletra.book_discovery.presentation.common.scrollUnderTopBar
import com.velrefen.draletra.databinding.FragmentDiscoveryListBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows one discovery list as a 3-column grid of books, with a top bar that reacts
 * to the grid's scrolling.
 */
class DiscoveryListFragment : BaseBindingFragment<FragmentDiscoveryListBinding>() {

    private val viewModel: DiscoveryListViewModel by viewModel()
    private var booksAdapter: DiscoveryBooksAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container, FragmentDiscoveryListBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each created view and released in onDestroyView, so a
        // recreated view never reuses the old one.
        booksAdapter = DiscoveryBooksAdapter({ }, false)

        with(binding) {
            booksRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            booksRecyclerView.adapter = booksAdapter

            // Let the top bar react to the grid's scrolling.
            booksRecyclerView.scrollUnderTopBar(
                topBar,
                viewLifecycleOwner,
                resources.getDimensionPixelSize(R.dimen.size24)
            )

            // Match the top bar's height to the grid's whenever the grid's bounds change.
            booksRecyclerView.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                val size = (bottom - top).takeIf { it > 0 } ?: return@addOnLayoutChangeListener
                // Skips layout passes where the grid's top and bottom are unchanged, because
                // setting layoutParams requests another layout. The guard above also skips a zero
                // or negative height. For example, a grid running from top 0 to bottom 1200 sets
                // the top bar's height to 1200 once.
                if (bottom == oldBottom && top == oldTop) return@addOnLayoutChangeListener
                topBar.layoutParams = topBar.layoutParams.apply { height = size }
            }

            // Passing false marks this as a refresh rather than the initial load. The view model
            // ignores the call while a fetch is still running.
            retryButton.setOnClickListener { viewModel.fetchList(false) }
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is STARTED and is cancelled on STOP. On the next
            // START it restarts, and the state flow replays its latest value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A state with no resource or with null content leaves the grid unchanged. The
                    // error field is not read here.
                    viewModel.uiState.collect { state ->
                        state.resource?.content?.let { list ->
                            booksAdapter?.submitList(list.books)
                        }
                    }
                }
            }
        }

    }

    override fun onDestroyView() {
        // Detaching the adapter and clearing the field means nothing here holds the adapter once
        // the view is gone.
        binding.booksRecyclerView.adapter = null
        booksAdapter = null
        super.onDestroyView()
    }
}
