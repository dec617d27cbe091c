/*
 * Opens ReadingReflectionDialog over an onboarded MainActivity that has its own fresh Realm, then
 * checks that none of the six plus and minus views is shown.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.reflection

import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The end-of-session reflection step shows no plus/minus choices: nothing of this version wires them. */
@RunWith(RobolectricTestRunner::class)
class ReflectionStepTest {
    @Test
    fun theUnwiredPlusAndMinusChoicesAreNotShown() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("reflection-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reflection = ReadingReflectionDialog()
        reflection.show(main.supportFragmentManager, "ReflectionDialog")
        // Waiting for continue_btn to show means the dialog's layout is attached before the
        // choices are checked, because every view reads as not shown before attachment.
        waitFor { reflection.view?.findViewById<android.view.View>(R.id.continue_btn)?.isShown == true }
        val choices = listOf(R.id.minus_btn_background, R.id.minus_holder, R.id.minus_img, R.id.plus_btn_background, R.id.plus_holder, R.id.plus_img)
        // Filtering the IDs makes a failure list every choice still shown, and a missing ID throws
        // here because findViewById yields null.
        assertEquals(emptyList<Int>(), choices.filter { reflection.requireView().findViewById<android.view.View>(it).isShown })
    }
}
