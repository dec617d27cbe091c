package com.velrefen.draletra.ui.endSessionNewFlow.priveRix

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ReadingPriveRixFragmentBinding
import com.velrefen.draletra.fadeIn
import com.velrefen.draletra.hide
import com.velrefen.draletra.setOnDebouncedClick
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import app.dispatch6.LambdaDispatcher
import app.readingsession.done.ReadingPriveRixInflater
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingPriveRixDialog :
    BaseBindingDialogFragment<ReadingPriveRixFragmentBinding>(DialogStyle.FULLSCREEN) {

    val viewModel: ReadingPriveRixViewModel by viewModel()
    var alertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, ReadingPriveRixInflater.inflater)

    override fun onDestroyView() {
        // Any alert still showing is closed with the view so it does not outlive the dialog.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close this dialog.
        isCancelable = false

        val viewModel = viewModel
        val arguments = arguments
        val splitFlag = getSplitFlag()

        with(viewModel) {
            // The view model survives view recreation, so arguments are stored and the session
            // load starts only on the first view.
            if (!initialized) {
                initialized = true
                this.arguments = arguments

                if (arguments == null) {
                    // Without arguments there is no session to show, so the dialog asks to be
                    // dismissed.
                    dialogEventState.value = PriveRixEvent.DismissDialog
                } else {
                    val bookId = arguments.getString("BOOK_ID_ARG")
                    val pagesRead =
                        this.arguments!!.getString("PAGES_READ_ARG", "0")
                    val timeRead = this.arguments!!.getLong("TIME_READ_ARG")
                    val isFirstSession = this.arguments!!.getBoolean("FIRST_SESSION")
                    // Runs in the view model scope so the load keeps going if the view is
                    // recreated.
                    viewModelScope.launch {
                        loadSession(
                            bookId,
                            pagesRead,
                            timeRead,
                            isFirstSession,
                            splitFlag
                        )
                    }
                }
            }
        }

        // These collectors are tied to the view lifecycle and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeSessionState()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeSessionEvents()
        }

        binding.actionButton.apply {
            isEnabled = false
            // Debounced so rapid taps do not fire the action more than once.
            setOnDebouncedClick(LambdaDispatcher(this@ReadingPriveRixDialog, 18))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            runEntranceAnimation()
        }
    }

    private suspend fun ReadingPriveRixDialog.observeSessionState() {
        viewModel.readOnlyUiState.filterNotNull().collect(UiStateCollectorLambda(this))
    }

    private suspend fun observeSessionEvents() {
        viewModel.dialogEvents.filterNotNull().collect(PriveRixEventLambda(this))
    }

    /**
     * The delays add up to 1800 ms before the action button and last view start fading in.
     */
    private suspend fun runEntranceAnimation() {
        with(binding) {
            hiddenView.hide()
            delay(400)
            firstFadeView.fadeIn(200)
            secondFadeView.fadeIn(200)
            delay(600)
            thirdFadeView.fadeIn(200)
            delay(800)
            actionButton.fadeIn(400)
            lastFadeView.fadeIn(400)
        }
    }

    companion object
}
