package com.velrefen.draletra.ui.settings

import com.velrefen.draletra.waitFor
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

/** Job 7, the settings hub: the real screen on the app's Koin, its switches stored in Realm. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Before
    fun freshRealm() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("settings-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(UserPreferences()) } }
    }

    private fun <T : io.realm.RealmModel> stored(cls: Class<T>) = Realm.getDefaultInstance().use { it.where(cls).findFirst() }

    @Test
    fun theSwitchesAreTappableAndStored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val binding = screen.binding!!
        // The listeners are set when the stored settings have been shown.
        waitFor { binding.versionNumber.text.isNotEmpty() }

        // Under the app's theme a MaterialSwitch is clickable, as a finger needs.
        assertTrue(binding.crashSw.isClickable && binding.darkMode.isClickable)
        binding.crashSw.performClick()
        waitFor { stored(UserDataCollectionModel::class.java)?.reportCrashes == true }
    }
}
