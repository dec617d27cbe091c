/*
 * Runs one of two calendar view actions picked by the code fixed at construction: 0 hides the
 * progress bar, any other value clicks previous-month and then the month picker.
 */
package app.lanbetor

import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.hideView

class CalendarBindingAction(private val binding: ReadingSessionsCalendarLayoutBinding, private val action: Int) : Function0<Unit> {
  override fun invoke() {
    when (action) {
      0 -> binding.layoutProgressBar.hideView()
      else -> {
        binding.previousMonthImg.performClick()
        binding.monthPickerImg.performClick()
      }
    }
  }

}
