package com.velrefen.draletra.bookshelf.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bookshelf.TbrWheelClickListener
import com.twodoor.draletra.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The TBR wheel of the to-read collection named by the "collectionId" argument: spins for
 * diamonds, shows the winner and offers to read it.
 */
class TbrWheelDialogFragment : DialogFragment() {
    internal val viewModel by viewModel<TbrWheelViewModel>()

    /** Page of the wheel's books shown; the page buttons move it and render clamps it. */
    var currentPage = 0

    // The spin whose animation has been started, so each spin animates once.
    private var animatedSpinId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tbr_wheel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tbr_wheel_spin).setOnClickListener(TbrWheelClickListener(0, this))
        view.findViewById<View>(R.id.tbr_wheel_read).setOnClickListener(TbrWheelClickListener(1, this))
        view.findViewById<View>(R.id.tbr_wheel_close).setOnClickListener(TbrWheelClickListener(2, this))
        view.findViewById<View>(R.id.tbr_wheel_previous).setOnClickListener(TbrWheelClickListener(3, this))
        view.findViewById<View>(R.id.tbr_wheel_next).setOnClickListener(TbrWheelClickListener(4, this))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The winner's "Read it" (and a failure) go to the shelf's handler, the wheel's host beside it;
                // once the reading session is shown the wheel closes (as ShelfEffectCollector does).
                launch { viewModel.effects.collect { effect -> parentFragmentManager.fragments.filterIsInstance<BookshelfFragment>().firstOrNull()?.showEffect(effect); if (effect is ShelfEffect.ReadBook) dismiss() } }
                viewModel.uiStateFlow.collect { render(it) }
            }
        }
    }

    fun render(state: WheelUiState) {
        val root = view ?: return
        val wheel = state.collection
        val books = wheel?.eligibleBookIds?.size ?: 0
        val pages = maxOf(1, (books + PageSize - 1) / PageSize)
        currentPage = currentPage.coerceIn(0, pages - 1)
        root.findViewById<TextView>(R.id.tbr_wheel_title).text =
            wheel?.collectionName.orEmpty() + " · " + getString(R.string.tbr_wheel_books, books)
        root.findViewById<TextView>(R.id.tbr_wheel_balance).text =
            getString(R.string.tbr_wheel_balance, wheel?.availableDiamonds ?: 0)
        root.findViewById<TextView>(R.id.tbr_wheel_page).text = getString(R.string.tbr_wheel_page, currentPage + 1, pages)
        root.findViewById<View>(R.id.tbr_wheel_previous).isEnabled = currentPage > 0
        root.findViewById<View>(R.id.tbr_wheel_next).isEnabled = currentPage < pages - 1
        root.findViewById<View>(R.id.tbr_wheel_spin).isEnabled = state.canSpin
        // The winner is shown, and can be opened, only once the wheel has stopped.
        val spin = state.spin
        val shown = spin?.takeUnless { state.animating }
        root.findViewById<TextView>(R.id.tbr_wheel_winner).text = shown?.winner?.title.orEmpty()
        root.findViewById<View>(R.id.tbr_wheel_read).isEnabled = shown != null && !state.working
        if (spin != null && state.animating && spin.operationId != animatedSpinId) {
            animatedSpinId = spin.operationId
            root.findViewById<View>(R.id.tbr_wheel_view).animate()
                .rotationBy(SpinDegrees)
                .setDuration(SpinMillis)
                .withEndAction { viewModel.finishSpin() }
        }
    }

    private companion object {
        const val PageSize = 8
        const val SpinDegrees = 1440f
        const val SpinMillis = 2400L
    }
}
