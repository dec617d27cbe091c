/*
 * Resolves the shared multi-book view model through Koin in the ViewModelStore of the owner that
 * ActivityStoreOwnerLambda supplies. Fragments in the same activity therefore get one shared
 * instance. Creation extras come from the owner when it is a ComponentActivity and from the
 * fragment otherwise, and the Koin scope is always the fragment's.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class SharedAddMultipleViewModelLambda(
    val fragment: Fragment,
    val ownerProvider: ActivityStoreOwnerLambda,
) : Function0<SharedAddMultipleBooksViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SharedAddMultipleBooksViewModel {
        // The owner is fetched on every invoke, and this throws if the fragment is detached.
        val storeOwner = ownerProvider()
        return resolveViewModel(
            vmClass = SharedAddMultipleBooksViewModel::class,
            viewModelStore = storeOwner.viewModelStore,
            extras =
                when (storeOwner) {
                    is ComponentActivity -> {
                        storeOwner.defaultViewModelCreationExtras
                    }
                    else -> {
                        fragment.defaultViewModelCreationExtras
                    }
                },
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }
}
