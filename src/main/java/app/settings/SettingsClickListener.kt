/*
 * Dispatches every clickable row of the settings screen from one listener, with the `callSite`
 * given at construction picking the action. Most actions start an activity or show a dialog or
 * tab, using the fragment's context and fragment managers. External links usually try a specific
 * app or store scheme first and fall back to a web URL if the intent can't be resolved. Failures
 * on some paths are sent to Crashlytics. Any `callSite` value without its own case opens the FAQ
 * tab.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.pro.CompatUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.register.RegisterFragment
import com.velrefen.draletra.ui.settings.RestorePurchasesCoroutine
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.ui.settings.elraVia.ElraViaFragment
import com.velrefen.draletra.ui.settings.faq.FAQDialogFragment
import kotlinx.coroutines.launch

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val callSite: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (callSite) {
            0 -> {
                val viewModel = fragment.settingsViewModel
                // Restoring purchases runs in the view model's scope, so it isn't tied to this
                // click's view.
                viewModel.viewModelScope.launch { RestorePurchasesCoroutine(viewModel).run() }
            }
            1 -> {
                fragment.findTabContainer().popBackStack(true)
            }
            2 -> {
                val dialog = ReferralDialog.newInstance()
                dialog.show(fragment.childFragmentManager, "ReferralDialog")
            }
            3 -> {
                try {
                    // The store scheme only works where a store app handles it. Otherwise
                    // `startActivity` throws and the web URL below is used.
                    val uri = Uri.parse("market://details?id=${fragment.activity?.packageName}")
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    val uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id=${fragment.activity?.packageName}"
                    )
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    // The fallback is recorded as a non-fatal exception after the browser intent
                    // has started.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            4 -> {
                val emailTitle = "App Feedback"
                val subject = Uri.encode(emailTitle)
                val manufacturer = Build.MANUFACTURER
                var device = Build.MODEL
                // Adds the manufacturer only when the model string doesn't already contain it. For
                // example, manufacturer "Acme" and model "Phone 5" give "Acme Phone 5", while
                // model "Acme Phone 5" stays as it is.
                if (!device.contains(manufacturer)) {
                    device = manufacturer + " " + device
                }
                val userIsPro = fragment.subscriptionManager.isActive()
                // With no logged-in user, the feedback body carries a placeholder text instead of
                // an id.
                val userId = ParseUser.getCurrentUser()?.objectId ?: "missing userID"
                val body = Uri.encode(
                    "\n----------------------------------" +
                            "\nApp Version: 2.4.4 (508)" +
                            "\nDevice: " + device +
                            "\nOS: " + "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")" +
                            "\nUser is Pro: " + userIsPro +
                            "\nUserId: " + userId +
                            "\n----------------------------------"
                )

                // Subject and body are already URI-encoded, so they can go straight into the
                // mailto query.
                val uri = Uri.parse("mailto:" + "support@mail.example" + "?subject=" + subject + "&body=" + body)
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = uri
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle)
                emailIntent.putExtra(Intent.EXTRA_TEXT, body)

                // A chooser lets the user pick a mail app. If no app handles ACTION_SENDTO, the
                // exception is caught and a toast is shown instead.
                try {
                    fragment.startActivity(
                        Intent.createChooser(
                            emailIntent,
                            "Send email using..."
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.showToast("No email clients installed.")
                }
            }
            5 -> {
                try {
                    var uri = Uri.parse("https://www.facebook.com/examplepage/")
                    // Prefer the Facebook app when it is installed and enabled
                    try {
                        // `getApplicationInfo` throws NameNotFoundException when the package isn't
                        // installed. The inner catch records that and keeps the web URI.
                        val appInfo = fragment.activity?.packageManager
                            ?.getApplicationInfo("com.facebook.katana", 0)
                        // A package that is installed but disabled also keeps the web URI.
                        if (appInfo != null && appInfo.enabled) {
                            uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplepage/")
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    fragment.openUrl("https://www.facebook.com/examplepage/")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            6 -> {
                val intent = try {
                    // Used only as an installed check. It throws when the package is missing,
                    // which selects the web intent in the catch.
                    fragment.context?.packageManager?.getPackageInfo("com.twitter.android", 0)
                    Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplehandle")).apply {
                        // The new-task flag is added only to the app-scheme intent.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                } catch (e: Exception) {
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplehandle"))
                }
                fragment.startActivity(intent)
            }
            7 -> {
                try {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://discord.gg/example-lounge")
                        // Limiting the intent to one package makes `startActivity` throw when that
                        // app is missing, which triggers the browser fallback below.
                        setPackage("com.discord")
                        fragment.startActivity(this)
                    }
                } catch (e: Exception) {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/exampleinvite")))
                }
            }
            8 -> {
                val uri = Uri.parse("http://instagram.com/_u/exampleprofile")
                val instaIntent = Intent(Intent.ACTION_VIEW, uri)
                // Same pattern: the app-specific intent is tried first, and the plain web profile
                // is opened if it can't be resolved.
                instaIntent.setPackage("com.instagram.android")
                try {
                    fragment.startActivity(instaIntent)
                } catch (e: Exception) {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampleprofile")))
                }
            }
            9 -> {
                CompatUtils.showProDialog(
                    fragment.proHelper,
                    fragment.childFragmentManager,
                    origin = ProDialogOrigin.SETTINGS_SCREEN
                )
            }
            10 -> {
                // Plain-text share. The chooser lets the user pick any app that accepts
                // ACTION_SEND.
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        fragment.requireContext().getString(R.string.share_draletra_app)
                    )
                    putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
                }.also {
                    fragment.startActivity(Intent.createChooser(it, fragment.getString(R.string.chose_share_mode)))
                }
            }
            11 -> {
                fragment.findTabContainer().showTab(ElraViaFragment())
            }
            12 -> {
                fragment.openUrl("https://app.example/terms-of-use/")
            }
            13 -> {
                fragment.openUrl("https://app.example/privacy-policy/")
            }
            14 -> {
                fragment.openUrl("https://app.example/")
            }
            15 -> {
                // Shown on the parent fragment manager with `IS_AFTER_PRO` set to false.
                RegisterFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IS_AFTER_PRO", false)
                    }
                }.show(fragment.parentFragmentManager, null)
            }
            else -> {
                // Reached by `callSite` 16 and above or by any negative value.
                fragment.findTabContainer().showTab(FAQDialogFragment())
            }
        }
    }
}
