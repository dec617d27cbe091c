/*
 * Turns one observed value into a UI reaction on the main activity, and the constructor's mode
 * chooses which reaction runs: showing or hiding the snow view, opening a reading-session dialog
 * for a type string, offering the rate dialog, or rebuilding the tab pager and bottom navigation.
 * The argument arrives untyped and is cast inside each branch, so a value of the wrong type for a
 * mode throws. The tab branch reads and writes activity fields (current tab ids, menu resource,
 * page-change callback, reset flag, loaded flag) that persist between calls, so each emission is
 * compared against what earlier ones stored.
 */
package app.main

import activityactions.BaseActivityAction
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.`MainActivity$initViewPager$1$1$2`
import com.velrefen.draletra.ui.mainActivity.MainActivityVPAdapter
import com.velrefen.draletra.ui.mainActivity.models.BottomNavigationTabsData
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observer callbacks of [MainActivity]; [mode] selects which one runs.
 */
class MainActivityActions(
    private val activity: MainActivity,
    private val mode: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> { // snowfall
                // A null or non-Boolean argument throws on this cast.
                val active = arg as Boolean
                if (active) {
                    activity.binding.snowView.show()
                } else {
                    activity.binding.snowView.hide()
                }
            }
            1 -> {
                val type = arg as String
                showDialogFragment(activity.supportFragmentManager, ReadingSessionDialogFragment.newInstance(type))
            }
            2 -> {
                val within = arg as Boolean
                if (within) {
                    val rateDialog = RateDialog()
                    // Each listener builds a new BaseActivityAction.Impl for the activity, mode 2
                    // for the first and mode 3 for the second, and invokes it at once when the
                    // dialog calls back.
                    rateDialog.setListeners({ BaseActivityAction.Impl(activity, 2)() }, { BaseActivityAction.Impl(activity, 3)() })
                    rateDialog.show(activity.supportFragmentManager, "RateDialog")
                }
            }
            3 -> { // bottom nav tabs data
                val data = arg as BottomNavigationTabsData
                val bottomNavigationMenu = data.bottomNavigationMenu
                val tabIds = data.tabIds
                // Rebuild the pager only when forced or when the tabs changed
                if (activity.resetToFirstTab ||
                    activity.binding.viewPager.adapter == null ||
                    activity.currentTabIds != tabIds ||
                    activity.currentMenuRes != bottomNavigationMenu
                ) {
                    // toList stores a separate list, and later emissions compare their tab ids
                    // against it.
                    activity.currentTabIds = tabIds.toList()
                    activity.currentMenuRes = bottomNavigationMenu
                    val binding = activity.binding
                    val viewPager = binding.viewPager
                    val navigation = binding.bottomNavigation
                    // The old callback is unregistered before the new one is registered, so
                    // repeated rebuilds do not stack page-change listeners on the same pager.
                    activity.pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
                    // Clearing first keeps the menu from holding the old items as well as the
                    // newly inflated ones.
                    navigation.menu.clear()
                    navigation.inflateMenu(bottomNavigationMenu)
                    viewPager.adapter = MainActivityVPAdapter(activity.supportFragmentManager, activity.lifecycle, tabIds)
                    // Swiping is off, so the page changes only through code such as
                    // setCurrentItem.
                    viewPager.isUserInputEnabled = false
                    val callback = `MainActivity$initViewPager$1$1$2`(activity, binding, viewPager)
                    viewPager.registerOnPageChangeCallback(callback)
                    // The callback is kept on the activity so that the next rebuild can unregister
                    // it.
                    activity.pageChangeCallback = callback
                    viewPager.show()
                    binding.layoutNavigation.show()
                    binding.loadingView.hide()
                    // The inflated menu must have an item at the pager's current index, because
                    // getItem throws for an index out of range.
                    navigation.menu.getItem(viewPager.currentItem).isChecked = true
                    // The indicator moves to the checked item once the new menu has been laid out.
                    activity.libraryNavigationChrome?.onMenuChanged()
                }
                // This is set on every emission, even without a rebuild; it is false for an empty
                // tab list.
                activity.isLastTabCarousel = tabIds.lastOrNull() == R.id.carousel_menu_item
                activity.tabsLoaded = true
                // The reset runs after the rebuild check, so a forced rebuild and the jump to the
                // first tab happen in the same call. Clearing the flag stops later emissions from
                // rebuilding or jumping back because of it.
                if (activity.resetToFirstTab) {
                    activity.binding.viewPager.setCurrentItem(0, false)
                    activity.binding.bottomNavigation.menu.getItem(0).isChecked = true
                    activity.resetToFirstTab = false
                }
                // This runs on every tab-data emission, after tabsLoaded is set, whether or not
                // the pager was rebuilt.
                activity.onTabsReady()
                val viewModel = activity.viewModel
                if (!viewModel.startupTasksLaunched) {
                    viewModel.startupTasksLaunched = true
                }
            }
            else -> {
                val switch = arg as Boolean
                if (switch) {
                    val viewModel = activity.viewModel
                }
            }
        }
    }
}
