package com.velrefen.draletra.book_discovery.presentation.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bookshelf.RenderCollector
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCard
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookDialogFragment
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.databinding.FragmentDiscoveryBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The discovery screen (written from its callers): a deck of book cards over the stored catalog.
 * RenderCollector hands each state to render.
 */
class DiscoveryFragment : BaseBindingFragment<FragmentDiscoveryBinding>() {

    val viewModel: DiscoveryViewModel by viewModel()

    // The card on top of the deck; null while the deck is empty.
    var topCard: DiscoveryCard? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentDiscoveryBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(RenderCollector(this@DiscoveryFragment, 3))
            }
        }
    }

    fun render(state: DiscoveryUiState) {
        topCard = state.deck?.cards?.firstOrNull()
        topCard?.let { binding.activeCard.bindDiscoveryCard(it, binding.activeCard.cover.width, binding.activeCard.cover.height) }
        binding.initialProgress.isVisible = state.catalog == null
        binding.refreshProgress.isVisible = state.busy
        binding.emptyState.isVisible = state.catalog != null && topCard == null
        binding.errorBanner.isVisible = state.message == DiscoveryMessage.ACTION_FAILED
    }

    // Opens the book's sheet unless one is already showing.
    fun showBookDialog(bookId: Long, sponsored: Boolean, hasMainReview: Boolean) {
        if (childFragmentManager.findFragmentByTag("discovery_book") == null) {
            DiscoveryBookDialogFragment.newInstance(bookId, sponsored, hasMainReview)
                .showNow(childFragmentManager, "discovery_book")
        }
    }
}
