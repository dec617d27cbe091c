package com.velrefen.draletra.ui.calrenix

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 45, readathons: a readathon's page (its view model from the app's Koin) shows it; joined through its register button with an e-mail, it is stored as registered. */
@RunWith(RobolectricTestRunner::class)
class CalrenixJoinTest {

    @Test
    fun joiningAReadathonWithAnEmailMarksItRegistered() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-join-${UUID.randomUUID()}").build())
        val readathon = CalrenixModel().apply { id = 7; calrenixName = "Winter read"; draletraCalrenix = true }
        runBlocking { AddCalrenixImpl.addCalrenix(readathon, false) }

        // The list opens a readathon's page with the model in its arguments (ReadathonsSwitchFunction).
        // A Material theme, as the app's activities have: the page's switch is a MaterialSwitch.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val page = CalrenixPageFragment().apply { arguments = bundleOf("CALRENIX_MODEL" to readathon) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // The page shows the readathon and its register button; signed out, the button asks for the e-mail first.
        assertEquals("Winter read", page.binding!!.calrenixNameTv.text.toString())
        page.binding!!.calrenixRegisterBtn.performClick()
        fun emailDialog() = page.childFragmentManager.fragments.filterIsInstance<EnterEmailDialog>().firstOrNull()
        waitFor { emailDialog()?.view != null }
        emailDialog()!!.binding.emailInput.setText("reader@example.org")
        emailDialog()!!.binding.submitButton.performClick()

        waitFor {
            Realm.getDefaultInstance().use { it.where(CalrenixModel::class.java).equalTo("id", 7).findFirst()?.registered } == true
        }
    }
}
