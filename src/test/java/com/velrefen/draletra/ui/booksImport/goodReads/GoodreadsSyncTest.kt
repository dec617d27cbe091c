/*
 * Runs the Goodreads sync through GoodReadsAuthenticatedViewModel and GoodReadsRepositoryImpl
 * against a local Goodreads server started per test and named by a system property. signIn gets
 * real access-token secrets from the server, and a TokenManager kept in memory hands them to the
 * repository. Tests then check the books the sync emits and the sync time it stores, a dialog that
 * opens the found books, and that a refused token signs the user out.
 */
package com.velrefen.draletra.ui.booksImport.goodReads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.github.scribejava.core.builder.ServiceBuilder
import com.velrefen.draletra.crypto.TokenManager
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.api.GoodReadsOauthApi
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.fetchGoodReadsBooks
import com.velrefen.goodreadsstub.GoodreadsStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Goodreads import (job 48), the sync: the repository signs in at the loopback Goodreads, reads every shelf
 * (a book on two shelves comes once) and the sync time is stored; a token the host refuses signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class GoodreadsSyncTest {
    /**
     * Port 0 lets the server take any free port.
     */
    private val stub = GoodreadsStub(port = 0)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The getter reads the DataStoreManager from Koin on each use, not once at construction.
     */
    private val store get() = GlobalContext.get().get<DataStoreManager>()

    @Before
    fun start() {
        stub.start()
        System.setProperty("draletra.goodreads.url", stub.url)
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("draletra.goodreads.url")
    }

    /** The device keystore can't run here: the signed-in user's token is kept in memory. */
    private fun tokens(secrets: GoodReadsSecrets) = object : TokenManager {
        // Saving and clearing do nothing; getSecrets always returns the secrets passed in.
        override fun saveSecrets(token: String, tokenSecret: String, userId: String) = Unit
        override fun getSecrets() = secrets
        override fun clearSecrets() = Unit
    }

    /**
     * The repository does network work on IO, while the view model's Unconfined dispatcher
     * publishes state inline before the call returns.
     */
    private fun viewModel(secrets: GoodReadsSecrets) = GoodReadsAuthenticatedViewModel(
        FetchGoodreadsBooksUseCase(GoodReadsRepositoryImpl(app, lazy { tokens(secrets) }, Dispatchers.IO)), app, store, Dispatchers.Unconfined,
    )

    /** The user signs in at the loopback Goodreads: the secrets of the access token it grants. */
    private fun signIn(): GoodReadsSecrets = runBlocking {
        // The lazy TokenManager throws if touched, so requesting authorization must not need a
        // stored token.
        val (authorizeUrl, requestToken) = GoodReadsRepositoryImpl(app, lazy { error("no token yet") }, Dispatchers.IO).requestAuthorization()
        // With redirects off, the authorize response's Location header is the app's callback URL.
        val callback = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorizeUrl).build()).execute().header("Location")!!
        // The callback must carry this sign-in's request token.
        assertTrue(callback.startsWith("draletra://oauth-callback/goodreads?oauth_token=${requestToken.token}"))
        // A scribejava service with the same key and secret exchanges the request token, using an
        // empty verifier.
        val access = ServiceBuilder("key").apiSecret("secret").build(GoodReadsOauthApi).getAccessToken(requestToken, "")
        // The user id is fixed at 4711, the id the server's shelves belong to.
        GoodReadsSecrets(access.token, access.tokenSecret, "4711")
    }

    @Test
    fun syncReadsEveryShelfOnceAndStoresTheSyncTime() = runBlocking {
        val viewModel = viewModel(signIn())
        viewModel.fetchGoodReadsBooks()

        // Exactly one state was emitted, and it must be Success.
        val books = (viewModel.uiState.replayCache.single() as UiState.Success).books
        // The three books come from several shelves, and a book on two shelves appears once.
        assertEquals(listOf("The Hobbit", "Animal Farm", "The Shining"), books.map { it.name })
        assertEquals(310, books.first().totalPages)
        // loadHarness holds the stored sync time, so it must be non-empty after a sync.
        assertTrue((store.loadHarness() as String?).orEmpty().isNotEmpty())
    }

    /** The dialog's sync, as on a first sign-in, hands the found books to the imported-books dialog and closes. */
    @Test
    fun theDialogsSyncOpensTheFoundBooks() {
        // Signing in happens before the Koin override, using its own repository with no token.
        val secrets = signIn()
        // Replaces the app's TokenManager so the dialog's repository finds the secrets just
        // granted.
        loadKoinModules(module { single<TokenManager> { tokens(secrets) } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        // As on a first login, the dialog starts the sync itself once it is shown.
        val dialog = GoodReadsAuthenticatedDialogFragment.newInstance(isFirstLogin = true)
        activity.supportFragmentManager.beginTransaction().add(dialog, "goodreads").commitNow()

        fun found() = activity.supportFragmentManager.fragments.filterIsInstance<ImportedBooksDialogFragment>().firstOrNull()
        waitFor { found() != null }
        // The found books are handed over through the imported-books dialog's shared view model,
        // in sync order.
        assertEquals(listOf("The Hobbit", "Animal Farm", "The Shining"), found()!!.sharedViewModel.selectedBooks.map { it.name })
        // The sync dialog removes itself once it hands off.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aRefusedTokenSignsTheUserOut() = runBlocking {
        // The server doesn't know this token, so the signed requests are refused.
        val viewModel = viewModel(GoodReadsSecrets("unknown", "secret", "4711"))
        viewModel.fetchGoodReadsBooks()

        assertTrue(viewModel.uiState.replayCache.single() is UiState.AuthorizationError)
        // The refusal stores the signed-out status, as an explicit sign-out does.
        assertEquals("SIGNED_OUT", store.clearSettings())
    }
}
