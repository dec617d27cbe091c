/*
 * Returns the fragment's host activity as the ViewModelStoreOwner, and throws when the fragment is
 * detached.
 */
package com.velrefen.draletra.ui.addBook.multiple

import androidx.lifecycle.ViewModelStoreOwner

class ScanIsbnActivityOwnerProvider(val fragment: ScanISBNFragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
