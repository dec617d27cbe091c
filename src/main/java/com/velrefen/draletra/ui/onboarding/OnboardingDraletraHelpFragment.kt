/*
 * Onboarding page listing five help offers in a RecyclerView, logging each choice to Firebase
 * Analytics and, on request, passing the adapter's joined checked indices to
 * dataStoreManager.readLastEmail. onViewCreated must have run before saveSelectedHelpItem, since
 * that method reads the adapter the view setup installs.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentBooklyhelpOnboardingBinding
import com.velrefen.draletra.ui.onboarding.adapter.DraletraHelpRVAdapter
import com.velrefen.draletra.ui.onboarding.models.DraletraHelpModel
import kotlinx.coroutines.launch

class OnboardingDraletraHelpFragment :
    BaseBindingFragment<FragmentBooklyhelpOnboardingBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createView(
        inflater,
        container,
        FragmentBooklyhelpOnboardingBinding::inflate
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener sends each chosen item's text straight to analytics; nothing is stored
        // until saveSelectedHelpItem is called.
        with(binding.recyclerView) {
            adapter = DraletraHelpRVAdapter(
                context = requireContext(),
                items = createHelpModels(),
                listener = { trackHelpChosen(it) }
            )
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    fun saveSelectedHelpItem() {
        lifecycleScope.launch {
            // The cast throws if no adapter of this type is set, so this must not run before
            // onViewCreated.
            val adapter = binding.recyclerView.adapter as DraletraHelpRVAdapter
            dataStoreManager.readLastEmail(adapter.joinCheckedIndices())
        }
    }

    /**
     * getString needs the fragment attached, which holds here because this is only called from
     * onViewCreated.
     */
    private fun createHelpModels() = listOf(
        DraletraHelpModel(getString(R.string.onboarding_booklyhelp_offer1)),
        DraletraHelpModel(getString(R.string.onboarding_booklyhelp_offer2)),
        DraletraHelpModel(getString(R.string.onboarding_booklyhelp_offer3)),
        DraletraHelpModel(getString(R.string.onboarding_booklyhelp_offer4)),
        DraletraHelpModel(getString(R.string.onboarding_booklyhelp_offer5))
    )

    /**
     * The event name and the parameter key are both DraletraHelpChosen. The value is the text the
     * adapter passes in.
     */
    private fun trackHelpChosen(itemText: String) {
        Firebase.analytics.logEvent(
            "DraletraHelpChosen"
        ) { param("DraletraHelpChosen", itemText) }
    }

    companion object {
        fun newInstance() = OnboardingDraletraHelpFragment()
    }
}
