package app.main

import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.events.SharePreviousMonthCalendarEvent
import com.velrefen.draletra.events.SharePreviousMonthReportEvent
import org.greenrobot.eventbus.EventBus

class MainMenuSelectRunnable(
    private val binding: ActivityMainBinding,
    private val mode: Int
) : Runnable {

    /**
     * Mode 0 opens tab 3 and shares last month's report; mode 1 opens tab 2 and shares the
     * calendar; any other mode only opens tab 2. The share events are sticky: the tab's screen may
     * be created after the switch.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // The size check keeps getItem from throwing on a shorter menu. The share event is
                // posted even when the tab switch is skipped.
                if (binding.bottomNavigation.menu.size() > 3) {
                    binding.viewPager.setCurrentItem(3, false)
                    binding.bottomNavigation.menu.getItem(3).isChecked = true
                }
                EventBus.getDefault().postSticky(SharePreviousMonthReportEvent())
            }
            1 -> {
                if (binding.bottomNavigation.menu.size() > 2) {
                    binding.viewPager.setCurrentItem(2, false)
                    binding.bottomNavigation.menu.getItem(2).isChecked = true
                }
                EventBus.getDefault().postSticky(SharePreviousMonthCalendarEvent())
            }
            else -> {
                if (binding.bottomNavigation.menu.size() > 2) {
                    binding.viewPager.setCurrentItem(2, false)
                    binding.bottomNavigation.menu.getItem(2).isChecked = true
                }
            }
        }
    }
}
