/*
 * Handles every click on the sync/account screen, using one listener instance per button that is
 * told apart by clickType. Tab and form clicks only rewrite the layout through the binding and
 * flip two flags on the fragment: showSyncOptions, which the login tab sets and the register tab
 * clears, and hasPendingSync, which the forgot-password form sets and the back-to-login click
 * clears. The submit click reads those flags to choose between a password reset, a login and a
 * registration, so a tab or form click must come first to put the screen into the matching mode.
 * Results and validation failures are both reported by launching RegisterViewModel functions in
 * its viewModelScope, not by touching the UI here.
 */
package app.queries

import android.view.View
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.databinding.FragmentSyncBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.register.RegisterFragment
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.register.viewmodel.forgotPassword
import com.velrefen.draletra.ui.register.viewmodel.invalidEmailLambda
import com.velrefen.draletra.ui.register.viewmodel.invalidPasswordLambda
import com.velrefen.draletra.ui.register.viewmodel.loadSavedEmail
import com.velrefen.draletra.ui.register.viewmodel.loginLambda
import com.velrefen.draletra.ui.register.viewmodel.registerLambda
import com.velrefen.draletra.ui.register.viewmodel.showProScreenLambda
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Holds the binding and fragment it mutates. clickType is fixed at construction, so each button
 * needs its own instance with the matching code.
 */
