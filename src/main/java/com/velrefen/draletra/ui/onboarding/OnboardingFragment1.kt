package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrefen.draletra.R

/**
 * The first screen of the onboarding flow.
 */
class OnboardingFragment1 : Fragment() {

    /**
     * Each factory call returns a fresh fragment with an empty arguments bundle, so arguments is
     * never null.
     */
    companion object {
        /**
         * Creates a new instance of [OnboardingFragment1] with default arguments.
         */
        fun newInstance() = OnboardingFragment1().apply {
            arguments = Bundle()
        }
    }

    /**
     * Called to do initial creation of the fragment.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Called to inflate the fragment's view layout.
     * @param inflater The LayoutInflater object that can be used to inflate views
     * @param container The parent view that the fragment's UI should be attached to
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here
     * @return The root view for the fragment's layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing the container supplies layout params, while false leaves attaching the view to
        // the fragment manager.
        return inflater.inflate(R.layout.fragment_onboarding_1, container, false)
    }
}
