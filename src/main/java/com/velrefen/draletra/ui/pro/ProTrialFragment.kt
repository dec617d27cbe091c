/*
 * Shows a full-screen trial dialog whose billing text includes the formatted price of the package
 * currently selected in the billing API. View setup reads that price synchronously, fills in the
 * text and connects the trial, close, terms and privacy buttons to private handlers. Close
 * dismisses the dialog, and terms and privacy open fixed URLs through an implicit VIEW intent.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentProTrialBinding
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import org.koin.android.ext.android.inject

class ProTrialFragment : BaseBindingDialogFragment<FragmentProTrialBinding>(
    DialogStyle.FULLSCREEN,
) {
    private val billingApi: AppBillingApi by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, FragmentProTrialBinding::inflate)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Read once when the view is created. The value is null when no package is selected or the
        // package has no product, and the text is not refreshed if the selection changes later.
        val formattedPrice = billingApi.getSelectedPackage()?.product?.getFormattedPrice()

        // String.format inserts the price into the string resource's placeholder, using the
        // default locale.
        requireBinding().billedWhenView.text =
            String.format(
                getString(R.string.locked_dialog_trial_button),
                formattedPrice,
            )

        requireBinding().getProBtn.setOnClickListener {
            onTrialClicked(it)
        }
        requireBinding().closeBtn.setOnClickListener {
            onCloseClicked(it)
        }
        requireBinding().termsBtn.setOnClickListener {
            onTermsClicked(it)
        }
        requireBinding().privacyBtn.setOnClickListener {
            onPrivacyClicked(it)
        }
    }

    private fun onTrialClicked(it: View) {
        // When the fragment is detached, activity is null and the block is skipped entirely.
        activity?.runOnUiThread {
            doNothing()
        }
    }

    private fun doNothing() {
        // Do nothing
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    private fun onTermsClicked(it: View) {
        openUrl("https://app.example/terms-of-use/")
    }

    private fun onPrivacyClicked(it: View) {
        openUrl("https://app.example/privacy-policy/")
    }

    /**
     * The system chooses which app handles the VIEW intent for the given URL.
     */
    private fun openUrl(url: String) {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
        startActivity(intent)
    }
}
