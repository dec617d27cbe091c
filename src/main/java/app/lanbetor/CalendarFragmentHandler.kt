/*
 * Routes reading-session calendar events to the fragment, picking the behaviour by the action code
 * fixed at construction. Code 0 handles a day tap, 1 and 2 change month, 3 opens the month-year
 * picker, 4 renders a calendar state, 5 shows an already-purchased message, 6 opens a day dialog,
 * and every other value opens the share dialog. The untyped event is cast by each branch to the
 * shape it expects, so a mismatched event throws ClassCastException; codes 1 to 3 ignore the
 * event. Rendering (code 4) and the view model's mutableState work together: after a Success the
 * branch may post a NoData state, whose case greys out one month arrow.
 */
package app.lanbetor

import android.os.Bundle
import androidx.compose.runtime.l_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.models.MonthYearDatePickerDates
import com.velrefen.draletra.showView
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.NoReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDatePickerDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel.ReadingSessionsCalendarState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import onboarding2.ClickDispatcher
import app.lambdas2.DispatchLambda

class CalendarFragmentHandler(private val fragment: ReadingSessionCalendarFragment, private val action: Int) : Function1<Any?, Unit> {

  override fun invoke(
    event: Any?,
  ) {
    when (action) {
      0 -> {
        // The use case runs inside the view model's scope on its dispatcher, and postValue lets
        // the result reach navigationEvents from whichever thread that dispatcher uses.
        val data = event as ReadingSessionsCalendarDayData
        val model = fragment.viewModel
        model.viewModelScope.launch(model.dispatcher) {
          model.navigationEvents.postValue(model.dayClickedUseCase(data, data.readingSessionsCalendarSessionData))
        }
      }
      1 -> fragment.viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.NextMonth)
      2 -> fragment.viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.PreviousMonth)
      3 -> {
        // The picker bounds come from the earliest and latest known dates plus the month now
        // shown; the !! calls throw NullPointerException if either bound is still unset.
        val dates = with(fragment.viewModel) {
          MonthYearDatePickerDates(
            dates.minLocalDate!!.year, dates.minLocalDate!!.monthNumber, dates.maxLocalDate!!.year,
            dates.maxLocalDate!!.monthNumber, startDate.year, startDate.monthNumber
          )
        }
        val dialog = ReadingSessionsCalendarDatePickerDialog()
        // The dialog reads its bounds from its arguments under the "DATES" key, so the key must
        // match what the dialog expects.
        dialog.arguments = Bundle().apply { putParcelable("DATES", dates) }
        dialog.onDateSelectedListener = l_2(fragment, 22)
        dialog.show(fragment.parentFragmentManager, "ReadingSessionsCalendarDatePickerDialog")
      }

