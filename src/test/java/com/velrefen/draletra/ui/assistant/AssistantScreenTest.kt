package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.waitFor
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.dialog.AskNameDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 43, the assistant tab: the real screen and presenter on the app's Koin, the name kept in Realm. */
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
}
