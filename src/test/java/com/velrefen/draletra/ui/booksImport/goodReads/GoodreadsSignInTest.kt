package com.velrefen.draletra.ui.booksImport.goodReads

import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.crypto.TokenManager
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.waitFor
import com.velrefen.goodreadsstub.GoodreadsStub
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Goodreads import (job 48), the web sign-in: the login text opens the authorize page in the dialog's web view;
 * the app's callback URL the page redirects to is caught there and trades the token for the access token, kept
 * with the user's id, and the account is stored as signed in.
 */
@RunWith(RobolectricTestRunner::class)
class GoodreadsSignInTest {
    private val stub = GoodreadsStub(port = 0)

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

    @Test
    fun theCallbackUrlCaughtInTheWebViewFinishesTheSignIn() {
        // The device keystore can't run here: the token is kept in memory.
        var kept: GoodReadsSecrets? = null
        loadKoinModules(module {
            single<TokenManager> {
                object : TokenManager {
                    override fun saveSecrets(token: String, tokenSecret: String, userId: String) { kept = GoodReadsSecrets(token, tokenSecret, userId) }
                    override fun getSecrets() = kept
                    override fun clearSecrets() { kept = null }
                }
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val dialog = GoodReadsImportDialog.newInstance(null)
        activity.supportFragmentManager.beginTransaction().add(dialog, "goodreads").commitNow()

        dialog.viewBinding.loginTv.performClick()
        val webView = shadowOf(dialog.viewBinding.goodreadsWebview)
        waitFor { webView.lastLoadedUrl?.startsWith(stub.url + "oauth/authorize") == true }

        // The user allows the app: the page sends the browser to the app's callback URL.
        val callback = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(webView.lastLoadedUrl).build()).execute().header("Location")!!
        assertEquals(true, webView.webViewClient.shouldOverrideUrlLoading(dialog.viewBinding.goodreadsWebview, callback))

        waitFor { kept != null }
        assertEquals("4711", kept!!.userId)
        val store = GlobalContext.get().get<DataStoreManager>()
        waitFor { runBlocking { store.clearSettings() } == "SIGNED_IN" }
    }
}
