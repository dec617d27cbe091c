package com.velrefen.draletra.book_discovery.presentation.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.discovery4.DiscoveryFragmentHandler
import app.quotes.MultiActionClickListener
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

    // How far the top card is swiped away (0..1); the cards behind follow it (updateCardStack).
    var swipeProgress = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentDiscoveryBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A committed swipe (or the add/skip buttons) saves (right) or skips (left) the top card.
        binding.swipeCard.onCommit = DiscoveryFragmentHandler(this, 3)
        binding.swipeCard.onTransitionEnd = { if (_binding != null) render(viewModel.uiState.value) }
        binding.addButton.setOnClickListener(MultiActionClickListener(28, this, binding))
        binding.skipButton.setOnClickListener { binding.swipeCard.animateOut(false) }
        binding.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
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
        // A swiped-away card keeps its out-of-sight pose until it leaves the window
        // (DiscoverySwipeLayout.onDetachedFromWindow): once the action has run it is put back, on the next card.
        val card = binding.swipeCard
        if (card.canFinishTransition && !state.busy) {
            (card.parent as ViewGroup).apply { val at = indexOfChild(card); removeViewAt(at); addView(card, at) }
            swipeProgress = 0f
            updateCardStack(0f, false)
        }
    }

    /** Brings the cards behind the top one forward as it is swiped away; [from] (the touch has ended) animates them. */
    fun updateCardStack(progress: Float, from: Boolean) {
        val binding = _binding ?: return
        listOf(binding.backCardOne.root, binding.backCardTwo.root).forEachIndexed { behind, back ->
            val scale = 1f - (behind + 1 - progress) * 0.05f
            if (from) back.animate().scaleX(scale).scaleY(scale) else back.apply { scaleX = scale; scaleY = scale }
        }
    }

    // Opens the book's sheet unless one is already showing.
    fun showBookDialog(bookId: Long, sponsored: Boolean, hasMainReview: Boolean) {
        if (childFragmentManager.findFragmentByTag("discovery_book") == null) {
            DiscoveryBookDialogFragment.newInstance(bookId, sponsored, hasMainReview)
                .showNow(childFragmentManager, "discovery_book")
        }
    }
}
