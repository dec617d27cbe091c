/*
 * Shows a one-minute reflection step after a reading session: a countdown runs while the user may
 * type, and either button saves non-blank text as a note of the book, clears the step's flag and
 * asks the view model for a dismiss event. That event, collected here, hands control back to the
 * end-session helper and then closes the dialog. remainingMillis is shared with
 * ReflectionCountDownTimer, which writes it on each tick, so a recreated view restarts the
 * countdown where it stopped.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.reflection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.onClick
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.toTimerFormat
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingReflectionDialog : BaseBindingDialogFragment<ReadingReflectionDialogBinding>(DialogStyle.FULLSCREEN) {
    private val viewModel by viewModel<ReadingReflectionViewModel>()

    val flowHelper by inject<EndSessionFlowHelper>()

    /**
     * Starts at 60000 ms and the timer lowers it on each tick, so onResume shows the time left,
     * not the full minute.
     */
    var remainingMillis: Long = 60000L

    private var countDownTimer: ReflectionCountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, ReadingReflectionDialogBinding::inflate)

    override fun onResume() {
        super.onResume()
        binding.timerTextView.text = remainingMillis.toTimerFormat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do not close it; only the buttons' dismiss event does.
        isCancelable = false

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // The session's flow goes on (to the reading streak while the model owes it, as after an
                    // achievement), then this step closes.
                    is ReadingReflectionViewModel.UiEvent.OnDismiss -> {
                        flowHelper.handleEndSession(requireActivity() as MainActivity, flowHelper.endSessionFlowModel.shodFenleTraDialog)
                        dismiss()
                    }
                }
            }
        }

        val reflectionBinding = binding
        setDismissCallback { hideKeyboard(reflectionBinding.root) }
        // Continue and maybe-later keep the typed reflection as a note of the book (a blank one is dropped),
        // clear the step and go on (ReflectionClickListener's kind 1).
        val model = arguments?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL_ARG")
        onClick({
            // With no arguments the model is null, so the page and book id are null and no note is
            // saved.
            submitReflection(reflectionBinding.reflectionInput.text.toString(), model?.pageNr, model?.bookId)
            // Cleared before the dismiss event can reach handleEndSession, because
            // readDismissCounter emits only after this line.
            flowHelper.endSessionFlowModel.showReflectionDialog = false
            viewModel.readDismissCounter()
        }, reflectionBinding.continueBtn, reflectionBinding.maybeLatterBtn)

        lifecycleScope.launch {
            // Cancels a timer left from an earlier view before starting one bound to the new
            // binding.
            countDownTimer?.cancel()
            countDownTimer = ReflectionCountDownTimer(this@ReadingReflectionDialog, reflectionBinding, remainingMillis).also { it.start() }
        }
    }

    override fun onDestroyView() {
        // Stops ticks that would otherwise write to this view's binding after it is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun submitReflection(
        reflection: String,
        pageNumber: Int?,
        bookId: String?,
    ) {
        // Example: text "  ", or a null page number, saves nothing.
        if (reflection.isNotBlank() &&
            pageNumber != null &&
            bookId != null
        ) {
            viewModel.createNote(
                bookId = bookId,
                reflection = reflection,
                pageNumber = pageNumber,
            )
        }
    }

    companion object
}
