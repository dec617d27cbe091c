/*
 * Lists recommended books in a three-column grid fed by the shared view model's booksState flow.
 * The loading flag is raised when collection starts and cleared on each list emission and on every
 * resume. Both the deny and import buttons only advance the onboarding. The adapter lives as long
 * as the fragment, so it is detached from the RecyclerView when the view is destroyed.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingRecommendedBooksBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingRecommendedBooksRVAdapter
import onboarding2.RecommendedBooksHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingRecommendedBooksFragment :
    BaseBindingFragment<FragmentOnboardingRecommendedBooksBinding>() {
    val viewModel: OnboardingV2ViewModel by activityViewModel()

    /**
     * Built once per fragment instance, so it outlives any single view and keeps its list across
     * view recreation.
     */
    val booksAdapter = OnboardingRecommendedBooksRVAdapter(RecommendedBooksHandler(this, 1))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingRecommendedBooksBinding::inflate)

    override fun onResume() {
        super.onResume()
        // Clears the loading flag on each resume, whether or not books have arrived yet.
        viewModel.setLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionRow.questionText.setText(R.string.onboarding_v2_recommended_books_question)
        binding.booksRv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.booksRv.adapter = booksAdapter

        // Both buttons go on to the next page of the onboarding.
        binding.denyActionTv.setOnClickListener {
            viewModel.nextStep()
        }
        binding.importBooksBtn.setOnClickListener {
            viewModel.nextStep()
        }

        // Collection is tied to the view lifecycle, so it stops in onDestroyView and restarts with
        // the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setLoading(true)
            // Rebuilds the whole list each time the recommended books change; a picked book
            // leaves the list.
            viewModel.booksState
                .collect { books ->
                    booksAdapter.submitList(books)
                    viewModel.setLoading(false)
                }
        }
    }

    override fun onDestroyView() {
        // Detaching here keeps the adapter, which lives on in this fragment, from holding the
        // destroyed RecyclerView.
        binding.booksRv.adapter = null
        super.onDestroyView()
    }
}
