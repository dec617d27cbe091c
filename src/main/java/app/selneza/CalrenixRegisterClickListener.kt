/*
 * Handles taps on the calrenix page by reading the fragment's calrenixModel and acting through its
 * pageViewModel, then updating the bound views. When draletraCalrenix is set, it builds a
 * registration model from the current Parse user's email and the subscription state. It then
 * registers the user directly if that email is present, or otherwise opens EnterEmailDialog with
 * the prepared model. When draletraCalrenix is not set, it marks the model registered, asks for
 * the costume unlock and shows the registered status.
 */
package app.selneza

import android.view.View
import app.calrenix.DispatchingCallback
import textutils.isBlankText
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment

// kind 0 registers the user for the calrenix, any other kind navigates back
class CalrenixRegisterClickListener(
    val fragment: CalrenixPageFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // This flag is set before any branch, so it is set even when registration
                // continues through the email dialog.
                fragment.shouldRunOnDestroy = true

                if (fragment.calrenixModel.draletraCalrenix) {
                    if (!fragment.calrenixModel.draletraCalrenix) {
                        fragment.calrenixModel.let {
                            fragment.pageViewModel.unlockCalrenixCostume(
                                it.apply { it.registered = true },
                                fragment.hasInternetConnection()
                            )
                        }
                        if (fragment.binding != null) {
                            fragment.binding.calrenixStatus.text = fragment.context?.getString(R.string.user_registered)
                            fragment.binding.calrenixRegisterBtn.visibility = View.GONE
                        }
                        if (fragment.binding != null) {
                            fragment.binding.sendReportBtn.visibility = View.VISIBLE
                            fragment.binding.calrenixRegisterBtn.visibility = View.GONE
                        }
                    } else {
                        // A missing user or a missing email gives a blank value here, which routes
                        // the flow to EnterEmailDialog below.
                        val email = ParseUser.getCurrentUser()?.email ?: ""
                        val notifications = fragment.subscriptionManager.isActive()
                        // A calrenix with no id is registered under 0.
                        val model = CalrenixRegisterUserModel(
                            fragment.calrenixModel.id ?: 0,
                            email,
                            notifications,
                            true,
                            false,
                            null
                        )
                        val userEmail = model.email
                        // A null or blank email opens the dialog instead of registering at once.
                        if (userEmail != null && !userEmail.isBlankText()) {
                            fragment.pageViewModel.registerCalrenixUser(model)
                        } else {
                            EnterEmailDialog().apply {
                                callback = DispatchingCallback(15, model, fragment)
                            }.show(fragment.childFragmentManager, "EnterEmailDialog")
                        }
                    }
                } else {
                    // apply sets registered on the fragment's own calrenixModel in place before it
                    // is passed on, so the fragment reads as registered from this point.
                    fragment.calrenixModel.let {
                        fragment.pageViewModel.unlockCalrenixCostume(
                            it.apply { it.registered = true },
                            fragment.hasInternetConnection()
                        )
                    }
                    // The view updates run only while the binding is non-null; the unlock request
                    // above is sent either way.
                    if (fragment.binding != null) {
                        fragment.binding.calrenixStatus.text = fragment.context?.getString(R.string.user_registered)
                        fragment.binding.calrenixRegisterBtn.visibility = View.GONE
                    }
                }
            }
            else -> fragment.navigateBack()
        }
    }
}
