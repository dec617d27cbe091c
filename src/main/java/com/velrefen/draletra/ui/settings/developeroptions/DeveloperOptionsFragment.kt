/*
 * Shows a developer options screen where each of four controls gets a
 * DeveloperOptionsClickListener built from this fragment and its own index, from 0 to 3. The view
 * is inflated through the base class's createView. The listeners are attached in onViewCreated,
 * once the binding exists. showDialog opens a dialog on the parent fragment manager for any code
 * that holds this fragment.
 */
package com.velrefen.draletra.ui.settings.developeroptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.DeveloperOptionsFragmentBinding
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.subscription.SubscriptionManager
import app.debug.DeveloperOptionsClickListener
import org.koin.android.ext.android.inject

class DeveloperOptionsFragment : BaseBindingFragment<DeveloperOptionsFragmentBinding>() {

    /**
     * Koin resolves this lazily on first access, so Koin must already be started before the field
     * is read.
     */
    val googleAdsConsentManager: GoogleAdsConsentManager by inject()

    /**
     * Uses parentFragmentManager, so the dialog belongs to this fragment's host and not to its
     * child fragment manager.
     */
    fun showDialog(dialogFragment: BaseBindingDialogFragment<*>) {
        parentFragmentManager.showDialogFragment(dialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(
        inflater,
        container,
        DeveloperOptionsFragmentBinding::inflate
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The listener picks its action by the index passed in
            forcePro.setOnClickListener(
                DeveloperOptionsClickListener(this@DeveloperOptionsFragment, 0)
            )
            dialogBtn.setOnClickListener(
                DeveloperOptionsClickListener(this@DeveloperOptionsFragment, 1)
            )
            addDiamondsTv.setOnClickListener(
                DeveloperOptionsClickListener(this@DeveloperOptionsFragment, 2)
            )
            adInspectorBtn.apply {
                visibility = View.GONE
                setOnClickListener(
                    DeveloperOptionsClickListener(this@DeveloperOptionsFragment, 3)
                )
            }
        }
    }
}
