/*
 * Inflates the FAQ layout. After the view is created, it passes the binding to a LambdaCallback
 * built from this fragment and index 25, which does the view setup.
 */
package com.velrefen.draletra.ui.settings.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.DialogFaqBinding
import app.quotes.LambdaCallback

class FAQDialogFragment : BaseBindingFragment<DialogFaqBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, DialogFaqBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built fresh on each onViewCreated, so a recreated view gets its setup run again.
        val setupViews = LambdaCallback(this, 25)
        // Only set up the views while the binding is still attached
        _binding?.let { setupViews.invoke(it) }
    }

    companion object
}
