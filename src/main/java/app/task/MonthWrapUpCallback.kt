/*
 * Sets up a month wrap-up screen and opens its share dialog, as a callback object whose mode,
 * fixed when it is constructed, picks the branch. Mode 0 reads the books, month and year from the
 * fragment arguments, fills the title and the book grid, and registers two observers. The uiState
 * observer wraps a second instance with mode 1, so each uiState value arrives as p1 in the share
 * branch. Mode 0 must run once the fragment's view and binding exist, because it uses
 * viewLifecycleOwner.
 */
package app.task

import android.os.Parcelable
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.databinding.FragmentMonthWrapUpBinding
import com.velrefen.draletra.toDisplayName
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpRVAdapter
import app.callbacks.ActionClickListener
import app.callbacks.DispatchLambda
import app.callbacks.MultiClickListener
import app.ui.callbacks2.ActionCallback
import kotlinx.datetime.Month

class MonthWrapUpCallback(
    val fragment: MonthWrapUpFragment,
    val mode: Int
) : (Any?) -> Unit {

    // Mode 0 sets up the month wrap-up views; any other mode opens the share dialog for the received Pair.
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val binding = fragment.binding
                val books = fragment.arguments?.getParcelableArrayList<Parcelable>("BOOKS")
                // A missing argument or a non-Month value gives null here, and the title then
                // falls back to the string resource.
                val month = fragment.arguments?.getSerializable("MONTH") as? Month
                val year = fragment.arguments?.getString("YEAR")
                binding.monthWrapUpBarTitle.text =
                    month?.name?.toDisplayName() ?: fragment.getString(R.string.month_wrap_up)
                binding.monthWrapUpBarShare.setOnClickListener(ActionClickListener(fragment, 2))
                // A null or empty list hides the books layout, and the share button then gets no
                // listener.
                if (!books.isNullOrEmpty()) {
                    val listBinding = fragment.binding
                    val recyclerView = listBinding.monthWrapUpRV
                    // The grid has three columns.
                    recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
                    val adapter = MonthWrapUpRVAdapter { oldItem, newItem -> oldItem == newItem }
                    // The differ is set before the adapter is attached and before the list is
                    // submitted.
                    adapter.differ = AsyncListDiffer(adapter, adapter.diffCallback)
                    recyclerView.adapter = adapter
                    adapter.submitList(books)
                    recyclerView.setHasFixedSize(true)
                    listBinding.monthWrapUpShareButton.setOnClickListener(
                        MultiClickListener(fragment, year, month, books, 1)
                    )
                } else binding.monthWrapUpBooksLayout.hide()

                // Both observers follow the view lifecycle, so they stop when the view is
                // destroyed.
                fragment.viewModel.uiState.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(0, MonthWrapUpCallback(fragment, 1))
                )
                fragment.viewModel.dataList.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(0, DispatchLambda(month, year, fragment, false, 4))
                )
            }

            else -> {
                // The value must be a Pair whose second element is a String; the casts throw
                // otherwise.
                val pair = p1 as Pair<*, *>
                val binding = fragment.binding
                binding.monthWrapUpRV.adapter = null
                fragment.hideLoading()
                val calendarShareDialog = ReadingSessionsCalendarShareDialog.newInstance(pair.second as String)
                // The dialog reports a Boolean: true sends SHARE_INSTAGRAM and false sends SHARE
                // to an ActionCallback in mode 8, which also receives the same pair.
                calendarShareDialog.callback = { ActionCallback(8, fragment, pair)(if (it) ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM else ReadingSessionsCalendarShareUserEvents.SHARE) }
                calendarShareDialog.show(fragment.parentFragmentManager, "ReadingSessionsCalendarShareDialog")
            }
        }
    }
}
