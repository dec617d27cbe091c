/*
 * Returns the fragment's host activity as a ViewModelStoreOwner on each call; requireActivity
 * throws while the fragment is detached.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ActivityStoreOwnerLambda(
    val fragment: Fragment,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
