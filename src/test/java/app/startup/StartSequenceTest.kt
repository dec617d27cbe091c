/*
 * Checks the theme step of DraletraApp's start: the stored dark mode and whether the user chose a
 * theme decide AppCompat's default night mode. startWith gives each call its own Realm, registers
 * its own user repository and data store in Koin, stores the preferences and the theme flag, then
 * runs the main looper until themeApplied completes. Only then do the tests read the night mode
 * and the completion of the splash waits.
 */
package app.startup

import com.velrefen.draletra.waitFor
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartSequenceTest {

    /** Stores the user's settings the theme step reads, then lets the steps DraletraApp.onCreate started run. */
    private fun startWith(darkMode: Boolean, userChoseTheme: Boolean): DraletraApp {
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        // A randomly named Realm per call, so preferences saved by an earlier test are not read.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("start-${UUID.randomUUID()}").build())
        val users = UserRepositoryImpl(Dispatchers.IO)
        // Adds these instances for UserRepository and DataStoreManager to the running Koin
        // context, for the started steps to resolve.
        loadKoinModules(module {
            single<UserRepository> { users }
            single<DataStoreManager> { DataStoreManagerImpl(app, Dispatchers.IO) }
        })
        users.savePreferences(UserPreferences(darkMode = darkMode))
        // getAllBooks stores USER_CHANGED_THEME = true (the user's theme overrides the system's);
        // loadLibraryPath clears the store (the settings are kept between tests of one JVM).
        runBlocking { if (userChoseTheme) app.dataStoreManager.getAllBooks() else app.dataStoreManager.loadLibraryPath() }

        // The steps run on the main thread.
        waitFor { app.themeApplied.isCompleted }
        return app
    }

    @Test
    fun startAppliesTheStoredDarkModeAndReleasesTheSplashWaits() {
        val app = startWith(darkMode = true, userChoseTheme = true)
        // A stored dark mode chosen by the user gives MODE_NIGHT_YES, and every wait the splash
        // uses has completed.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(app.startupCompleted.isCompleted && app.remoteConfigReady.isCompleted && app.dornetiaReady.isCompleted)
    }

    @Test
    fun withoutAThemeChosenByTheUserTheAppFollowsTheSystem() {
        startWith(darkMode = true, userChoseTheme = false)
        // The same dark mode is stored, but without the user's choice it is not applied and the
        // system's mode is followed.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
