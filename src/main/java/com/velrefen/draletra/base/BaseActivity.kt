/*
 * Supplies the shared behaviour for the app's activities. onCreate sets up an edge-to-edge window
 * and tints the system bar icons. A lazily built spinner dialog backs the MvpView showLoading and
 * hideLoading calls, and there are helpers for toasts, snackbars and the keyboard. Paywalls and
 * pro dialogs are routed through ProHelper only when the network is available. The rate flow leads
 * from RateDialog either to the Play Store or to FeedbackDialog, whose text is sent as an email
 * with database counts appended. Subclasses must call initCustomPopup before touching customPopup,
 * and should pair registerExactAlarmsReceiver with unregisterExactAlarmsReceiver.
 */
package com.velrefen.draletra.base

import android.app.AlarmManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.parse.ParseUser
import com.velrefen.draletra.R
import com.velrefen.draletra.showProDialog
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.receivers.ScheduleExactAlarmsReceiver
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.FeedbackDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import com.velrefen.draletra.ui.pro.ProGiftDialog
import com.velrefen.draletra.ui.pro.ProLimitedFragment
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import com.velrefen.draletra.ui.pro.helpers.ProHelper

import io.realm.Realm

import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * This flag gates unregistering because exactAlarmsReceiver is lateinit and is assigned only
     * when registration really happened, so reading it otherwise would throw
     * UninitializedPropertyAccessException.
     */
    private var receiverRegistered = false
    private lateinit var exactAlarmsReceiver: ScheduleExactAlarmsReceiver

    /**
     * Koin inject returns Lazy holders, and the delegated properties below resolve each service
     * only on its first access.
     */
    private val subscriptionManagerLazy = inject<SubscriptionManager>()
    private val proHelperLazy = inject<ProHelper>()
    private val networkManagerLazy = inject<NetworkConnectionManager>()
    internal val subscriptionManager: SubscriptionManager by subscriptionManagerLazy

    private val proHelper: ProHelper by proHelperLazy
    /**
     * The AlarmManager and the loading dialog both need the activity as a context, so they are
     * deferred until first use instead of being built during construction.
     */
    private val alarmManagerLazy = lazy { obtainAlarmManager(this) }
    private val alarmManager: AlarmManager by alarmManagerLazy

    private val loadingDialogLazy = lazy { createLoadingDialog(this) }
    private val loadingDialog: Dialog by loadingDialogLazy

    private val networkManager: NetworkConnectionManager by networkManagerLazy

    /**
     * This is lateinit, so any access before initCustomPopup throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var customPopup: CustomMessagePopup

    fun hideKeyboard() {
        // Nothing happens when no view has focus, because hideSoftInputFromWindow needs the window
        // token of the focused view.
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showKeyboardDelayed() {
        // The toggle is posted 100 ms later on the calling thread's looper, and the non-null
        // assertion throws NullPointerException if that thread has no looper.
        Handler(Looper.myLooper()!!).postDelayed({
            showKeyboard(this)
        }, 100)
    }

    protected fun showPaywall(placement: PaywallPlacement, onCompleted: (() -> Unit)? = null) {
        // When offline, the paywall is skipped entirely and a snackbar is shown on the decor root
        // instead. ProHelper takes a non-null callback, so a missing onCompleted becomes a no-op
        // lambda.
        if (!checkInternetConnection(window.decorView.rootView)) return
        proHelper.showPaywallWithCallback(placement, supportFragmentManager, onCompleted ?: {})
    }

    protected fun registerExactAlarmsReceiver() {
        // Registration happens only on API 33+ and only while exact alarms are not yet permitted.
        // Otherwise nothing is registered and receiverRegistered stays false, which makes the
        // later unregister a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !alarmManager.canScheduleExactAlarms()) {
            exactAlarmsReceiver = ScheduleExactAlarmsReceiver()
            val filter = IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
            registerReceiver(exactAlarmsReceiver, filter)
            receiverRegistered = true
        }
    }

    protected fun unregisterExactAlarmsReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(exactAlarmsReceiver)
            receiverRegistered = false
        }
    }

    protected fun initCustomPopup(rootView: ViewGroup) {
        customPopup = CustomMessagePopup(this, rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen and system bar bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        val nightModeFlags = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        // An explicit app-wide night mode wins over the system setting; any other mode falls back
        // to the current configuration's night bits. For example, with MODE_NIGHT_FOLLOW_SYSTEM
        // and the system in dark mode, nightModeFlags is UI_MODE_NIGHT_YES, so isLightTheme is
        // false and the bar icons stay light.
        val isLightTheme = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> false
            AppCompatDelegate.MODE_NIGHT_NO -> true
            else -> nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_NO
        }
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Setting true asks for dark icons, which suit a light background.
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }

        // The window flags and bar appearance are applied before super.onCreate. Disabling decor
        // fitting afterwards makes content draw behind the system bars, which is why subclasses
        // need applyEdgeToEdgeInsets.
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** Call this in subclasses that show a root content view (or scrollable container) */
    protected fun applyEdgeToEdgeInsets(root: View) {
        // The listener replaces the view's default inset handling with applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    fun showDialogFragment(fragment: DialogFragment) {
        // Offline, nothing is shown at all, including dialogs that are not paywalls.
        if (!checkInternetConnection(window.decorView.rootView)) return

        // Pro dialog types are never shown directly; each is mapped to a paywall placement, while
        // any other fragment goes through the showProDialog extension on the fragment manager.
        when (fragment) {
            is LifetimeDialogFragment -> showPaywall(PaywallPlacement.Lifetime(ProDialogOrigin.HOME_SCREEN.screenName))
            is ProGiftDialog, is ProLimitedFragment -> showPaywall(PaywallPlacement.Discounted)
            is LongProDialogFragment, is ProDialogFragment -> showPaywall(PaywallPlacement.Default(0, ProDialogOrigin.HOME_SCREEN, null))
            else -> supportFragmentManager.showProDialog(fragment)
        }
    }

    fun showToast(message: String) {
        // Wrapping the toast in runOnUiThread lets callers use it from background threads.
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun shareText(text: String?) {
        // A null text does nothing; otherwise the send intent is opened through a chooser.
        text?.let {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Subject/Title")
                putExtra(Intent.EXTRA_TEXT, it)
            }
            val shareActionProvider = ShareActionProvider(this).apply {
                setShareIntent(intent)
            }
            startActivity(Intent.createChooser(intent, "Choose sharing method"))
        }
    }

    fun showMessage(message: String?) {
        // A null message falls back to the generic error string.
        when (message) {
            null -> showToast(getString(R.string.generic_error))
            else -> showToast(message)
        }
    }

    override fun showMessageRes(@StringRes resId: Int) {
        showMessage(getString(resId))
    }

    fun notifyActivity(@StringRes resId: Int) {
        showMessageRes(resId)
    }

    fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun showLoading() {
        // A finishing activity gets no dialog, since showing a window on it can fail.
        if (!isFinishing) {
            loadingDialog.show()
        }
    }

    override fun hideLoading() {
        // Reading loadingDialog here creates the lazy dialog if it was never built.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * This returns true when a network is available. When offline with showError set, a snackbar
     * appears if rootView is given; otherwise a toast is posted to the main looper, so any thread
     * may call this. The elvis applies only to a null rootView, because the let block always
     * returns Unit.
     */
    fun checkInternetConnection(rootView: View? = null, showError: Boolean = true): Boolean {
        return if (!networkManager.isNetworkAvailable()) {
            if (showError) {
                rootView?.let { showSnackbar(it, R.string.conn_no_internet_connection_message) }
                    ?: Handler(Looper.getMainLooper()).post { showNoInternetToast(this) }
            }
            false
        } else {
            true
        }
    }

    protected fun showRateDialog() {
        val rateDialog = RateDialog.newInstance()
        // A positive rating opens the Play Store listing, and a negative one opens the feedback
        // dialog.
        rateDialog.setListeners(
                listener = { openPlayStore(this) },
                unlikeListener = { showFeedbackDialog(this) }
        )

        rateDialog.show(supportFragmentManager, "RateDialog")
    }

    private fun sendFeedbackEmail(feedback: String) {
        // The pro flag is appended as the last version component, giving "1" for subscribers and
        // "0" otherwise.
        val proFlag = if (subscriptionManager.isSubscribed()) "1" else "0"
        // The default Realm is opened only to take four counts and is closed straight away.
        val realm = Realm.getDefaultInstance()
        val count = realm.where(BookModel::class.java).count()
        val count2 = realm.where(ReadingSessionModel::class.java).count()
        val count3 = realm.where(QuoteModel::class.java).count()
        val count4 = realm.where(DefinitionModel::class.java).count()
        realm.close()

        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("android_support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, "App feedback")
            putExtra(Intent.EXTRA_TEXT, buildString {
                append("$feedback\n\n\n\n")
                append("AppVersion: 2.4.0.$proFlag\n")
                // The counts for books, reading sessions, quotes and definitions give a line such
                // as "B12 R40 Q3 D0".
                append("DebugString: B$count R$count2 Q$count3 D$count4\n")
                append("OS: Android-${Build.VERSION.SDK_INT}\n")
                // When no Parse user is logged in, the literal "missing userID" is used instead.
                append("user: ${ParseUser.getCurrentUser()?.objectId ?: "missing userID"}")
            })
        }

        // If no app can handle the send intent, a short error toast is shown instead.
        try {
            startActivity(Intent.createChooser(emailIntent, "Open email app"))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.pref_email_error), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        private fun obtainAlarmManager(activity: BaseActivity): AlarmManager {
            return activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        /**
         * Only the bottom system-bar inset becomes padding, and any existing padding on the other
         * three sides is overwritten with zero. For example, a 48 px navigation bar gives a bottom
         * padding of 48. Returning CONSUMED stops the insets reaching child views.
         */
        private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, safeInsets.bottom)
            return WindowInsetsCompat.CONSUMED
        }

        private fun showNoInternetToast(activity: BaseActivity) {
            Toast.makeText(activity, R.string.no_internet_message, Toast.LENGTH_SHORT).show()
        }

        private fun openPlayStore(activity: BaseActivity) {
            val playStoreIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${activity.packageName}")
            )
            // If no app handles the market URI, the exception is only printed and the user sees
            // nothing.
            try {
                activity.startActivity(playStoreIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        private fun showFeedbackDialog(activity: BaseActivity) {
            FeedbackDialog.Builder(activity)
                .build { onFeedbackSubmitted(activity, it.orEmpty()) }
                .show()
        }

        private fun onFeedbackSubmitted(activity: BaseActivity, feedback: String) {
            activity.sendFeedbackEmail(feedback)
        }

        private fun createLoadingDialog(activity: BaseActivity): Dialog {
            // The dialog shows an indeterminate spinner on a transparent background, and the user
            // can dismiss it with back or an outside touch.
            return Dialog(activity).apply {
                setContentView(CircularProgressIndicator(activity).apply {
                    isIndeterminate = true
                })
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
        }

        private fun showSnackbar(rootView: View, @StringRes resId: Int) {
            Snackbar.make(rootView, resId, Snackbar.LENGTH_SHORT).show()
        }

        private fun showKeyboard(activity: BaseActivity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    /**
     * Resolving the string inside runOnUiThread lets a background thread pass only a resource id.
     */
    fun showToastResOnUi(@StringRes resId: Int) {
        runOnUiThread { showToast(getString(resId)) }
    }

}
