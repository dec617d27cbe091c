/*
 * Shows one book character's details in a full-screen dialog: it reads the character id from its
 * arguments, starts the view model's fetch, and gives the binding, view model and an error-popup
 * callback to LansaLixDetailsUiDelegate, which collects the view model's state while the view
 * lives. While started it also listens on the default EventBus, refetching on RefreshLansaLix and
 * dismissing on BookCharacterDeleted.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBookCharacterDetailsBinding
import com.velrefen.draletra.events.BookCharacterDeleted
import com.velrefen.draletra.events.RefreshLansaLix
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.BookCharacterDetailsDialogFragmentViews
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.BookCharacterDetailsHostInteractor
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookCharacterDetailsDialogFragment : BaseBindingDialogFragment<DialogBookCharacterDetailsBinding>(
    style = DialogStyle.FULLSCREEN
) {

    private val viewModel: BookCharacterDetailsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBindingView(inflater, container, DialogBookCharacterDetailsBinding::inflate)
    }

    /**
     * Assigned in onViewCreated before the delegate is built; a lateinit read before that throws.
     */
    private lateinit var messagePopup: CustomMessagePopup

    private fun setupMessagePopup(context: android.content.Context, root: View) {
        // The cast requires the binding root to be a ViewGroup and throws ClassCastException
        // otherwise.
        messagePopup = CustomMessagePopup(context, root as ViewGroup)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the two handlers below only receive events posted while the
        // dialog is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val characterId = arguments?.getString("ID") ?: ""

        // Launched before the delegate starts collecting; since _uiState replays its latest value,
        // the result still reaches the collector if the fetch finishes first.
        viewModel.viewModelScope.launch { viewModel.fetchCharacterDetails(characterId) }
        setupMessagePopup(requireContext(), binding.root)
        val delegate = LansaLixDetailsUiDelegate(
            views = BookCharacterDetailsDialogFragmentViews(binding),
            hostInteractor = object : BookCharacterDetailsHostInteractor {
                // Whenever the delegate calls this, the generic error popup is shown for a
                // duration of 2500 with the red indicator; the dialog is not dismissed here.
                override fun onDismissRequested() {
                    messagePopup.show(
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
        // Collection runs in the view lifecycle scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            delegate.observeUiState()
        }

        setSafeClickListener({
            dismiss()
        }, binding.closeButton)
    }

    /**
     * Uses the characterId stored by the last successful fetch, not the argument read in
     * onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: RefreshLansaLix) {
        // Reload the character currently shown
        viewModel.viewModelScope.launch { viewModel.fetchCharacterDetails(viewModel.characterId) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: BookCharacterDeleted) {
        dismiss()
    }

    companion object

}
