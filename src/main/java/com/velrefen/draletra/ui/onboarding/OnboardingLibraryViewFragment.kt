/*
 * Shows a radio group of library views and hands each change of its checked button to a
 * LibraryViewRadioListener built with this fragment. The LibraryViewViewModel comes from Koin and
 * is kept both as the Lazy and, through mViewModel, as the resolved instance.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.LibraryViewRadioListener
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.bookshelf.presentation.LibraryViewViewModel
import com.velrefen.draletra.databinding.FragmentOnboardingLibraryViewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Onboarding page where the user picks the library view (bookshelf, carousel or grid). */
class OnboardingLibraryViewFragment : BaseBindingFragment<FragmentOnboardingLibraryViewBinding>() {

    /**
     * Koin's viewModel() delegate returns a Lazy, so the view model is only resolved when
     * mViewModel is first read.
     */
    val viewModel: Lazy<LibraryViewViewModel> = viewModel()
    val mViewModel: LibraryViewViewModel get() = viewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, FragmentOnboardingLibraryViewBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set in onViewCreated, so it is attached again each time the view is
        // recreated.
        binding.libraryViewGroup.setOnCheckedChangeListener(LibraryViewRadioListener(1, this))
    }

    companion object {
        fun newInstance() = OnboardingLibraryViewFragment()
    }
}
