/*
 * Hosts a multi-page onboarding flow in a ViewPager2 whose pages come from the activity-scoped
 * view model's page list, mapped through a screen-to-factory table. Swiping is disabled, so the
 * pager moves only when a navigation state collected from the view model is applied. Back presses,
 * skip taps, settled-page events and paywall results go back to the view model, always tagged with
 * the pager's current position. The top bar's visibility, back and skip buttons and animated
 * progress are recomputed for each page shown. A window-insets listener restores the focused text
 * field and its selection after the keyboard resizes the pager.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2Binding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingVPAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.*
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingV2Fragment : BaseBindingFragment<FragmentOnboardingV2Binding>() {

    /**
     * Scoped to the activity rather than this fragment, so the page screens can share the same
     * view model instance.
     */
    val viewModel: OnboardingV2ViewModel by viewModel(ownerProducer = { requireActivity() })

    // Pages counted by the progress bar.
    private val pageOrder = lazy { viewModel.pages.filter { it.screen !in hiddenNavigationScreens } }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2Binding::inflate)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Screens with no entry in pageFactories are dropped here, and the adapter receives the
        // factory lambdas, not fragment instances.
        val fragments = viewModel.pages.mapNotNull { page -> pageFactories[page.screen] }
        binding.onboardingV2Vp.adapter = OnboardingVPAdapter(childFragmentManager, lifecycle, ArrayList(fragments))
        // Disables swiping, so page changes come only from setCurrentItem in applyState.
        binding.onboardingV2Vp.setUserInputEnabled(false)
        preserveInputFocusOnKeyboardResize(binding.onboardingV2Vp)
        binding.onboardingV2Vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateNavigation(position)
                // An unanimated jump leaves the pager idle, so the page counts as settled at once;
                // during a scroll, onPageScrollStateChanged reports it instead when the pager
                // reaches idle.
                if (isResumed && binding.onboardingV2Vp.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    viewModel.onPageSettled(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Events while not resumed are skipped; onResume reports the settled page on
                // return.
                if (!isResumed) return
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    viewModel.onPageSettled(binding.onboardingV2Vp.currentItem)
                }
            }
        })

        // Sets up the top bar for the first page, because no page-selected event may be delivered
        // for it.
        updateNavigation(binding.onboardingV2Vp.currentItem)

        // Registered with the view lifecycle owner, so the callback is removed with the view; it
        // is always enabled, so the system back press is never handled by default here.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed(binding.onboardingV2Vp.currentItem)
                }
            },
        )

        // The on-screen back button and the system back press both go to the same view model call
        // with the current position.
        binding.topBar.backBtn.setOnClickListener { viewModel.onBackPressed(binding.onboardingV2Vp.currentItem) }
        binding.topBar.skipTv.setOnClickListener { viewModel.onSkipClicked(binding.onboardingV2Vp.currentItem) }

        // ---- Navigation hand-off --------------------------------------
        // Applies each navigation state emitted by the ViewModel to the ViewPager.
        viewModel.navigationState
            .onEach { applyState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Receive the paywall result and forward it to the ViewModel.
        childFragmentManager.setFragmentResultListener(
            "onboarding_paywall_result",
            viewLifecycleOwner,
        ) { _, bundle ->
            // OnboardingPaywallResult sends the id of the paywall request that closed.
            viewModel.onPaywallFinished(requestId = bundle.getInt("onboarding_paywall_request_id"))
        }

        // Each collection runs in the view lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            OnboardingStartedCollection(this@OnboardingV2Fragment).run()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            OnboardingResumedCollection(this@OnboardingV2Fragment).run()
        }

        binding.completionRetry.setOnClickListener { _: View ->
            viewModel.closeClicked()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            OnboardingStartedCollectionSecond(this@OnboardingV2Fragment).run()
        }
    }

    override fun onStart() {
        // Reapplies the latest state in case the pager drifted from it while the fragment was
        // stopped.
        super.onStart()
        // Restore the pager to the current navigation state.
        applyState(viewModel.navigationState.value)
    }

    override fun onResume() {
        super.onResume()
        // Reports the current page because settle events are ignored while the fragment is not
        // resumed.
        viewModel.onPageSettled(binding.onboardingV2Vp.currentItem)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation helpers
    ///////////////////////////////////////////////////////////////////////////

    private fun updateNavigation(position: Int) {
        // getOrNull leaves currentScreen null for a position past the page list, which hides the
        // top bar.
        val currentScreen = viewModel.pages.getOrNull(position)?.screen

        // The bar is hidden while the flow is finishing and on screens listed in
        // hiddenNavigationScreens.
        val isVisible = !viewModel.navigationState.value.isFinishing &&
                currentScreen != null &&
                currentScreen !in hiddenNavigationScreens

        binding.topBar.root.isVisible = isVisible
        if (!isVisible) return

        binding.topBar.backBtn.isVisible = viewModel.canGoBack(position)
        binding.topBar.skipTv.isVisible = currentScreen in backNavigationScreens

        val step = pageOrder.value
        // Found in pageOrder because a hidden screen returned early above, and pageOrder contains
        // every page whose screen is not hidden.
        val currentIndex = step.indexOf(viewModel.pages[position])
        // Integer division from 1-based position: with 20 counted pages and index 4, progress is 5
        // * 100 / 20 = 25; with 3 pages, the first shows 33 and the last 100.
        val targetProgress = (currentIndex + 1) * 100 / step.size
        // Animates from the bar's present progress to the target over 250 ms, so moving back makes
        // the bar shrink.
        ObjectAnimator.ofInt(binding.topBar.progressBar, "progress", binding.topBar.progressBar.progress, targetProgress)
            .setDuration(250)
            .start()
    }

    fun applyState(state: OnboardingNavigationState) {
        // isInvisible keeps the pager's layout space while hiding it during finishing.
        binding.onboardingV2Vp.isInvisible = state.isFinishing
        // Only move the pager when it differs from the state's position.
        val target = state.pageIndex
        if (binding.onboardingV2Vp.currentItem != target) {
            // Unanimated, so the page-change callback sees an idle scroll state and reports the
            // page as settled at once.
            binding.onboardingV2Vp.setCurrentItem(target, /* animate = */ false)
        }
        // Called even when the page did not change, because no page-selected callback fires in
        // that case.
        updateNavigation(target)
    }

    // Keeps the focused input and its selection when the keyboard resizes the pager.
    private fun preserveInputFocusOnKeyboardResize(pager: ViewPager2) {
        // Captured by the listener lambda, so it persists across inset dispatches and is shared
        // only by this listener.
        var lastImeBottom = 0
        ViewCompat.setOnApplyWindowInsetsListener(pager) { _, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Acts only when the keyboard height changes, not on every inset dispatch.
            if (imeBottom != lastImeBottom) {
                lastImeBottom = imeBottom
                val editText = pager.findFocus() as? EditText
                if (editText != null) {
                    // Position and selection are read before the resize layout, which can clear
                    // focus.
                    val position = pager.currentItem
                    val selectionStart = editText.selectionStart
                    val selectionEnd = editText.selectionEnd
                    pager.doOnNextLayout {
                        // Skips restoring if the pager moved to another page before the layout
                        // ran.
                        if (pager.currentItem == position) {
                            // Restores only if this field is still attached, has lost focus, and
                            // no other text field has taken it.
                            if (editText.isAttachedToWindow &&
                                !editText.hasFocus() &&
                                pager.findFocus() !is EditText
                            ) {
                                editText.requestFocus()
                                // A negative value means the field reported no selection, so only
                                // focus is restored.
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    val length = editText.text.length
                                    // Clamps to the current text length: a saved selection of
                                    // 10..12 in text now 8 long becomes 8..8.
                                    editText.setSelection(
                                        selectionStart.coerceAtMost(length),
                                        selectionEnd.coerceAtMost(length),
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Returned unchanged, so the insets are not consumed and still reach the pager.
            insets
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Statics
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        // Screens on which the navigation panel is hidden.
        val hiddenNavigationScreens = setOf(
            OnboardingScreen.WELCOME,
            OnboardingScreen.PERSONALIZATION,
            OnboardingScreen.SUMMARY,
        )

        /**
         * Screens on which the skip button is shown.
         */
        val backNavigationScreens = setOf(
            OnboardingScreen.AGE,
            OnboardingScreen.GIFT,
            OnboardingScreen.NAME,
            OnboardingScreen.EMAIL,
            OnboardingScreen.FRIENDS,
            OnboardingScreen.RECOMMENDED_BOOKS,
            OnboardingScreen.GOODREADS_IMPORT,
        )

        // Mapping screen → fragment factory; screens without an entry get no page.
        val pageFactories: Map<OnboardingScreen, () -> Fragment> = mapOf(
            OnboardingScreen.WELCOME to { OnboardingWelcomeFragment() },
            OnboardingScreen.ACHIEVE to { OnboardingAchieveFragment() },
            OnboardingScreen.INFO to { OnboardingInformationFragment() },
            OnboardingScreen.BOOKS_GOAL to { OnboardingBooksGoalFragment() },
            OnboardingScreen.READING_LEVEL to { OnboardingReadingLevelFragment() },
            OnboardingScreen.TIME_GOAL to { OnboardingReadingTimeFragment() },
            OnboardingScreen.RELATIONSHIP to { OnboardingReadingRelationshipFragment() },
            OnboardingScreen.TROUBLING_HABITS to { OnboardingTroublingHabitsFragment() },
            OnboardingScreen.CHALLENGES to { OnboardingReadingChallengesFragment() },
            OnboardingScreen.OBSTACLE to { OnboardingBiggestObstacleFragment() },
            OnboardingScreen.FEELING to { OnboardingReadingFeelingFragment() },
            OnboardingScreen.AGE to { OnboardingAgeFragment() },
            OnboardingScreen.TRAFFIC_SOURCE to { OnboardingTrafficSourceFragment() },
            OnboardingScreen.GIFT to { OnboardingGiftFragment() },
            OnboardingScreen.NAME to { OnboardingNameFragment() },
            OnboardingScreen.EMAIL to { OnboardingEmailFragment() },
            OnboardingScreen.PERSONALIZATION to { OnboardingPreparingFragment() },
            OnboardingScreen.FRIENDS to { OnboardingFriendsFragment() },
            OnboardingScreen.MOTIVATION to { OnboardingMotivationFragment() },
            OnboardingScreen.RECOMMENDED_BOOKS to { OnboardingRecommendedBooksFragment() },
            OnboardingScreen.LIBRARY_OPTION to { OnboardingLibraryOptionFragment() },
            OnboardingScreen.GOODREADS_IMPORT to { OnboardingGoodreadsImportFragment() },
            OnboardingScreen.ALARM to { OnboardingAlarmFragment() },
            OnboardingScreen.SUMMARY to { OnboardingSummaryFragment() },
        )
    }

}
