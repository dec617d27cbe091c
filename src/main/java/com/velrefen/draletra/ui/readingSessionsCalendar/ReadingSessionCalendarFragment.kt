package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingSessionCalendarFragment : BaseBindingFragment<ReadingSessionsCalendarLayoutBinding>() {
    /**
     * The view model is scoped to this fragment. Every observer below is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    val viewModel: ReadingSessionCalendarViewModel by viewModel()
    val shareHelper: Lazy<ShareHelper> = inject()
    val analytics: Lazy<ReadingSessionsCalendarAnalytics> = inject()

    companion object {
        const val SHOW_PREVIOUS_MONTH_SHARE = "SHOW_PREVIOUS_MONTH_SHARE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingView(inflater, container, ReadingSessionsCalendarLayoutBinding::inflate)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            setOnClick({
                viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.PreviousMonth)
            }, previousImg)

            setOnClick({
                viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.NextMonth)
            }, nextImg)
        }
    }
}
