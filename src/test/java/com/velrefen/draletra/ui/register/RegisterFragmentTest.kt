package com.velrefen.draletra.ui.register

import androidx.fragment.app.FragmentActivity
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Job 5 on the screen: Settings → account opens RegisterFragment on the app's Koin; its form
 * registers against the Parse Server on this machine (tools/parse-server.sh start) only for a pro
 * user, and its delete button removes the account; an account logs in there, and a reset mail leads back to log-in.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {
    private val email = "rf${System.nanoTime()}@example.com"

    @After
    fun logOut() = ParseUser.logOut()

    private fun openFromSettings(): RegisterFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        waitFor { settings.binding!!.versionNumber.text.isNotEmpty() }
        settings.binding!!.syncBtn.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is RegisterFragment && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<RegisterFragment>().single()
    }

    private fun RegisterFragment.submit(password: String) = binding!!.run {
        emailInput.setText(email)
        passwordInput.setText(password)
        submitButton.performClick()
    }

    @Test
    fun onlyAProUserRegistersAndTheDeleteButtonRemovesTheAccount() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(email).build())
        val form = openFromSettings()
        // The form opens on logging in; on the register tab a free user is shown the pro screen.
        assertEquals("Log in", form.binding!!.loginBtn.text)
        form.binding!!.registerTab.performClick()
        assertEquals("Create your account", form.binding!!.pageTitle.text)
        form.submit("secret1")
        waitFor { form.childFragmentManager.fragments.isNotEmpty() }
        assertNull(ParseUser.getCurrentUser())

        GlobalContext.get().get<SubscriptionManager>().activatePro()
        // The form is shown anew for a pro user: on logging in again.
        waitFor { form.showSyncOptions }
        form.binding!!.registerTab.performClick()
        form.submit("secret1")
        waitFor { ParseUser.getCurrentUser()?.email == email }

        val account = openFromSettings()
        assertEquals(email, account.binding!!.emailInput.text.toString())
        assertFalse(account.binding!!.emailInput.isEnabled)
        // The logged-in page offers no "Login anytime".
        assertFalse(account.binding!!.loginAnytime.isShown)
        account.binding!!.logoutButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_positive).performClick()
        waitFor { ParseUser.getCurrentUser() == null }
        assertTrue(runCatching { ParseUser.logIn(email, "secret1") }.isFailure)
    }

    /** The register and recovery pages give the one submit button and the title their own words (the recovery page hides the tabs); the unwired Facebook and Get Pro views don't show. */
    @Test
    fun theRegisterAndRecoveryPagesReadTheirOwnWords() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(email).build())
        val form = openFromSettings().binding!!
        assertFalse(form.facebookBtn.isShown || form.draletraPremiumView.root.isShown)
        form.registerTab.performClick()
        assertEquals("Create your account" to "Register", form.titleText.text.toString() to form.submitButton.text.toString())
        assertTrue(form.submitButton.isShown)
        form.forgotPasswordButton.performClick()
        assertEquals("Recover password", form.submitButton.text.toString())
        assertFalse(form.registerTab.isShown || form.forgotPasswordButton.isShown)
    }

    /** The logged-in page's Logout asks about syncing first, and Delete account asks to delete: each one shown control. */
    @Test
    fun theLoggedInPagesLogoutAndDeleteAccountOpenTheirDialogs() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(email).build())
        ParseUser().apply { username = this@RegisterFragmentTest.email; setEmail(username); setPassword("secret1") }.signUp()
        val root = openFromSettings().binding!!.root
        fun tap(label: String): String {
            val views = ArrayList<android.view.View>().also { root.findViewsWithText(it, label, android.view.View.FIND_VIEWS_WITH_TEXT) }
            views.single { it.isShown && it.isEnabled }.performClick()
            return ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_title).text.toString()
        }
        assertEquals("Sync your account" to "Delete account", tap("Logout") to tap("Delete account"))
        ParseUser.getCurrentUser().delete()
    }

    @Test
    fun aResetMailLeadsBackToLogInWhereAWrongPasswordIsRefused() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(email).build())
        ParseUser().apply { username = this@RegisterFragmentTest.email; setEmail(username); setPassword("secret1") }.signUp()
        ParseUser.logOut()
        val form = openFromSettings()
        form.binding!!.forgotPasswordButton.performClick()
        assertEquals("Recover password", form.binding!!.loginBtn.text)
        form.submit("")
        waitFor { form.binding!!.loginBtn.text == "Log in" && form.binding!!.passwordInput.isShown }
        assertEquals("We sent you an email with instructions to reset your password.", ShadowToast.getTextOfLatestToast())

        form.submit("wrong1")
        waitFor { ShadowToast.getTextOfLatestToast() == "Invalid email or password." }
        assertNull(ParseUser.getCurrentUser())
        form.submit("secret1")
        waitFor { ParseUser.getCurrentUser()?.email == email }
        ParseUser.getCurrentUser().delete()
    }

    /** The form's title first, then Email, Password, Forgot password and Log in, each under the one before. */
    @Test
    fun theFormReadsFromItsTitleDown() {
        val b = openFromSettings().binding!!
        waitFor { b.pageTitle.text.isNotEmpty() && b.loginBtn.height > 0 }
        fun android.view.View.y() = IntArray(2).also { getLocationOnScreen(it) }[1]
        val order = listOf(b.pageTitle, b.emailInput, b.passwordInput, b.forgotPassword, b.loginBtn)
        assertEquals("Log in to back up your library", b.pageTitle.text.toString())
        for ((upper, lower) in order.zipWithNext()) assertTrue("${upper.y()} ${lower.y()}", upper.y() + upper.height <= lower.y())
    }
}
