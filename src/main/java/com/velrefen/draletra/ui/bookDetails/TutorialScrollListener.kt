/*
 * Opens the book-details tutorial the first time the scroll view passes 2000 px of vertical
 * scroll. It removes itself at once, then shows TutorialDialog with SCREEN_TYPE 1 through the
 * activity's fragment manager. It also sets the shared flag so TutorialLifecycleObserver stops
 * re-adding it.
 */
package com.velrefen.draletra.ui.bookDetails

import android.os.Bundle
import android.view.ViewTreeObserver
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.tutorial.TutorialDialog
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class TutorialScrollListener(
    private val binding: FragmentBookDetailBinding,
    private val activityRef: WeakReference<*>,
    private val tutorialShown: Ref.BooleanRef,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Example: scrollY 1999 does nothing, while 2001 triggers. If the activity is gone, the
        // flag stays false and the observer re-adds the listener on the next start.
        if (binding.scrollView.scrollY > 2000) {
            binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(this)

            val activity = activityRef.get() as MainActivity? ?: return
            val fragmentManager = activity.supportFragmentManager ?: return

            tutorialShown.element = true

            TutorialDialog().apply {
                arguments =
                    Bundle().apply {
                        putInt("SCREEN_TYPE", 1)
                    }
            }.show(fragmentManager, "TutorialDialog")
        }
    }
}
