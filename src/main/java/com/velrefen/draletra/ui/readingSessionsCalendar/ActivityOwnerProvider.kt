/*
 * Each call returns the fragment's host activity as the view-model store owner, and throws if the
 * fragment is not attached.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ActivityOwnerProvider(val fragment: Fragment): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment.requireActivity()
    }
}
