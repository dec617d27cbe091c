package com.velrefen.draletra.ui.register

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.parse.ParseUser
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLocalDataRepository
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.repository.ShelfLocalDataRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.usecase.ClearBookshelfLocalDataUseCase
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import com.velrefen.draletra.ui.register.viewmodel.loginLambda
import com.velrefen.draletra.ui.register.viewmodel.logoutLambda
import com.velrefen.draletra.ui.register.viewmodel.registerLambda
import com.velrefen.draletra.ui.register.viewmodel.deleteAccount
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.IsProUserUseCase

/**
 * Job 5, the account, against the Parse Server on this machine (tools/parse-server.sh start): the
 * register view model on the app's Koin parts. Its two clear-data use cases are built from their
 * real classes here until the bookshelf and discovery domain modules bind them.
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

    private fun viewModel(): RegisterViewModel {
        val koin = GlobalContext.get()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shelves = Room.databaseBuilder(app, BookshelfDatabase::class.java, "bookshelf-$tag.db").setDriver(AndroidSQLiteDriver()).build()
        // The discovery database (DiscoveryDatabase_Impl) is still outside the build.
        val discovery = object : DiscoveryLocalDataRepository { override suspend fun clearLocalData() = Unit }
        return RegisterViewModel(
            koin.get(), koin.get(), koin.get(), CheckUserDataUseCase(Dispatchers.IO), FetchSavedEmailUseCase, koin.get(),
            ClearBookshelfLocalDataUseCase(ShelfLocalDataRepositoryImpl(shelves, ShelfOperationCoordinator())), koin.get(),
            ClearDiscoveryLocalDataUseCase(discovery, DiscoveryOperationCoordinator()),
            IsProUserUseCase(koin.get()), koin.get(AppQualifiers.dispatcherIo), app,
        )
    }

    @Test
    fun aUserRegistersLogsOutWhichEmptiesTheLibraryAndLogsInAgain() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        val viewModel = viewModel()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEvents.collect { events += it } }

        // A free user goes on to the main screen, or to the pro screen when the server already
        // holds books the account can read (the shared server keeps other tests' public books).
        viewModel.viewModelScope.launch { viewModel.registerLambda(email, "secret1") }
        waitFor { UiEvent.RestartMain in events || events.any { it is UiEvent.ShowProScreen } }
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
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(tag).build())
        val viewModel = viewModel()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEvents.collect { events += it } }
        viewModel.viewModelScope.launch { viewModel.registerLambda(email, "secret1") }
        waitFor { UiEvent.RestartMain in events || events.any { it is UiEvent.ShowProScreen } }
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
}
