/*
 * Adds the tutorial scroll listener to the detail scroll view while the owner is started and the
 * tutorial has not been shown, and removes it on every stop. The BooleanRef is shared with
 * TutorialScrollListener, which sets it once the tutorial opens, so later starts no longer add the
 * listener.
 */
package com.velrefen.draletra.ui.bookDetails

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import kotlin.jvm.internal.Ref

class TutorialLifecycleObserver(
    private val tutorialShown: Ref.BooleanRef,
    private val binding: FragmentBookDetailBinding,
    private val scrollListener: TutorialScrollListener,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Re-added on each start and paired with the removal in onStop, so start-stop cycles don't
     * stack registrations.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!tutorialShown.element) {
            binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
}
