/*
 * Shows a full-screen, non-cancellable summary of a finished reading session. On the first view
 * creation it stores the fragment arguments in the view model and starts loadSession there. If no
 * arguments are present, it sets a dismiss event instead. The view then collects the view model's
 * UI state and event flows in view-lifecycle coroutines, which stop when the view is destroyed,
 * and plays a staged fade-in of the summary sections.
 */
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
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import app.dispatch6.LambdaDispatcher
import app.readingsession.done.PriveRixEventCollector
import app.readingsession.done.ReadingPriveRixInflater
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingPriveRixDialog :
    BaseBindingDialogFragment<ReadingPriveRixFragmentBinding>(DialogStyle.FULLSCREEN) {

    val viewModel: ReadingPriveRixViewModel by viewModel()
    /**
     * Holds an alert shown by this dialog so onDestroyView can close it.
     */
    var alertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, ReadingPriveRixInflater)

    /**
     * Dismisses and drops any open alert before the view goes, so no window outlives this view.
     */
    override fun onDestroyView() {
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog.
        isCancelable = false

        val viewModel = viewModel
        val arguments = arguments
        // Read from the fragment's own arguments before the view model block; defaults to false
        // when there are no arguments.
        val splitFlag = getSplitFlag()

        with(viewModel) {
            // The flag lives in the view model, which outlives a recreated view, so a rotation
            // does not load the session a second time.
            if (!initialized) {
                initialized = true
                this.arguments = arguments

                if (arguments == null) {
                    // Without arguments there is nothing to summarise, so the only outcome is a
                    // dismiss event.
                    dialogEventState.value = PriveRixEvent.DismissDialog
                } else {
                    val bookId = arguments.getString("BOOK_ID_ARG")
                    // Pages read arrive as a string, defaulting to "0"; a missing time gives 0 and
                    // a missing first-session flag gives false.
                    val pagesRead =
                        this.arguments!!.getString("PAGES_READ_ARG", "0")
                    val timeRead = this.arguments!!.getLong("TIME_READ_ARG")
                    val isFirstSession = this.arguments!!.getBoolean("FIRST_SESSION")
                    // Launched in the view model's scope so the load keeps running if the view is
                    // destroyed and rebuilt meanwhile.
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

        // Collection runs until the view lifecycle ends; null states are filtered out before
        // reaching the collector.
        viewLifecycleOwner.lifecycleScope.launch {
            observeSessionState()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeSessionEvents()
        }

        viewBinding.actionButton.apply {
            // Starts disabled; nothing in this method enables it.
            isEnabled = false
            setOnFastClick { LambdaDispatcher(this@ReadingPriveRixDialog, 18).invoke(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            runEntranceAnimation()
        }
    }

    private suspend fun ReadingPriveRixDialog.observeSessionState() {
        viewModel.readOnlyUiState.filterNotNull().collect(UiStateCollectorLambda(this))
    }

    private suspend fun observeSessionEvents() {
        viewModel.dialogEvents.filterNotNull().collect(PriveRixEventCollector(this))
    }

    /**
     * Before any fade starts, the delays total 400 ms for pages and time, at least 1000 ms for
     * diamonds, and at least 1800 ms for the button and checkbox.
     */
    private suspend fun runEntranceAnimation() {
        with(viewBinding) {
            // Hidden first so it can fade in together with the action button.
            skipReflectionCheckbox.hide()
            delay(400)
            pagesContainer.fadeIn(200)
            timeContainer.fadeIn(200)
            delay(600)
            diamondsContainer.fadeIn(200)
            delay(800)
            actionButton.fadeIn(400)
            skipReflectionCheckbox.fadeIn(400)
        }
    }

    /** Whether the session is split at midnight, as the dialog was asked to. */
    fun getSplitFlag(): Boolean = arguments?.getBoolean("SESSION_SPLIT_ARG") ?: false

    companion object
}
