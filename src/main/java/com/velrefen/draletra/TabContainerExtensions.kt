package com.velrefen.draletra

import androidx.fragment.app.Fragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment

// Moved here from ExtensionsKt.kt, which compiles without the tab container.
/** The hosting MainActivity; throws when the fragment is not attached to one. */
fun Fragment.mainActivity(): MainActivity = requireActivity() as MainActivity

/**
 * Throws NoSuchElementException when no ancestor is a TabContainerFragment.
 */
fun Fragment.findTabContainer(): TabContainerFragment {
    return generateSequence(this.parentFragment) { it.parentFragment }
        .filterIsInstance<TabContainerFragment>()
        .first()
}
