package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.waitFor
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.WordOfTheDayModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.dialog.AskNameDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.twodoor.draletra.R
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 43, the assistant tab: the real screen and presenter on the app's Koin, the name and the word of the day kept in Realm. */
@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {

    @Test
    fun aNamelessUserIsAskedTheirNameWhichIsStoredAndThenGreetsThem() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        fun askName() = activity.supportFragmentManager.fragments.filterIsInstance<AskNameDialog>().firstOrNull()
        waitFor { askName()?.view != null }
        val dialog = askName()!!
        // Fewer than three letters are not taken.
        dialog.binding.nameInput.setText("Al")
        dialog.binding.saveButton.performClick()
        dialog.binding.nameInput.setText("Ana")
        dialog.binding.saveButton.performClick()

        waitFor { Realm.getDefaultInstance().use { it.where(UserProperties::class.java).findFirst()?.username } == "Ana" }
        waitFor { screen.binding!!.helloTitle.text.contains("Ana") }
    }

    @Test
    fun theWordOfTheDayIsPickedFromABooksDefinitionsAndKeptForTheDay() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val tome = DefinitionModel().apply { localId = "d1"; word = "tome"; definition = "A large, heavy book." }
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune"; definitionList.add(tome) })) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        waitFor { screen.binding!!.statsCongrats.text.toString() == "tome" }
        assertEquals("A large, heavy book.", screen.binding!!.statsTitle.text.toString())
        assertEquals("tome", Realm.getDefaultInstance().use { it.where(WordOfTheDayModel::class.java).findFirst()?.word })
    }

    @Test
    fun theStatsCardShowsTodaysSeasonalPromptAndNoError() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("assistant-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val today = java.util.Calendar.getInstance()
        val day = today.get(java.util.Calendar.DAY_OF_MONTH)
        val prompt = when {
            today.get(java.util.Calendar.MONTH) == 0 && day <= 7 -> R.string.assistant_prompt_new_year
            day <= 2 -> R.string.assistant_prompt_new_month
            else -> R.string.assistant_prompt_default
        }
        waitFor { screen.binding!!.statsView.seasonalPrompt.text.toString() == activity.getString(prompt) }
        assertNotEquals(activity.getString(R.string.error_load_data), screen.binding!!.statsView.errorMessage.text.toString())
    }
}
