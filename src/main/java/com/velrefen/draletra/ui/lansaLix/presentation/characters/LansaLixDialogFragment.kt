/*
 * Shows a book's characters in a fullscreen dialog run by LansaLixViewModel. onViewCreated reads
 * the book id, starts the view model's initialization, creates the message popup and wires the
 * exit and add buttons. It then starts two coroutines: one adds AddBookCharacterDialogFragment as
 * a child whenever addCharacterClicks emits, the other runs LansaLixDialogStateCollector against
 * this dialog. While started, RefreshLansaLix events pass new character lists to the view model.
 * messagePopup() throws until initMessagePopup has run, and onDestroy posts a fragment result to
 * the parent.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters

import android.content.Context
import android.os.Bundle
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import app.lansalix.ui.LansaLixDialogStateCollector
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogLansaLixBinding
import com.velrefen.draletra.events.RefreshLansaLix
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter.LansaLixRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class LansaLixDialogFragment : BaseBindingDialogFragment<DialogLansaLixBinding>(DialogStyle.FULLSCREEN) {
    companion object {
        const val BOOK_ID = "BOOK_ID"
        /**
         * Result key posted to the parent fragment manager on destroy; the bundle is always empty,
         * so only the key carries meaning.
         */
        const val BOOK_CHARACTERS_CHANGES_DONE = "BOOK_CHARACTERS_CHANGES_DONE"
    }

    /**
     * Kept as the Lazy, so every caller goes through .value, and the first access resolves the
     * view model.
     */
    internal val viewModelLazy = viewModel<LansaLixViewModel>()
    /**
     * LansaLixDialogFragmentSwipeHandler reads this on each swipe; while it is null, swipes delete
     * nothing.
     */
    var adapter: LansaLixRVAdapter? = null

    private var popup: CustomMessagePopup? = null

    fun initMessagePopup(context: Context, root: View) {
        popup = CustomMessagePopup(context, root as android.view.ViewGroup)
    }

    // Set in onViewCreated; the state collector shows errors in it.
    fun messagePopup(): CustomMessagePopup = popup!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createBindingView(inflater, container, DialogLansaLixBinding::inflate)

    override fun onDestroy() {
        val result = bundleOf()

        // Lets the parent know the characters may have changed.
        parentFragmentManager.setFragmentResult(BOOK_CHARACTERS_CHANGES_DONE, result)

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshLansaLix) {
        // Runs on the main thread, so the view model receives the posted list on the UI thread.
        viewModelLazy.value.refreshUiWithListData(event.characters)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so RefreshLansaLix events posted while
        // the dialog is stopped never reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or key falls back to an empty string instead of failing.
        val bookId = this.arguments?.getString(BOOK_ID) ?: ""

        viewModelLazy.value.launchInitializeUi(bookId)

        // Created before the state collector is launched, so a messagePopup() call from it does
        // not hit the !! on a null popup.
        initMessagePopup(requireContext(), binding.root)
        binding.apply {
            dialogLansaLixExitDialogIb.onClickListener { dismiss() }
            dialogLansaLixAddCharacterIb.onClickListener { viewModelLazy.value.launchAddCharButtonClicked(bookId) }
        }
        // The add button's book id opens the add-character dialog, as the reading session's character option does.
        lifecycleScope.launch {
            viewModelLazy.value.addCharacterClicks.collect { childFragmentManager.addFragment(AddBookCharacterDialogFragment.newInstance(it)) }
        }

        lifecycleScope.launch {
            // Launched in the fragment's lifecycleScope rather than the view's, so collection is
            // cancelled only when the fragment itself is destroyed.
            LansaLixDialogStateCollector(this@LansaLixDialogFragment).collectState()
        }
    }
}
