/*
 * Resolves SharedAddMultipleBooksViewModel through Koin from the host activity's ViewModelStore,
 * so fragments of the same activity get one shared instance. requireActivity yields a
 * FragmentActivity, which is a ComponentActivity, so the activity's creation extras are used and
 * the fragment's are only a fallback. The Koin scope comes from the fragment.
 */
package com.velrefen.draletra.ui.addBook.multiple

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class PhotoBooksSharedViewModelProvider(
    val fragment: Fragment,
    val ownerProvider: PhotoBooksActivityOwnerProvider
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