class RegisterClickListener(
    val binding: FragmentSyncBinding,
    val fragment: RegisterFragment,
    val clickType: Int
) : View.OnClickListener {

    /**
     * Takes fragment and binding in the swapped order and just delegates to the primary
     * constructor, so callers may pass either order.
     */
    constructor(fragment: RegisterFragment, binding: FragmentSyncBinding, clickType: Int) :
            this(binding, fragment, clickType)

    override fun onClick(view: View) {
        // 0: register tab, 1: submit, 2: forgot password form, 3: back to login form, else: login tab
        when (clickType) {
            // Register tab: clearing showSyncOptions makes the next submit take the registration
            // branch, and the selected and unselected backgrounds swap so the right-hand tab looks
            // active.
            0 -> {
                fragment.showSyncOptions = false
                
                binding.pageTitle.text = fragment.getString(R.string.register_cta)
                
                binding.loginBtn.text = fragment.getString(R.string.register_string)
                
                binding.loginView.setBackgroundResource(R.drawable.rounded_left_unselected)
                
                binding.registerView.setBackgroundResource(R.drawable.rounded_right_selected)
                
                val registerViewModel = fragment.registerViewModel
                
                val ioDispatcher = registerViewModel.ioDispatcher
                
                val coroutineScope = registerViewModel.viewModelScope
                // Prefills the email field from storage, running on the view model's ioDispatcher
                // instead of the scope's default dispatcher.
                coroutineScope.launch(ioDispatcher) { registerViewModel.loadSavedEmail() }
            }
            1 -> {
                // Forgot-password mode wins over the tab state. hasPendingSync is checked first,
                // so while the recovery form is open a submit only sends a reset request,
                // whichever tab was last selected.
                if (fragment.hasPendingSync) {
                    (fragment.baseActivity as? BaseActivity)?.hideKeyboard()
                    
                    val registerViewModel = fragment.registerViewModel
                    
                    val emailText = binding.emailInput.text
                    // A null Editable becomes an empty string, so the reset request always gets a
                    // non-null address. No format check is done on this path, unlike registration.
                    val emailString = emailText?.toString() ?: ""
                    
                    val ioDispatcher = registerViewModel.ioDispatcher
                    
                    val coroutineScope = registerViewModel.viewModelScope
                    // Runs on ioDispatcher, like loadSavedEmail, and skips the connectivity check
                    // that the login and register paths make.
                    coroutineScope.launch(
                        ioDispatcher
                    ) { registerViewModel.forgotPassword(emailString) }
                } else if (fragment.showSyncOptions) {
                    val rootView = fragment.requireView()
                    
                    // Login only proceeds when hasInternetConnection returns true. On false
                    // nothing is launched here.
                    val isValid = fragment.hasInternetConnection(rootView, true)
                    
                    if (isValid) {
                        val registerViewModel = fragment.registerViewModel
                        
                        val emailText = binding.emailInput.text
                        val emailString = emailText?.toString() ?: ""
                        
                        val passwordText = binding.passwordInput.text
                        val passwordString = passwordText?.toString() ?: ""
                        
                        val coroutineScope = registerViewModel.viewModelScope
                        // Launched on the scope's default dispatcher rather than ioDispatcher.
                        // Email and password are sent without local validation, even when empty.
                        coroutineScope.launch { registerViewModel.loginLambda(emailString, passwordString) }
                    }
                } else {
                    val rootView = fragment.requireView()
                    
                    val isValid = fragment.hasInternetConnection(rootView, true)
                    
                    if (isValid) {
                        val registerViewModel = fragment.registerViewModel
                        
                        val emailText = binding.emailInput.text
                        val emailString = emailText?.toString() ?: ""
                        
                        val passwordText = binding.passwordInput.text
                        val passwordString = passwordText?.toString() ?: ""
                        
                        // Registration requires a pro account: a non-pro user is sent to the pro
                        // screen and neither field is validated.
                        val isPro = registerViewModel.isProUser()
                        
                        if (!isPro) {
                            val coroutineScope = registerViewModel.viewModelScope
                            coroutineScope.launch { registerViewModel.showProScreenLambda() }
                        } else {
                            val emailPattern = Pattern.compile(
                                "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z\u200c\u200b]{2,})$"
                            )
                            
                            val matcher = emailPattern.matcher(emailString)
                            
                            // Email is checked before password, so a bad address reports only the
                            // email error even when the password is also too short.
                            if (emailString.isEmpty() || !matcher.matches()) {
                                val coroutineScope = registerViewModel.viewModelScope
                                coroutineScope.launch { registerViewModel.invalidEmailLambda() }
                            } else {
                                val passwordLength = passwordString.length
                                
                                // At least six characters are required: 'abcde' (5) launches
                                // invalidPasswordLambda, while 'abcdef' (6) registers.
                                if (passwordLength > 5) {
                                    val coroutineScope = registerViewModel.viewModelScope
                                    coroutineScope.launch { registerViewModel.registerLambda(emailString, passwordString) }
                                } else {
                                    val coroutineScope = registerViewModel.viewModelScope
                                    coroutineScope.launch { registerViewModel.invalidPasswordLambda() }
                                }
                            }
                        }
                    }
                }
            }
            // Forgot-password form: hides the password field, both tabs and the account buttons,
            // leaving the email field, submit and goToLoginBtn. It relabels submit and sets
            // hasPendingSync so the next submit requests a reset.
            2 -> {
                binding.facebookBtn.visibility = View.GONE
                
                binding.logoutBtn.visibility = View.GONE
                
                binding.passwordInput.visibility = View.GONE
                
                // INVISIBLE rather than GONE keeps the layout space of this link and, further
                // down, of the title, so the remaining views do not shift.
                binding.forgotPassword.visibility = View.INVISIBLE
                
                binding.goToLoginBtn.visibility = View.VISIBLE
                
                binding.loginBtn.text = fragment.getString(R.string.recover_password)
                
                binding.skipBtn.visibility = View.GONE
                
                binding.loginAnytime.visibility = View.GONE
                
                binding.delBtn.visibility = View.GONE
                
                binding.syncDisclaimer.visibility = View.GONE
                
                binding.loginView.visibility = View.GONE
                
                binding.registerView.visibility = View.GONE
                
                binding.orLabel.visibility = View.GONE
                
                binding.pageTitle.visibility = View.INVISIBLE
                
                fragment.hasPendingSync = true
            }
            // Back to login: restores the password field, the forgot link, both tabs and the
            // title, and clears hasPendingSync so submit follows the tab state again. logoutBtn is
            // not made visible again, and showSyncOptions and the tab backgrounds are left as they
            // were.
            3 -> {
                binding.facebookBtn.visibility = View.GONE
                
                binding.goToLoginBtn.visibility = View.GONE
                
                binding.passwordInput.visibility = View.VISIBLE
                
                binding.forgotPassword.visibility = View.VISIBLE
                
                binding.loginView.visibility = View.VISIBLE
                
                binding.registerView.visibility = View.VISIBLE
                
                binding.orLabel.visibility = View.GONE
                
                binding.pageTitle.visibility = View.VISIBLE
                
                val arguments = fragment.arguments
                // Missing arguments count as false, so a fragment opened without a bundle takes
                // the else branch.
                val isAfterPro = arguments != null && arguments.getBoolean("IS_AFTER_PRO")
                
                // Only in the after-pro case does the account state matter. With an email account
                // the delete button and disclaimer show; without one, skip and login-anytime show
                // and the disclaimer goes through the hide extension.
                if (isAfterPro) {
                    val registerViewModel = fragment.registerViewModel
                    
                    val hasEmail = RegisterViewModel.hasEmailAccount()
                    
                    if (hasEmail) {
                        binding.delBtn.visibility = View.VISIBLE
                        
                        binding.syncDisclaimer.visibility = View.VISIBLE
                    } else {
                        binding.skipBtn.visibility = View.VISIBLE
                        
                        binding.loginAnytime.visibility = View.VISIBLE
                        
                        val subTextView = binding.syncDisclaimer
                        
                        subTextView.hide()
                    }
                } else {
                    // Outside the after-pro flow the delete button and disclaimer show regardless
                    // of account state.
                    binding.delBtn.visibility = View.VISIBLE
                    
                    binding.syncDisclaimer.visibility = View.VISIBLE
                }
                
                binding.loginBtn.text = fragment.getString(R.string.login_string)
                
                fragment.hasPendingSync = false
            }
            else -> {
                // Login tab, also reached by any clickType other than 0 to 3: setting
                // showSyncOptions routes the next submit to the login branch, and the backgrounds
                // mirror the register tab's.
                fragment.showSyncOptions = true
                
                binding.pageTitle.text = fragment.getString(R.string.login_cta)
                
                binding.loginBtn.text = fragment.getString(R.string.login_string)
                
                binding.loginView.setBackgroundResource(R.drawable.rounded_left_selected)
                
                binding.registerView.setBackgroundResource(R.drawable.rounded_right_unselected)
            }
        }
    }
}
