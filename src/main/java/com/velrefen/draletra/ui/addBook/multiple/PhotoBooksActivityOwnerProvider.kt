/*
 * Returns the fragment's host activity as the ViewModelStoreOwner on each call, and throws
 * IllegalStateException when the fragment is detached.
 */
package com.velrefen.draletra.ui.addBook.multiple

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class PhotoBooksActivityOwnerProvider(val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
