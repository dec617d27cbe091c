/*
 * A full-screen dialog for logging in or registering, and for account and sync actions once an
 * email account exists. onViewCreated attaches the button listeners, a layout listener that hides
 * binding.draletraDude while the keyboard is up, and a subscription observer, then calls
 * updateViews. updateViews switches between the signed-out form and the signed-in account view.
 * Signed-in subscribers see the sync area; other signed-in users see the pro banner instead. The
 * companion helpers show the pro dialog and the sync-account dialog, and the sync-account dialog
 * is kept in syncAccDialog.
 */
package com.velrefen.draletra.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.pro.CompatUtils
import app.queries.RegisterClickListener
import app.queries.RegisterClickListener2
import app.queries.SyncBindingInflater
import app.queries.ViewLifecycleCollector
import app.startup.KeyboardVisibilityListener
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentSyncBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.observeSubscriptionChanges
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.sync.SyncAccDialog
import com.velrefen.draletra.ui.sync.SyncAccFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterFragment : BaseBindingDialogFragment<FragmentSyncBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Kept so that the teardown callbacks can remove it from the view tree observer; it is null
     * when no view existed at setup.
     */
    var layoutListener: KeyboardVisibilityListener? = null
    val registerViewModel: RegisterViewModel by viewModel()
    var showSyncOptions = true
    var hasPendingSync: Boolean = false
    /**
     * Set by showSyncAccDialog to the dialog shown most recently.
     */
    var syncAccDialog: SyncAccDialog? = null

    companion object {
        @JvmStatic
        fun showProDialog(fragment: RegisterFragment) {
            CompatUtils.showProDialog(
                fragment.proHelper,
                fragment.childFragmentManager,
                3,
                ProDialogOrigin.SETTINGS_SCREEN,
            )
        }

        @JvmStatic
        fun showSyncAccDialog(fragment: RegisterFragment, dialogType: Int) {
            val dialog = SyncAccDialog().apply {
                arguments = bundleOf("arg_dialog_type" to dialogType)
            }
            fragment.syncAccDialog = dialog
            // The dialog goes to parentFragmentManager rather than childFragmentManager, so it is
            // shown beside this fragment instead of nested in it. The type travels in the
            // arg_dialog_type argument.
            dialog.show(fragment.parentFragmentManager, "SyncAccDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createBindingView(inflater, container, SyncBindingInflater)
    }

    override fun onDestroyView() {
        // Removal happens before super.onDestroyView, while view still returns the root the
        // listener was added to.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Calls updateViews again on each subscription change while the view lifecycle is active.
        // The _binding check skips the update when no binding is present.
        viewLifecycleOwner.observeSubscriptionChanges(subscriptionManager, false) { _binding?.let { updateViews(it) } }
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleCollector() }

        // Relies on onCreateView having set _binding; the !! throws otherwise.
        val binding = _binding!!
        val parentView = this.view
        // Watches layout changes of the root view while the fragment is shown.
        layoutListener = parentView?.let { content ->
            KeyboardVisibilityListener(content) { isKeyboardVisible, _ -> binding.draletraDude.isVisible = !isKeyboardVisible }.also {
                // The listener is registered on the same root it watches. The returned instance is
                // stored in layoutListener so that teardown can remove it.
                content.viewTreeObserver.addOnGlobalLayoutListener(it)
            }
        }

        // RegisterClickListener takes the fragment first here and for the tabs, but the binding
        // first for the forgot-password and back buttons.
        binding.submitButton.setOnClickListener(RegisterClickListener(this, binding, 1))

        binding.syncButton.setOnClickListener(RegisterClickListener2(this, 0))

        binding.skipButton.setOnClickListener(RegisterClickListener2(this, 1))

        binding.logoutButton.setOnClickListener(RegisterClickListener2(this, 2))

        binding.forgotPasswordButton.setOnClickListener(RegisterClickListener(binding, this, 2))

        binding.backButton.setOnClickListener(RegisterClickListener(binding, this, 3))

        // Sets the initial layout; later calls come from the subscription observer.
        updateViews(binding)
    }

    fun updateViews(binding: FragmentSyncBinding) {
        arguments?.let {
            // The skip button and hint are only ever made visible here, and only when no email
            // account exists. Nothing in this method hides them again.
            if (it.getBoolean("IS_AFTER_PRO") && !RegisterViewModel.hasEmailAccount()) {
                binding.skipButton.isVisible = true
                binding.afterProHint.isVisible = true
            }
        }

        // In the signed-in branch the email field shows the current Parse user's email and cannot
        // be edited. The password, name and tab controls are hidden.
        if (RegisterViewModel.hasEmailAccount()) {
            binding.titleText.text = getString(R.string.login_already)
            binding.emailInput.isVisible = true
            binding.emailInput.setText(ParseUser.getCurrentUser()?.email)
            binding.emailInput.isEnabled = false
            binding.passwordInput.visibility = View.GONE
            binding.confirmPasswordInput.visibility = View.GONE
            binding.backButton.visibility = View.GONE
            binding.forgotPasswordButton.visibility = View.GONE
            binding.submitButton.isVisible = false
            binding.syncButton.isVisible = true
            binding.logoutButton.isVisible = true
            binding.accountHeader.isVisible = true
            binding.nameInput.isVisible = false
            binding.registerTab.isVisible = false
            binding.loginTab.isVisible = false

            // Subscribers get the sync frame with a SyncAccFragment in frameView. Everyone else
            // gets the pro banner with its click listener.
            if (subscriptionManager.isSubscribed()) {
                binding.draletraPremiumView.root.hide()
                binding.draletraPremiumView.root.setOnClickListener(null)
                binding.syncFrame.isVisible = true

                // A fragment is added only when none exists under this tag.
                if (childFragmentManager.findFragmentByTag("SyncAccFragment") == null) childFragmentManager.commit {
                    // The tag check stops repeated updateViews calls, such as those on each
                    // subscription change, from stacking a second SyncAccFragment in frameView.
                    setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
                    add(
                        R.id.frameView,
                        SyncAccFragment().apply {
                            // An empty Bundle gives the child fragment non-null arguments.
                            arguments = Bundle()
                        },
                        "SyncAccFragment"
                    )
                }
            } else {
                // A SyncAccFragment added on an earlier call stays attached here; only its frame
                // is hidden.
                binding.syncFrame.isVisible = false
                binding.draletraPremiumView.root.visibility = View.VISIBLE
                binding.draletraPremiumView.proText.text = getString(R.string.buy_pro_banner_sync)
                binding.draletraPremiumView.root.setOnClickListener(RegisterClickListener2(this, 3))
            }
        } else {
            // In the signed-out branch both tabs are shown, with the confirm-password and name
            // fields hidden. The tab listeners are set again on every call.
            binding.logoutButton.isVisible = false
            binding.titleText.text = getString(R.string.login_cta)
            binding.emailInput.isVisible = true
            binding.passwordInput.isVisible = true
            binding.confirmPasswordInput.isVisible = false
            binding.forgotPasswordButton.isVisible = true
            binding.submitButton.isVisible = true
            binding.syncButton.isVisible = false
            binding.nameInput.isVisible = false
            binding.registerTab.isVisible = true
            binding.loginTab.isVisible = true
            binding.accountHeader.hide()

            binding.registerTab.setOnClickListener(RegisterClickListener(this, binding, 0))

            binding.loginTab.setOnClickListener(RegisterClickListener(this, binding, 4))

        }

        // performClick fires whatever listener the login tab holds, even while the tab is hidden.
        // If no listener was ever set on it, nothing runs.
        binding.loginTab.performClick()
    }
}
