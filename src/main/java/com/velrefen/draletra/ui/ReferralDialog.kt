/*
 * Fullscreen dialog for entering a referral. newInstance builds it with a "SHOW_DONT_SHOW_AGAIN"
 * argument set to false. Once the view exists, dismissing calls dismissDialog, the button runs
 * submitReferral, and the title is drawn as gradient shader text. Completion is recorded only when
 * the referral box is checked.
 */
package com.velrefen.draletra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogReferralBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReferralDialog : BaseBindingDialogFragment<DialogReferralBinding>(
    style = DialogStyle.FULLSCREEN
) {

    companion object {
        fun newInstance(): ReferralDialog {
            val fragment = ReferralDialog()
            val args = Bundle().apply {
                // The flag is stored as false here and is read back through the fragment's
                // arguments.
                putBoolean("SHOW_DONT_SHOW_AGAIN", false)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun submitReferral() {
        // An unchecked box makes the tap do nothing, so no completion is recorded.
        if (binding.referralBox.isChecked) {
            // lifecycleScope cancels this work if the dialog's lifecycle is destroyed first.
            lifecycleScope.launch {
                MigrationOrchestrator.markReferralCompleted()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, DialogReferralBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once in a local, so the listeners and coroutine below all use this same
        // binding.
        val binding = this.binding

        setDismissCallback {
            dismissDialog()
        }

        binding.referralButton.setOnClickListener {
            submitReferral()
        }

        // Runs on the main dispatcher, so the view and resource calls happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            // A single item: the title string at size 18, shaded between two colours, with
            // maxWidthRatio 0.8.
            binding.referralTitle.setShaderItems(
                items = listOf(
                    ShaderItem(
                        text = getString(R.string.referral_title),
                        textSize = 18,
                        gradientColors = listOf(
                            requireContext().getColor(R.color.analytics_primary_start),
                            requireContext().getColor(R.color.analytics_primary_end)
                        ),
                        maxWidthRatio = 0.8F,
                    )
                ),
                start = false
            )
        }
    }
}
