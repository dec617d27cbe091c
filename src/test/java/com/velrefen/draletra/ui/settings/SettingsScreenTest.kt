package com.velrefen.draletra.ui.settings

import com.velrefen.draletra.waitFor
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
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

    @Test
    fun aFingerOnTheBackControlLeavesTheSettings() {
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.currentFragment() != null }
        val screen = SettingsFragment()
        main.currentFragment()!!.showTab(screen)
        idleUntil { screen.view != null && screen.binding!!.versionNumber.text.isNotEmpty() }
        val back = screen.binding!!.topBarBackArea
        main.tapWithFinger(back)
        idleUntil { main.shownInTab() !is SettingsFragment }
        assertFalse(main.shownInTab() is SettingsFragment)
    }
}
