package com.velrefen.draletra.ui.settings

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7, the settings hub: the real screen on the app's Koin, its switches stored in Realm. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Before
    fun freshRealm() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("settings-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(UserPreferences()) } }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun <T : io.realm.RealmModel> stored(cls: Class<T>) = Realm.getDefaultInstance().use { it.where(cls).findFirst() }

    @Test
    fun theCrashReportSwitchIsStored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val binding = screen.binding!!
        // The listeners are set when the stored settings have been shown.
        waitFor { binding.versionNumber.text.isNotEmpty() }

        binding.crashSw.performClick()
        waitFor { stored(UserDataCollectionModel::class.java)?.reportCrashes == true }
    }
}
