/*
 * Turns each RegisterViewModel.UiEvent into a UI action on the register fragment. Loading events
 * open the fragment's sync-account dialog with an event-specific code, while HideLoading and the
 * two restart events dismiss it. Error and result events show short toasts, and the two pro events
 * open different pro dialogs. emit calls nothing that suspends and touches views and toasts
 * directly, so it has to be collected on the main thread.
 */
package app.queries

import android.content.Intent
import android.widget.Toast
import app.pro.CompatUtils
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSyncBinding
import com.velrefen.draletra.events.RestartMain
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.register.RegisterFragment
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

/**
 * Holds only the fragment. Every branch reads the fragment's dialog, binding, activity or helpers
 * at the moment the event arrives, so nothing is cached between events.
 */
class UiEventCollector(
    val fragment: RegisterFragment
) : FlowCollector<RegisterViewModel.UiEvent> {
    override suspend fun emit(event: RegisterViewModel.UiEvent) {
        when (event) {
            is RegisterViewModel.UiEvent.ShowLoginLoading -> {
                // The loading events differ only in the code passed to showSyncAccDialog: login 2,
                // logout 3, register 4, delete 5.
                RegisterFragment.showSyncAccDialog(fragment, 2)
            }
            is RegisterViewModel.UiEvent.ShowRegisterLoading -> {
                RegisterFragment.showSyncAccDialog(fragment, 4)
            }
            is RegisterViewModel.UiEvent.ShowLogoutLoading -> {
                RegisterFragment.showSyncAccDialog(fragment, 3)
            }
            is RegisterViewModel.UiEvent.ShowDeleteLoading -> {
                RegisterFragment.showSyncAccDialog(fragment, 5)
            }
            is RegisterViewModel.UiEvent.HideLoading -> {
                // syncAccDialog is null when no loading dialog is open, and then the dismiss is
                // skipped.
                val dialog = fragment.syncAccDialog
                dialog?.dismiss()
            }
            is RegisterViewModel.UiEvent.RestartApp -> {
                val dialog = fragment.syncAccDialog
                dialog?.dismiss()
                
                // Without an attached activity the restart is skipped, although the dialog has
                // already been dismissed.
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent(activity, SplashActivity::class.java)
                    
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.flags = 268468224
                    
                    // The current activity is finished before the splash is started from the
                    // fragment, so the splash becomes the only screen in the new cleared task.
                    activity.finish()
                    
                    fragment.startActivity(intent)
                }
            }
            is RegisterViewModel.UiEvent.RestartMain -> {
                val dialog = fragment.syncAccDialog
                
                dialog?.dismiss()
                
                // Unlike RestartApp, this only posts a RestartMain event on the default EventBus
                // and leaves the activity running; whatever subscribes to it performs the restart.
                EventBus.getDefault().post(RestartMain())
            }
            is RegisterViewModel.UiEvent.ForgotPasswordEmailSent -> {
                // performClick runs the back button's listener synchronously, so the form is reset
                // before the confirmation toast appears.
                val binding = fragment.binding
                
                // Return to the login form
                binding.goToLoginBtn.performClick()
                
                val activity = fragment.activity
                
                val message = fragment.getString(R.string.password_reset_instruction_sent)
                
                // Uses fragment.activity as the context. The AccountExists, InvalidEmail and
                // InvalidPassword branches use requireContext instead, which throws
                // IllegalStateException when the fragment has no context.
                val toast = Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.ForgotPasswordError -> {
                val activity = fragment.activity
                
                val message = fragment.getString(R.string.wrong_email)
                
                val toast = Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.InvalidCredentials -> {
                val activity = fragment.activity
                
                val message = fragment.getString(R.string.invalid_em_pw)
                
                val toast = Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.AccountExists -> {
                val context = fragment.requireContext()
                
                val message = fragment.getString(R.string.email_already_taken)
                
                val toast = Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.InvalidEmail -> {
                val context = fragment.requireContext()
                
                val message = fragment.getString(R.string.email_address_is_invalid)
                
                val toast = Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.InvalidPassword -> {
                val context = fragment.requireContext()
                
                val message = fragment.getString(R.string.password_6_chars_min)
                
                val toast = Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
            is RegisterViewModel.UiEvent.ShowProScreenForRegister -> {
                // ShowProScreenForRegister goes through the fragment's own showProDialog, while
                // ShowProScreen below builds the dialog through CompatUtils.
                RegisterFragment.showProDialog(fragment)
            }
            is RegisterViewModel.UiEvent.ShowProScreen -> {
                val proHelper = fragment.proHelper
                
                val supportFragmentManager = fragment.parentFragmentManager
                
                // Passes the fragment's proHelper and parent fragment manager, the LOGIN origin,
                // and a RegisterFragmentAction bound to this fragment with code 4 as the
                // no-argument callback. The values 3 and 8 are passed through unchanged.
                CompatUtils.showProDialog(
                    proHelper,
                    supportFragmentManager,
                    3,
                    ProDialogOrigin.LOGIN,
                    RegisterFragmentAction(fragment, 4) as () -> Unit,
                    8
                )
            }
            is RegisterViewModel.UiEvent.SavedEmailLoaded -> {
                val binding = fragment.binding
                
                val emailText = event.email
                // setText replaces whatever the user has already typed in the email field.
                binding.emailInput.setText(emailText)
            }
            is RegisterViewModel.UiEvent.GeneralError -> {
                val activity = fragment.activity
                
                val message = fragment.getString(R.string.general_network_error)
                
                val toast = Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_SHORT
                )
                
                toast.show()
            }
        }
    }
}
