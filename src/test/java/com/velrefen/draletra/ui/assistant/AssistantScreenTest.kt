package com.velrefen.draletra.ui.assistant

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.dialog.AskNameDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 43, the assistant tab: the real screen and presenter on the app's Koin, the name kept in Realm. */
@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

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
