/*
 * Checks that signOut on GoodReadsAuthenticatedViewModel stores the signed-out status and emits
 * exactly one SignedOut state. The view model is wired to a real DataStoreManagerImpl and to a
 * repository proxy that returns null for every method. Both use Dispatchers.Unconfined, so the
 * work has run by the time signOut returns.
 */
package com.velrefen.draletra.ui.booksImport.goodReads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.signOut
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Goodreads import (job 48): signing out of Goodreads stores the signed-out status, then tells the screen. */
@RunWith(RobolectricTestRunner::class)
class GoodReadsSignOutTest {
    @Test
    fun signingOutStoresTheStatusAndEmitsSignedOut() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Unconfined runs store writes inline, so clearSettings below already sees the new status.
        val store = DataStoreManagerImpl(app, Dispatchers.Unconfined)
        // Every method of this proxy answers null; signing out is expected to finish without the
        // repository's results.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoodReadsRepository::class.java)) { _, _, _ -> null } as GoodReadsRepository
        val viewModel = GoodReadsAuthenticatedViewModel(FetchGoodreadsBooksUseCase(repository), app, store, Dispatchers.Unconfined)

        // A top-level signOut function that takes the view model.
        signOut(viewModel)

        // replayCache holding one state shows that signing out emitted SignedOut and nothing
        // before or after it.
        assertEquals(GoodReadsAuthenticatedViewModel.UiState.SignedOut, viewModel.uiState.replayCache.single())
        assertEquals("SIGNED_OUT", store.clearSettings())
    }
}
