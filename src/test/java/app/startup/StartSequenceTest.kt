package app.startup

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartSequenceTest {

    @Test
    fun startAppliesTheStoredDarkModeAndReleasesTheSplashWaits() {
        val app = ApplicationProvider.getApplicationContext<DraletraApp>()
        // The user's stored settings: dark mode on, chosen by the user (the theme overrides the system's).
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("start-${UUID.randomUUID()}").build())
        val users = UserRepositoryImpl(Dispatchers.IO)
        loadKoinModules(module {
            single<UserRepository> { users }
            single<DataStoreManager> { DataStoreManagerImpl(app, Dispatchers.IO) }
        })
        users.savePreferences(UserPreferences(darkMode = true))
        runBlocking { app.dataStoreManager.getAllBooks() }

        // The steps DraletraApp.onCreate started run on the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (!app.themeApplied.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(app.themeApplied.isCompleted)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(app.startupCompleted.isCompleted && app.remoteConfigReady.isCompleted && app.dornetiaReady.isCompleted)
    }
}
