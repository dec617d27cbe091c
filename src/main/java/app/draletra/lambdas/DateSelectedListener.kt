package app.draletra.lambdas

import com.velrefen.draletra.formatDate
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment
import java.util.Calendar

/** The repair-streak date picker's result: the picked day (yyyy-MM-dd) is repaired. */
class DateSelectedListener(
    val calendar: Calendar,
    val fragment: StoreFragment
) : (Long) -> Unit {

    override fun invoke(selection: Long) {
        calendar.timeInMillis = selection
        fragment.storeViewModel.onEvent(StoreEvents.OnRepairFenleTra(calendar.time.formatDate("yyyy-MM-dd")))
    }
}
