/*
 * Bottom sheet that reads the shared view model's pending entries once, when its view is created.
 * Only entries of type ReadingSessionsDayDetailsViewItem become rows; all others are dropped. The
 * rows appear in a vertical list. The sheet closes itself when there are no pending entries, or
 * when the adapter calls back.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.ReadingSessionsDayDetailsDialogBinding
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionDayDetailsRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Bottom sheet listing the day's detail rows held in the activity's SharedViewModel.pendingBooks.
 */
class ReadingSessionsCalendarDayDetailsDialog :
    BaseBindingBottomSheetDialogFragment<ReadingSessionsDayDetailsDialogBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createBindingView(inflater, container, ReadingSessionsDayDetailsDialogBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // Because the view model is scoped to the activity, data stored there from elsewhere
            // in the activity is visible here. Calling .value resolves the lazy delegate
            // immediately.
            val sharedViewModel = activityViewModel<SharedViewModel>().value
            val books = sharedViewModel.pendingBooks

            // An empty list dismisses the sheet but does not return, so the adapter and layout
            // manager are still set on the closing view.
            if (books.isEmpty()) {
                dismissAllowingStateLoss()
            }

            // The filtered entries are copied into a new ArrayList, so later changes to
            // pendingBooks do not reach the adapter. For example, three pending entries with one
            // of another type give two rows. The trailing lambda is passed to the adapter so it
            // can close the sheet.
            adapter = ReadingSessionDayDetailsRVAdapter(context, ArrayList(books.filterIsInstance<ReadingSessionsDayDetailsViewItem>())) { dismissAllowingStateLoss() }
            // With no orientation given, LinearLayoutManager lays rows out vertically.
            layoutManager = LinearLayoutManager(context)
        }
    }

    companion object
}
