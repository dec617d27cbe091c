package com.velrefen.draletra

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The fragment the current bottom tab shows on top. */
fun MainActivity.shownInTab() = currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }

/** A finger put down and lifted at the middle of [view], through the window, as a user taps it. */
fun MainActivity.tapWithFinger(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
}

/** MainActivity for an onboarded user whose library view is the grid, once its grid tab shows. */
fun openGridTab(): Pair<MainActivity, MainGridFragment> {
    runBlocking {
        GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
        GlobalContext.get().get<LibraryViewPreferencesRepository>().setLibraryView(LibraryView.GRID)
    }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor { main.shownInTab() is MainGridFragment }
    return main to main.shownInTab() as MainGridFragment
}

/** Taps the grid's "+" and then the add menu's [option]. */
fun MainGridFragment.pickAddOption(option: Int) {
    binding.addBtn.performClick()
    mainScreenCommonLogic.addBookPopup!!.popup.popupWindow.contentView.findViewById<View>(option).performClick()
}
