package com.velrefen.draletra.ui.register

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import com.velrefen.draletra.ui.register.viewmodel.loginLambda
import com.velrefen.draletra.ui.register.viewmodel.logoutLambda
import com.velrefen.draletra.ui.register.viewmodel.registerLambda
import com.velrefen.draletra.ui.register.viewmodel.deleteAccount
import com.velrefen.draletra.ui.register.viewmodel.forgotPassword
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 5, the account, against the Parse Server on this machine (tools/parse-server.sh start): the
 * register view model from the app's Koin.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterScreenTest {
    private val tag = "r" + System.nanoTime()
    private val email = "$tag@example.com"

    private val events = mutableListOf<UiEvent>()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(events.toString(), condition())
    }

    @After
    fun logOut() = ParseUser.logOut()

    /** The register screen's view model as the app's Koin builds it. */
    private lateinit var viewModel: RegisterViewModel

    /**
     * Each case starts with a newly registered account: a free user with no books on the server goes
     * on to the main screen, not to the paywall (each book on the server is its own user's, by its ACL).
     */
    @Before
    fun register() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        viewModel = GlobalContext.get().get()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEvents.collect { events += it } }
        viewModel.viewModelScope.launch { viewModel.registerLambda(email, "secret1") }
        waitFor { UiEvent.RestartMain in events }
        assertTrue(events.none { it is UiEvent.ShowProScreen })
    }

    @Test
    fun aUserRegistersLogsOutWhichEmptiesTheLibraryAndLogsInAgain() {
        assertEquals(email, ParseUser.getCurrentUser()?.email)

        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply { localId = "$tag-b"; name = "Dune" }) } }
        events.clear()
        viewModel.viewModelScope.launch { viewModel.logoutLambda() }
        waitFor { UiEvent.RestartApp in events }
        assertEquals(null, ParseUser.getCurrentUser())
        assertEquals(0L, Realm.getDefaultInstance().use { it.where(BookModel::class.java).count() })

        events.clear()
        viewModel.viewModelScope.launch { viewModel.loginLambda(email, "wrong-password") }
        waitFor { UiEvent.InvalidCredentials in events }
        // A free user with no books on the server logs in to the main screen, not to the paywall.
        events.clear()
        viewModel.viewModelScope.launch { viewModel.loginLambda(email, "secret1") }
        waitFor { UiEvent.RestartMain in events }
        assertTrue(events.none { it is UiEvent.ShowProScreen })
        // A pro user's login syncs the library before the app restarts.
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        viewModel.viewModelScope.launch { viewModel.loginLambda(email, "secret1") }
        waitFor { UiEvent.RestartApp in events }
        assertEquals(email, ParseUser.getCurrentUser()?.email)

        events.clear()
        viewModel.viewModelScope.launch { viewModel.registerLambda(email, "secret1") }
        waitFor { UiEvent.AccountExists in events }
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServerAndEmptiesTheLibrary() {
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply { localId = "$tag-b"; name = "Dune" }) } }

        events.clear()
        viewModel.viewModelScope.launch { viewModel.deleteAccount() }
        waitFor { UiEvent.RestartApp in events }
        assertEquals(null, ParseUser.getCurrentUser())
        assertEquals(0L, Realm.getDefaultInstance().use { it.where(BookModel::class.java).count() })
        // The server no longer knows the account.
        viewModel.viewModelScope.launch { viewModel.loginLambda(email, "secret1") }
        waitFor { UiEvent.InvalidCredentials in events }
    }

    @Test
    fun forgotPasswordMailsAResetLinkToTheAccountsAddress() {
        viewModel.viewModelScope.launch { viewModel.logoutLambda() }
        waitFor { UiEvent.RestartApp in events }

        viewModel.viewModelScope.launch { viewModel.forgotPassword(email) }
        waitFor { UiEvent.ForgotPasswordEmailSent in events }
        // The server (server/index.js, as started by tools/parse-server.sh) writes its mails to this file.
        val mails = java.io.File("/tmp/draletra-mail.log").readLines().filter { "\"to\":\"$email\"" in it }
        assertTrue(mails.single().contains("request_password_reset?token="))
    }
}
