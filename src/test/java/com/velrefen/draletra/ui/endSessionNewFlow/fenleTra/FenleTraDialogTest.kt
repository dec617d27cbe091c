/*
 * Checks the streak step of the end-of-session flow inside a Robolectric MainActivity. Each run
 * points Realm at a fresh, randomly named database and marks the user onboarded through the
 * Koin-held DataStoreManager. It then waits for the tabs to load and shows FenleTraDialog with an
 * EndSessionFlowModel passed in its arguments. Finally it inspects the dialog's background and its
 * Continue button.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra

import android.graphics.PixelFormat
import androidx.core.os.bundleOf
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The streak step of a session's end is opaque, and its Continue shows only once the animation has wired it. */
@RunWith(RobolectricTestRunner::class)
class FenleTraDialogTest {

    @Test
    fun theStreakStepIsOpaqueAndItsContinueShowsOnceWired() {
        // A random UUID in the Realm name gives each run its own database, so data stored by
        // another test cannot leak in.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("streak-${UUID.randomUUID()}").build())
        // runBlocking makes the onboarding flag land before the activity is built.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        val dialog = FenleTraDialog().apply {
            arguments = bundleOf("END_SESSION_FLOW_MODEL" to EndSessionFlowModel(false, false, false, false, false, false, "b1", 20, null, null, false, false, mutableListOf()))
        }
        dialog.show(main.supportFragmentManager, "FenleTraDialog")
        waitFor { dialog.view != null }

        // A view with no background gives null here, which fails the OPAQUE comparison just as a
        // translucent one would.
        assertEquals(PixelFormat.OPAQUE, dialog.requireView().background?.opacity)
        val continueButton = dialog.viewBinding.continueButton
        assertFalse(continueButton.isShown)   // not before the animation wires it
        // isShown is true only once the button and every ancestor are visible and attached to a
        // window.
        idleUntil { continueButton.isShown }
        assertTrue(continueButton.hasOnClickListeners())
    }
}
