/*
 * Shows a book's characters in a regular fragment run by LansaLixViewModel, with the same flow as
 * LansaLixDialogFragment. It reads the book id, starts initialization, creates the popup and wires
 * the add button, then collects add-character clicks and UI state. Top bar clicks go to
 * LansaLixFragmentActions. Its coroutines run in the view lifecycle scope, and RefreshLansaLix
 * events reach it only while it is started. Unlike the dialog, it posts no fragment result when
 * destroyed.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import app.lansalix.ui.LansaLixFragmentActions
import app.lansalix.ui.LansaLixFragmentStateCollector
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentLansaLixBinding
import com.velrefen.draletra.events.RefreshLansaLix
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter.LansaLixRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class LansaLixFragment : BaseBindingFragment<FragmentLansaLixBinding>() {
    companion object {
        const val BOOK_ID = "BOOK_ID"
    }

    internal val viewModelLazy = viewModel<LansaLixViewModel>()
    /**
     * LansaLixFragmentSwipeHandler reads this on each swipe; a null adapter turns swipes into a
     * no-op.
     */
    var adapter: LansaLixRVAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentLansaLixBinding::inflate)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshLansaLix) {
        viewModelLazy.value.refreshUiWithListData(event.characters)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop pairs with registering in onStart, so each start registers the
        // fragment exactly once.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments or the key, an empty string is passed on.
        val bookId = this.arguments?.getString(BOOK_ID) ?: ""

        viewModelLazy.value.launchInitializeUi(bookId)

        // Set before the state collector is launched, so it is ready when collection begins.
        messagePopup = CustomMessagePopup(requireContext(), binding.root)
        binding.apply {
            fragmentLansaLixAddCharacterFab.onClickListener { viewModelLazy.value.launchAddCharButtonClicked(bookId) }
            fragmentLansaLixTopBar.onClickListener(LansaLixFragmentActions(this@LansaLixFragment, 0))
        }
        // The add button's book id opens the add-character dialog, as the reading session's character option does.
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so a recreated view gets a new collector and the old
            // one is cancelled with the old view.
            viewModelLazy.value.addCharacterClicks.collect { childFragmentManager.addFragment(AddBookCharacterDialogFragment.newInstance(it)) }
        }

        // Collection runs in the view lifecycle's scope and stops when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LansaLixFragmentStateCollector(this@LansaLixFragment).collectState()
        }
    }
}
