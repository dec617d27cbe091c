/*
 * Opens UserPreferencesFragment in a Robolectric AppCompatActivity and picks Spanish from the
 * language bottom sheet. It then checks AppCompatDelegate's application locales and the text on a
 * newly opened preferences screen. The @After method resets the application locales to the empty
 * list so the choice does not carry into other tests.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.appcompat.app.AppCompatActivity
import com.velrefen.draletra.ui.settings.userPreferences.language.AppLanguage
import com.velrefen.draletra.ui.settings.userPreferences.language.LanguageSelectorBottomSheet
import com.velrefen.draletra.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 8: the language chosen on the preferences screen becomes the app's locale and the row shows it. */
@RunWith(RobolectricTestRunner::class)
class LanguagePreferenceTest {

    @After
    fun systemLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /**
     * Each call builds a new activity and a new fragment, so the second call shows the language
     * from stored state and not from the first screen.
     */
    private fun showPreferences(): UserPreferencesFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = UserPreferencesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    @Test
    fun theChosenLanguageIsAppliedAndShownOnTheRow() {
        val screen = showPreferences()
        assertEquals(AppLanguage.ENGLISH.displayName, screen.binding.g.text.toString())

        screen.binding.f.performClick()
        waitFor { screen.childFragmentManager.fragments.any { it is LanguageSelectorBottomSheet && it.isResumed } }
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<LanguageSelectorBottomSheet>().single()
        val list = sheet.binding!!.languageList
        // The sheet's rows are looked up by AppLanguage.ordinal, so Spanish sits at its enum
        // position, and the test waits until that row has a view holder.
        waitFor { list.findViewHolderForAdapterPosition(AppLanguage.SPANISH.ordinal) != null }
        list.findViewHolderForAdapterPosition(AppLanguage.SPANISH.ordinal)!!.itemView.performClick()

        // The sheet removes itself after the pick, and the locale is read only after that.
        waitFor { !sheet.isAdded }
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals(AppLanguage.SPANISH.displayName, showPreferences().binding.g.text.toString())
    }
}
