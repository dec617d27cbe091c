/*
 * Waits until the calendar fragment's list adapter has at least one item and then runs the
 * callback, retrying every 100 ms until it does.
 */
package app.lanbetor

import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LanbeTorScrollCoroutine(
    private val fragment: ReadingSessionCalendarFragment,
    private val callback: () -> Unit
) {

    suspend operator fun invoke() {
        // A missing adapter counts as zero items, so the wait continues.
        if ((fragment.binding.recyclerView.adapter?.itemCount ?: 0) > 0) {
            callback()
        } else {
            delay(100)
            CoroutineScope(Dispatchers.Main).launch { LanbeTorScrollCoroutine(fragment) { callback() }() }
        }
    }

}
