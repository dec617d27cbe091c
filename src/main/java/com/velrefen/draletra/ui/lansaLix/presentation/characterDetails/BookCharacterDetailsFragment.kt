/*
 * Shows one book character's details as a page inside a tab container, with the same flow as the
 * dialog variant: the argument id is fetched in the view model's scope, LansaLixDetailsUiDelegate
 * renders the view model's state from the view lifecycle scope, and a callback shows an error
 * popup. The back button and a BookCharacterDeleted event both pop the tab container's back stack,
 * while RefreshLansaLix refetches the current character.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentBookCharacterDetailsBinding
import com.velrefen.draletra.events.BookCharacterDeleted
import com.velrefen.draletra.events.RefreshLansaLix
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.BookCharacterDetailsFragmentViews
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.BookCharacterDetailsHostInteractor
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookCharacterDetailsFragment : BaseBindingFragment<FragmentBookCharacterDetailsBinding>() {

    private val viewModel: BookCharacterDetailsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createView(inflater, container, FragmentBookCharacterDetailsBinding::inflate)
    }

    override fun onStart() {
        super.onStart()
        // Events are only delivered between this registration and the unregister in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an "ID" argument the fetch is called with an empty string.
        val characterId = arguments?.getString("ID") ?: ""

        // The fetch may complete before the delegate subscribes; the one-value replay of _uiState
        // keeps the result for it.
        viewModel.viewModelScope.launch { viewModel.fetchCharacterDetails(characterId) }
        // Must be assigned before the delegate exists, because its callback reads messagePopup;
        // the safe call skips the popup if the value is null.
        messagePopup = CustomMessagePopup(requireContext(), binding.root)
        val delegate = LansaLixDetailsUiDelegate(
            views = BookCharacterDetailsFragmentViews(binding),
            hostInteractor = object : BookCharacterDetailsHostInteractor {
                // Shows the generic error popup with a duration of 2500 and leaves the page in
                // place.
                override fun onDismissRequested() {
                    messagePopup?.show(
                        duration = 2500,
                        header = getString(R.string.generic_error_title),
                        iconRes = R.drawable.custom_popup_x_ic,
                        indicatorColorRes = R.color.true_red,
                        body = getString(R.string.generic_error_message)
                    )
                }
            },
            lifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            fragmentManager = childFragmentManager,
        )
        viewLifecycleOwner.lifecycleScope.launch {
            delegate.observeUiState()
        }

        setSafeClickListener({
            // The back button and the deleted-character event below leave the page the same way.
            findTabContainer().popBackStack(false)
        }, binding.backButton)
    }

    /**
     * Refetches with the id stored by the last successful fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: RefreshLansaLix) {
        // Reload the character currently shown
        viewModel.viewModelScope.launch { viewModel.fetchCharacterDetails(viewModel.characterId) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: BookCharacterDeleted) {
        findTabContainer().popBackStack(false)
    }

    companion object

}
