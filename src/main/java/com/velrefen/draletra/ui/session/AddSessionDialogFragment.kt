/*
 * Shows the add-or-edit reading session dialog and keeps its views in step with
 * AddSessionViewModel. The book and optional session come in as arguments from newInstance, and
 * the view model is initialized with them before any listener is attached. Typing, the switch and
 * the time pickers write into the view model's state, and one collector redraws every view from
 * that state. Saving runs through the view model, whose one-off events show a message, post the
 * result to the parent fragment manager and close the dialog.
 */
package com.velrefen.draletra.ui.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAddReadingSessionBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddSessionDialogFragment :
    BaseBindingDialogFragment<DialogAddReadingSessionBinding>(DialogStyle.MATCH_WIDTH) {

    val viewModel: AddSessionViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, DialogAddReadingSessionBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() {
        // Both come from the bundle built by newInstance; session is null when a new session is
        // added rather than an existing one edited.
        val book = arguments?.getParcelable<BookModel>(ARG_BOOK)
        val session = arguments?.getParcelable<ReadingSessionModel>(ARG_SESSION)

        // Without a book the dialog closes before initialize runs and before any listener or
        // collector is set up, so the save button is never wired.
        if (book == null) {
            dismiss()
            return
        }

        // initialize fills the state in a coroutine after reading preferences, so the first state
        // the collector draws still has empty pages and zero times.
        viewModel.initialize(book = book, session = session)

        // Listeners go on before the collector starts, so the collector's setText and isChecked
        // calls also reach them; the guards in the collector keep those echoes from looping.
        binding.setupListeners()
        setupFragmentResultListeners()
        binding.observeViewModel()
    }

    private fun DialogAddReadingSessionBinding.setupListeners() {
        ivClose.setOnClickListener { dismiss() }
        // Each picker opens on the time currently held in state.
        containerStartTime.setOnClickListener { openTimePicker(isStartTime = true) }
        containerFinishTime.setOnClickListener { openTimePicker(isStartTime = false) }
        // The typed pages are the state's, which saveSession reads.
        editStartPage.doAfterTextChanged { text -> viewModel.updateUiState { copy(startPage = text.toString(), error = null) } }
        editEndPage.doAfterTextChanged { text -> viewModel.updateUiState { copy(endPage = text.toString(), error = null) } }
    }

    private fun openTimePicker(isStartTime: Boolean) {
        val args = Bundle().apply {
            putLong(
                ARG_INITIAL_TIME,
                if (isStartTime) {
                    viewModel.uiStateFlow.value.startTime
                } else {
                    viewModel.uiStateFlow.value.finishTime
                }
            )
            putBoolean(ARG_IS_START_TIME, isStartTime)
        }

        // The pickers are children of this dialog, so their results reach the listener registered
        // on childFragmentManager.
        if (isStartTime) {
            StartTimePickerDialogFragment().apply {
                arguments = args
            }.show(childFragmentManager, "StartTimePickerDialogFragment")
        } else {
            FinishTimePickerDialogFragment().apply {
                arguments = args
            }.show(childFragmentManager, "FinishTimePickerDialogFragment")
        }
    }

    // Both pickers answer under one request key; the result tells which time was picked.
    private fun setupFragmentResultListeners() {
        // Tied to the view lifecycle, so the listener is dropped when the dialog's view is
        // destroyed.
        childFragmentManager.setFragmentResultListener(
            TIME_PICKER_REQUEST,
            viewLifecycleOwner
        ) { _, bundle ->
            val isStartTime = bundle.getBoolean(ARG_IS_START_TIME)
            val selectedTimeMs = bundle.getLong(ARG_SELECTED_TIME)
            viewModel.updateUiState {
                if (isStartTime) copy(startTime = selectedTimeMs) else copy(finishTime = selectedTimeMs)
            }
        }
    }

    private fun DialogAddReadingSessionBinding.observeViewModel() {
        // The click only starts saving; success comes back through eventFlow and a range error
        // through the state.
        tvAction.setOnClickListener { viewModel.saveSession() }

        switchAddTimes.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleTimeSection(isChecked)
        }

        // eventFlow has no replay, so an event emitted while this collector isn't running is lost.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is AddSessionViewModel.AddSessionEvent.SessionSaved -> {
                        showMessage(
                            getString(
                                com.twodoor.draletra.R.string.reading_session_number_saved,
                                event.pagesCount.toString()
                            )
                        )
                        // The session goes to the screen that opened the dialog (book details, the session list).
                        parentFragmentManager.setFragmentResult(
                            "AddSessionDialogRequest",
                            bundleOf("ResultPages" to event.pagesCount, "ResultDuration" to event.sessionDuration,
                                "ResultStartTime" to event.startTime, "ResultShare" to false),
                        )
                    }

                    // saveSession emits this right after SessionSaved, so the fragment result is
                    // already set when the dialog closes.
                    AddSessionViewModel.AddSessionEvent.Dismiss -> dismiss()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every state emission redraws all the views from scratch.
            viewModel.uiStateFlow.collect { state ->
                tvTitle.text = getString(state.titleTextRes)
                tvAction.text = getString(state.actionTextRes)
                tilStartPage.hint = getString(state.startHintRes)
                tilEndPage.hint = getString(state.endHintRes)
                // setText fires doAfterTextChanged and moves the cursor, so the text is rewritten
                // only on a real difference; this keeps typing intact and stops the field and the
                // state from feeding each other.
                if (editStartPage.text.toString() != state.startPage) editStartPage.setText(state.startPage)
                if (editEndPage.text.toString() != state.endPage) editEndPage.setText(state.endPage)
                errorView.text = state.error
                errorView.visibility = if (state.error == null) View.GONE else View.VISIBLE
                // currentDate is null until initialize's coroutine finishes, which leaves the date
                // text empty.
                textTodayDate.text = state.currentDate?.toSessionDate(requireContext())
                textStartTime.text = state.startTime.toFormattedTime(requireContext())
                textFinishTime.text = state.finishTime.toFormattedTime(requireContext())
                // Setting isChecked to a different value fires the switch listener, so
                // toggleTimeSection also runs when the state, not the user, flips the switch.
                switchAddTimes.isChecked = state.areTimeFieldsVisible
                groupTime.visibility =
                    if (state.areTimeFieldsVisible) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        private const val ARG_BOOK = "ARG_BOOK_MODEL"
        private const val ARG_SESSION = "ARG_SESSION"
        /**
         * Public; results posted under this key to childFragmentManager reach the listener in
         * setupFragmentResultListeners.
         */
        const val TIME_PICKER_REQUEST = "AddSessionTimePickerRequest"

        /**
         * A null session opens the dialog in add mode; a non-null one prefills it for editing.
         */
        fun newInstance(
            bookModel: BookModel,
            session: ReadingSessionModel?
        ): AddSessionDialogFragment =
            AddSessionDialogFragment().apply {
                arguments = bundleOf(
                    ARG_BOOK to bookModel,
                    ARG_SESSION to session
                )
            }
    }
}