      4 -> {
        val state = event as ReadingSessionsCalendarState
        val binding = fragment.binding
        val progressBar = binding.layoutProgressBar
        // The back area's click listener is set again on every state update, not only once.
        binding.topBarBackArea.setOnClickListener(ClickDispatcher(fragment, 21))
        when (state) {
          is ReadingSessionsCalendarState.Success -> {
            val items = state.items
            binding.monthTv.text = state.date
            with(fragment.binding) {
              nextMonthImg.showView()
              monthPickerImg.showView()
              previousMonthImg.showView()
            }
            val calendarContainer = binding.calendarContainer
            // Counts the divider items; the calendar is laid out as dividerCount + 1 rows, so 4
            // dividers means 5 rows sharing the height.
            val dividerCount = items.filter { it is ReadingSessionsCalendarDayType.Divider }.size
            val width = fragment.binding.root.width
            val bottom = calendarContainer.bottom
            val top = calendarContainer.top
            // Split the height left for the calendar between the rows separated by dividers
            val availableHeight = bottom -
              (fragment.resources.getDimensionPixelSize(R.dimen.size56) + top) -
              fragment.resources.getDimensionPixelSize(R.dimen.size13) -
              fragment.resources.getDimensionPixelSize(R.dimen.size16) * dividerCount
            // Integer math, for example bottom 1600 and top 200, with the three dimensions at 150,
            // 30 and 40 px and 4 dividers: 1600 - 350 - 30 - 160 = 1060 px, so each row gets 1060
            // / 5 = 212 px; a 1080 px root gives 1080 / 7 = 154 minus the size6 gap per column.
            val itemWidth = width / 7 - fragment.resources.getDimensionPixelSize(R.dimen.size6)
            val itemHeight = availableHeight / (dividerCount + 1)
            // The sizes are set on the adapter before submitItems below, so the new items are
            // measured with this month's layout.
            fragment.adapter?.let { adapter ->
              val itemSpacing = fragment.resources.getDimensionPixelSize(R.dimen.size4)
              adapter.itemWidth = itemWidth
              adapter.itemHeight = itemHeight
              adapter.itemSpacing = itemSpacing
            }
            // The callback is CalendarBindingAction with code 0, which hides the progress bar when
            // submitItems runs it; the Refresh case passes null and leaves the bar alone.
            fragment.adapter?.submitItems(items, CalendarBindingAction(binding, 0))
            // Both arrows go back to the normal tint first, so an arrow greyed for an earlier
            // month is reset before a NoData state can grey one again.
            fragment.binding.nextMonthImg.imageTintList =
              ContextCompat.getColorStateList(fragment.requireContext(), R.color.black_text_3)
            fragment.binding.previousMonthImg.imageTintList =
              ContextCompat.getColorStateList(fragment.requireContext(), R.color.black_text_3)
            val model = fragment.viewModel
            val calendarState = model.mutableState
            // The checks are exclusive: when the shown month is both the last and the first with
            // data, only NoDataForNextMonth is posted.
            if (model.isSameMonth(model.endDate, model.dates.maxLocalDate!!)) {
              calendarState.postValue(ReadingSessionsCalendarState.NoDataForNextMonth)
            } else if (model.isSameMonth(model.startDate, model.dates.minLocalDate!!)) {
              calendarState.postValue(ReadingSessionsCalendarState.NoDataForPreviousMonth)
            }
          }

          is ReadingSessionsCalendarState.Refresh -> fragment.adapter?.submitItems(state.items, null)
          is ReadingSessionsCalendarState.Loading -> progressBar.showView()
          is ReadingSessionsCalendarState.NoDataForNextMonth -> {
            fragment.binding.nextMonthImg.imageTintList =
              ContextCompat.getColorStateList(
                fragment.requireContext(), R.color.calrenix_feature_tile_body_color
              )
          }
          is ReadingSessionsCalendarState.NoDataForPreviousMonth -> {
            fragment.binding.previousMonthImg.imageTintList =
              ContextCompat.getColorStateList(
                fragment.requireContext(), R.color.calrenix_feature_tile_body_color
              )
          }
          is ReadingSessionsCalendarState.Error -> progressBar.hideView()
        }

      }
      5 -> {
        // The first Boolean decides whether to notify at all, and the second picks the text:
        // (true, true) gives the repair message, (true, false) the freeze message, (false,
        // anything) shows nothing.
        val pair = event as Pair<*, *>
        if (pair.first as Boolean) {
          val message =
            if (pair.second as Boolean) R.string.repair_reading_streak_already_purchased_body
            else R.string.freeze_reading_streak_already_purchased_body
          fragment.notifyActivity(message)
        }

      }
      6 -> {
        when (val type = event as ReadingSessionsDayDetailsInfoType) {
          is ReadingSessionsDayDetailsInfoType.NoSessions -> {
            val dialogType = type.dialogType
            val availableDiamonds = type.availableDiamonds
            val localDate = type.localDate
            // The last argument is true only when the tapped day equals today().
            val dialog = NoReadingSessionsCalendarDayDetailsDialog.newInstance(
              dialogType, availableDiamonds, localDate == today()
            )
            dialog.show(fragment.parentFragmentManager, "ReadingSessionCalendarDayDetailsDialog")

          }
          is ReadingSessionsDayDetailsInfoType.DayDetails -> {
            // The view model is scoped to the activity, so the same instance is shared beyond this
            // fragment.
            val sharedViewModel: SharedViewModel by fragment.activityViewModel()
            with(sharedViewModel) {
              // Clearing before addAll leaves the list holding exactly this day's items, with none
              // left from a day opened earlier.
              pendingBooks.apply {
                clear()
                addAll(type.items)
              }
            }
            ReadingSessionsCalendarDayDetailsDialog().show(
              fragment.parentFragmentManager, "ReadingSessionsCalendarDayDetailsDialog"
            )

          }
        }
      }
      else -> {
        // Here the event is a Pair whose second value must be a String, which becomes the share
        // dialog's argument.
        with(event as Pair<*, *>) {
          fragment.binding.sharableCalendarView.binding.sharableRv.adapter = null
          val dialog = ReadingSessionsCalendarShareDialog.newInstance(second as String)
          // The dialog's Boolean result picks the event: true sends SHARE_INSTAGRAM, false sends
          // SHARE.
          dialog.callback = { DispatchLambda(27, this@CalendarFragmentHandler.fragment, this)(if (it) ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM else ReadingSessionsCalendarShareUserEvents.SHARE) }
          fragment.hideLoading()
          dialog.show(fragment.parentFragmentManager, "ReadingSessionsCalendarShareDialog")
        }
      }
    }

  }

}
