/*
 * Looks up the activity-scoped SharedAddMultipleBooksViewModel via Koin for ScanISBNFragment, so
 * it shares one instance with any other fragment of the same activity that resolves it this way.
 * Creation extras come from the activity, which as a FragmentActivity is a ComponentActivity; the
 * fragment's extras are the fallback, and the Koin scope is the fragment's.
 */
package com.velrefen.draletra.ui.addBook.multiple

import androidx.activity.ComponentActivity
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class ScanIsbnSharedViewModelProvider(
    val fragment: ScanISBNFragment,
    val ownerProvider: ScanIsbnActivityOwnerProvider
) : () -> SharedAddMultipleBooksViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SharedAddMultipleBooksViewModel {
        val owner = ownerProvider.invoke()
        val viewModelStore = owner.viewModelStore
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            SharedAddMultipleBooksViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
