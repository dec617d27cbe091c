package com.velrefen.draletra.ui.pro.helpers

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment

/**
 * Reports the results of onboarding paywalls through the fragment result API.
 */
object OnboardingPaywallResult {

    /**
     * Sends the result for [requestId] to [fragmentManager].
     */
    fun sendResult(fragmentManager: FragmentManager, requestId: Int) {
        // Listeners for "onboarding_paywall_result" read the id under
        // "onboarding_paywall_request_id". Both keys must match on both sides.
        fragmentManager.setFragmentResult(
            "onboarding_paywall_result",
            bundleOf("onboarding_paywall_request_id" to requestId),
        )
    }

    /**
     * Reports the result of a dialog-based paywall presentation to the dialog's parent fragment
     * manager. Nothing is delivered when:
     *  - the dialog carries no request id;
     *  - its activity is changing configuration or finishing;
     *  - its view lifecycle is already destroyed.
     */
    fun deliverResult(dialog: BaseBindingDialogFragment<*>) {
        // The containsKey check is needed because getInt returns 0 for a missing key. Without it,
        // no id would look like request 0.
        val requestId =
            dialog.arguments?.takeIf { it.containsKey("onboarding_paywall_request_id") }
                ?.getInt("onboarding_paywall_request_id")
                ?: return
        // No result is set on a manager whose activity is being recreated or closed.
        if (dialog.activity?.isChangingConfigurations == true) return
        if (dialog.activity?.isFinishing == true) return
        if (dialog.viewLifecycleOwnerLiveData.value?.lifecycle?.currentState ==
            Lifecycle.State.DESTROYED) return
        sendResult(dialog.parentFragmentManager, requestId)
    }
}
