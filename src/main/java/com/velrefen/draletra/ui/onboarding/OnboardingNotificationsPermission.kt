/*
 * Shows the ask-notifications layout and, when its allow button is tapped, asks the system for
 * POST_NOTIFICATIONS through an activity-result launcher. The result callback is empty, so the
 * page ignores the answer and does not move on by itself.
 */
package com.velrefen.draletra.ui.onboarding

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.AskNotificationsLayoutBinding
import onboarding.AskNotificationsBindingInflater

/** Onboarding page (API 33+) that asks for the notifications permission. */
class OnboardingNotificationsPermission : BaseBindingFragment<AskNotificationsLayoutBinding>() {

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, AskNotificationsBindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The allow button is found by id in the inflated view, and each tap launches the request
        // again.
        view.findViewById<View>(com.twodoor.draletra.R.id.allow_btn).setOnClickListener {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        fun newInstance() = OnboardingNotificationsPermission()
    }
}
