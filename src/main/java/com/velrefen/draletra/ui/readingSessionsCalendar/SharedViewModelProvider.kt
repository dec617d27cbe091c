/*
 * Resolves the Koin-provided SharedViewModel in the view-model store of the owner returned by
 * ownerProvider, which is the host activity. Fragments of one activity therefore share one
 * instance. Creation extras come from that owner when it is a ComponentActivity and from the
 * fragment otherwise. The Koin scope always comes from the fragment.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class SharedViewModelProvider(val fragment: Fragment, val ownerProvider: ActivityOwnerProvider): () -> SharedViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): SharedViewModel {
        val owner = ownerProvider()
        val creationExtras = if (owner is ComponentActivity) {
            owner.defaultViewModelCreationExtras
        } else {
            fragment.defaultViewModelCreationExtras
        }
        return resolveViewModel(
            vmClass = SharedViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = creationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
