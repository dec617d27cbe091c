/*
 * Lets the user choose how the library is displayed during onboarding, using three option cards:
 * bookshelf, carousel and grid. configureOption gives each card its title, preview image, click
 * handling and a radio-button accessibility role. The selected state comes back through
 * OnboardingV2ViewModel.userChoices, and setOptionState applies it to all three cards. Only the
 * bookshelf card is enabled and only it records a choice, so carousel and grid are shown but
 * cannot be picked.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2LibraryOptionBinding
import com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Onboarding library option screen.
 */
internal class OnboardingLibraryOptionFragment : BaseBindingFragment<FragmentOnboardingV2LibraryOptionBinding>() {

    val onboardingViewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2LibraryOptionBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.questionRow.questionText.text = getString(R.string.onboarding_v2_library_option_question)

        configureOption(
            optionBinding = binding.bookshelfOption,
            view = LibraryView.BOOKSHELF,
            titleRes = R.string.onboarding_v2_library_option_bookshelf,
            previewRes = R.drawable.bookshelf_widget_preview,
        )
        configureOption(
            optionBinding = binding.carouselOption,
            view = LibraryView.CAROUSEL,
            titleRes = R.string.onboarding_v2_library_option_carousel,
            previewRes = R.drawable.onboarding_library_carousel,
        )
        configureOption(
            optionBinding = binding.gridOption,
            view = LibraryView.GRID,
            titleRes = R.string.onboarding_v2_library_option_grid,
            previewRes = R.drawable.onboarding_library_grid,
        )

        // While the view is started, each distinct libraryView value re-marks all three cards. The
        // card matching the stored choice is checked and the others are unchecked. Carousel and
        // grid are always passed as disabled, while bookshelf stays enabled.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                onboardingViewModel.userChoices.map { it.libraryView }
                    .distinctUntilChanged()
                    .collect { selectedView ->
                        setOptionState(binding.bookshelfOption, selectedView == LibraryView.BOOKSHELF, false)
                        setOptionState(binding.carouselOption, selectedView == LibraryView.CAROUSEL, true)
                        setOptionState(binding.gridOption, selectedView == LibraryView.GRID, true)
                    }
            }
        }

        binding.continueBtn.setOnClickListener {
            onboardingViewModel.nextStep()
        }
    }

    /**
     * The title string is also used as the card's content description, so screen readers read the
     * same label that is shown.
     */
    private fun configureOption(
        optionBinding: ItemOnboardingV2LibraryOptionBinding,
        view: LibraryView,
        titleRes: Int,
        previewRes: Int,
    ) {
        optionBinding.titleText.setText(titleRes)
        optionBinding.previewImage.setImageResource(previewRes)
        optionBinding.root.contentDescription = getString(titleRes)
        optionBinding.root.setOnClickListener {
            // Clicks on any option other than BOOKSHELF return without changing the choices. This
            // matches the disabled state given to carousel and grid.
            if (view != LibraryView.BOOKSHELF) return@setOnClickListener
            // The choice is stored only in the view model. The card's checked look changes when
            // the userChoices collector above sees the new value.
            onboardingViewModel.updateChoices { it.copy(libraryView = view) }
        }
        // Announce each option as a radio button for accessibility services
        ViewCompat.setAccessibilityDelegate(
            optionBinding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = "android.widget.RadioButton"
                    info.isCheckable = true
                    // The checked state is read from the root each time node info is built, so it
                    // reflects the most recent setOptionState call.
                    info.isChecked = optionBinding.root.isChecked
                }
            },
        )
    }

    /**
     * The root's checked state and the check icon's selected state both follow isSelected.
     * isDisabled is inverted into the root's isEnabled.
     */
    private fun setOptionState(
        optionBinding: ItemOnboardingV2LibraryOptionBinding,
        isSelected: Boolean,
        isDisabled: Boolean,
    ) {
        optionBinding.root.apply {
            setChecked(isSelected)
            isEnabled = !isDisabled
        }
        optionBinding.checkImage.isSelected = isSelected
    }
}
