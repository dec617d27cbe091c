/*
 * Runs onboarding as a full-screen, non-cancelable dialog that hosts a ViewPager of step pages,
 * with one continue button, one skip link and a dots indicator. The fragment keeps its own
 * currentPage index and only changes the pager position from its button handlers. The continue
 * handler decides per page whether to advance, reject an invalid email or show a paywall once.
 * goToNextPage then reconfigures the buttons for the page being entered and reports step
 * completion and step views to analytics. On the referral page, skip records completion, marks the
 * user onboarded and opens MainActivity.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.addKeyboardVisibilityListener
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentOnboardingBinding
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.hide
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.showView
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding.adapter.OnboardingAdapter
import com.velrefen.draletra.ui.onboarding.analytics.OnboardingAnalytics
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class OnboardingFragment : BaseBindingDialogFragment<FragmentOnboardingBinding>(DialogStyle.FULLSCREEN) {

    private val remoteConfig: FirebaseRemoteConfig by inject()
    private val analytics: OnboardingAnalytics by inject()
    /**
     * Assigned in onViewCreated; the keyboard callback and the button handlers all reach pages
     * through it.
     */
    lateinit var adapter: OnboardingAdapter
    /**
     * Makes the paywall appear at most once: its callback clicks continue again, and with this
     * flag set the handler falls through to goToNextPage.
     */
    private var paywallShown = false
    /**
     * Index into the list from createPages; changed only by goToNextPage and the first skip
     * handler, which move the pager to match.
     */
    private var currentPage = 0
    /**
     * Kept so the layout listener can be detached from the view tree when the view goes away.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        globalLayoutListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    private fun addKeyboardListener() {
        globalLayoutListener = view?.addKeyboardVisibilityListener { isVisible, height ->
            onKeyboardVisibilityChanged(isVisible, height)
        }
    }

    private fun onKeyboardVisibilityChanged(isVisible: Boolean, height: Int?) {
        // Reads the pager's live position rather than currentPage; only the email page hides
        // continue while the keyboard is open, so the button does not cover the input.
        val currentFragment = adapter.getFragment(binding.viewPager.currentItem)
        if (currentFragment is OnboardingEmailFragment) {
            binding.continueBtn.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    private fun trackPageExit(fragments: List<Fragment>, page: Int) {
        // getOrNull makes an out-of-range page a silent no-op instead of an exception.
        val fragment = fragments.getOrNull(page) ?: return
        analytics.trackStepCompleted(page, getPageName(fragment))
    }

    private fun trackPageEnter(fragments: List<Fragment>, page: Int) {
        val fragment = fragments.getOrNull(page) ?: return
        analytics.trackStepViewed(page, getPageName(fragment))
    }

    /**
     * Completion is tracked for the old index before the increment and the view for the new index
     * after it, so both events carry the right step.
     */
    private fun goToNextPage(fragments: List<Fragment>) {
        binding.skipTv.hide()
        trackPageExit(fragments, currentPage)
        currentPage++
        binding.viewPager.setCurrentItem(currentPage, true)
        trackPageEnter(fragments, currentPage) // Track entering next page

        // Listeners set here replace the ones from onViewCreated. From the email page on, skip
        // advances one page instead of jumping to the summary. On the referral page, continue
        // opens ReferralDialog instead of advancing.
        when (val nextFragment = fragments[currentPage]) {
            is OnboardingSummaryFragment -> {
                adapter.populateSummary()
            }

            is OnboardingMeetBlooFragment -> {
                // The page drives progress itself through the listener set in createPages, which
                // clicks this hidden button; the continue handler makes it visible again.
                binding.continueBtn.hide()
            }

            is OnboardingEmailFragment -> {
                binding.skipTv.showView()
                binding.skipTv.setOnClickListener {
                    goToNextPage(fragments)
                }
                binding.continueBtn.setText(R.string.settings_subscribe)
                addKeyboardListener()
            }

            is OnboardingReferralFragment -> {
                binding.skipTv.showView()
                binding.continueBtn.setText(R.string.continue_)
                binding.continueBtn.setOnClickListener {
                    ReferralDialog.newInstance()
                        .show(childFragmentManager, "ReferralDialog")
                }
                binding.skipTv.setOnClickListener {
                    // The finishing steps run in order inside lifecycleScope. MainActivity starts
                    // only after the onboarded flags are written, and the host activity is then
                    // finished so back does not return here.
                    lifecycleScope.launch {
                        trackPageExit(fragments, currentPage)
                        analytics.trackOnboardingCompleted()
                        FirebaseUserProperties().setOnboarded(true)
                        adapter.refreshFragments()
                        dataStoreManager.userOnboarded(true)
                        startActivity(MainActivity.newIntent(requireActivity()))
                        activity?.finish()
                    }
                }
            }

            else -> {
                binding.continueBtn.setText(R.string.button_continue)
            }
        }
    }

    private fun createPages(): List<Fragment> {
        val onboardingFragment1 = OnboardingFragment1.newInstance()
        val onboardingDraletraHelpFragment = OnboardingDraletraHelpFragment.newInstance()
        val onboardingFragment2 = OnboardingFragment2.newInstance()
        val onboardingSuperpowerFragment = OnboardingSuperpowerFragment.newInstance()
        val onboardingFragment3 = OnboardingFragment3.newInstance()
        val onboardingLoseMoneyFragment = OnboardingLoseMoneyFragment.newInstance()
        val onboardingFragment4 = OnboardingFragment4.newInstance()
        val onboardingMeetBlooFragment = OnboardingMeetBlooFragment.newInstance().apply {
            // performClick runs the continue handler even while the button is hidden, so the
            // MeetBloo branch there handles this page.
            setOnContinueListener { this@OnboardingFragment.binding.continueBtn.performClick() }
        }
        val fragments = mutableListOf(
            onboardingFragment1,
            onboardingDraletraHelpFragment,
            onboardingFragment2,
            onboardingSuperpowerFragment,
            onboardingFragment3,
            onboardingLoseMoneyFragment,
            onboardingFragment4,
            onboardingMeetBlooFragment,
            OnboardingSummaryFragment.newInstance(),
            OnboardingEmailFragment.newInstance(),
            OnboardingReferralFragment.newInstance(),
        )
        // On API 33+ a notifications page is inserted at index 5, before the lose-money page, and
        // shifts every later page. For example, the summary moves from index 8 to 9 and the list
        // grows from 11 to 12. This is why pages are located by type, not by fixed index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragments.add(5, OnboardingNotificationsPermission.newInstance())
        }
        return fragments
    }

    /**
     * True only when all five hold: a dialog can be shown, the user is not subscribed, the page is
     * the summary, onboarding is enabled, and onboardingPaywallsVisibility.showOnboardingPaywall
     * is false.
     */
    private fun shouldShowPaywall(fragments: List<Fragment>, currentPage: Int): Boolean =
        canShowDialog() && !subscriptionManager.isSubscribed()
                && fragments[currentPage] is OnboardingSummaryFragment
                && DraletraApp.isOnboardingEnabled()
                && !remoteConfig.onboardingPaywallsVisibility.showOnboardingPaywall

    /**
     * Stable analytics names per page type; an unlisted type falls back to its class simple name.
     */
    private fun getPageName(fragment: Fragment): String = when (fragment) {
        is OnboardingFragment1 -> "intro"
        is OnboardingDraletraHelpFragment -> "draletra_help"
        is OnboardingFragment2 -> "yearly_goal"
        is OnboardingSuperpowerFragment -> "superpower"
        is OnboardingFragment3 -> "daily_goal"
        is OnboardingLoseMoneyFragment -> "lose_money"
        is OnboardingNotificationsPermission -> "notifications_permission"
        is OnboardingFragment4 -> "reading_time"
        is OnboardingMeetBlooFragment -> "meet_bloo"
        is OnboardingSummaryFragment -> "summary"
        is OnboardingEmailFragment -> "email"
        is OnboardingReferralFragment -> "referral"
        else -> fragment.javaClass.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, FragmentOnboardingBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so the user leaves only
        // through the referral skip path.
        isCancelable = false

        val fragments = createPages()

        adapter = OnboardingAdapter(childFragmentManager, fragments)
        binding.viewPager.adapter = adapter
        // A limit above the page count keeps every page alive off screen, so the adapter can fill
        // the summary and trigger page actions before those pages are shown.
        binding.viewPager.offscreenPageLimit = fragments.size + 1
        binding.dotsIndicator.setViewPager(binding.viewPager)
        // Dots cannot change the page, which keeps the pager in step with currentPage.
        binding.dotsIndicator.dotsClickable = false

        analytics.trackOnboardingStarted()
        trackPageEnter(fragments, currentPage)

        binding.skipTv.setOnClickListener {
            binding.skipTv.hide()
            analytics.trackOnboardingSkipped()
            binding.continueBtn.text = getString(R.string.button_continue)
            // Jumps straight to the summary with default values. No completion is tracked for the
            // page being left; only the view of the summary is recorded.
            currentPage = fragments.indexOfFirst { it is OnboardingSummaryFragment }
            binding.viewPager.setCurrentItem(currentPage, true)
            adapter.populateSummaryDefault()
            adapter.launchFragment4Action()
            trackPageEnter(fragments, currentPage)
        }

        binding.continueBtn.setOnClickListener {
            binding.skipTv.hide()
            binding.continueBtn.showView()
            // Branch order matters: MeetBloo always advances, an invalid email blocks before the
            // paywall check, and the paywall branch does not advance by itself.
            when {
                fragments[currentPage] is OnboardingMeetBlooFragment -> {
                    adapter.launchFragment4Action()
                    goToNextPage(fragments)
                }
                fragments[currentPage] is OnboardingEmailFragment && !adapter.isEmailValid() -> {
                    showMessageRes(R.string.onboarding_email_invalid)
                    // Skip was hidden at the start of the handler, so it is shown again to let the
                    // user bypass the email.
                    binding.skipTv.showView()
                }
                !paywallShown && shouldShowPaywall(fragments, currentPage) -> {
                    proHelper.showPaywallWithCallback(PaywallPlacement.DefaultOnboarding, childFragmentManager) {
                        binding.continueBtn.performClick()
                    }
                    paywallShown = true
                }
                else -> goToNextPage(fragments)
            }
        }
    }

    companion object {
        fun newInstance(): OnboardingFragment {
            return OnboardingFragment()
        }
    }
}
