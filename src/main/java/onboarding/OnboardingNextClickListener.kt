/*
 * Handles both the skip and the continue buttons of the onboarding pager, and the constructor used
 * fixes which branch onClick takes. Skipping jumps to the summary page and fills in a default
 * daily reminder before showing that page. Continuing checks the email page and may show a paywall
 * once on the summary page; otherwise it advances through fragment.showNextPage. The shared state
 * lives on the fragment: currentPosition, paywallShown and the adapter's fragments are read and
 * updated here.
 */
package onboarding

import android.text.format.DateFormat
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.databinding.FragmentOnboardingBinding
import com.velrefen.draletra.databinding.FragmentOnboardingEmailBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment4
import com.velrefen.draletra.ui.onboarding.OnboardingMeetBlooFragment
import com.velrefen.draletra.ui.onboarding.OnboardingSummaryFragment
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import io.realm.RealmList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// mode 0 skips straight to the summary page, mode 1 continues to the next page
class OnboardingNextClickListener private constructor(
  val mode: Int,
  val binding: FragmentOnboardingBinding,
  val fragment: OnboardingFragment,
  val items: ArrayList<Fragment>,
) : View.OnClickListener {

  /**
   * The two public constructors differ only in parameter order: fragment before items gives mode
   * 0, and items before fragment gives mode 1, so the argument order at the call site selects the
   * behaviour.
   */
  constructor(
    binding: FragmentOnboardingBinding,
    fragment: OnboardingFragment,
    items: ArrayList<Fragment>,
  ) : this(0, binding, fragment, items)

  constructor(
    binding: FragmentOnboardingBinding,
    items: ArrayList<Fragment>,
    fragment: OnboardingFragment,
  ) : this(1, binding, fragment, items)

  public override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        binding.skipTv.hide()
        fragment.analytics.value.trackOnboardingSkipped()
        binding.continueBtn.text = fragment.getString(R.string.continue_btn_text)
        var summaryIndex: Int = -1
        // Takes the first summary page; if there is none, summaryIndex stays -1.
        for ((index, item) in items.withIndex()) {
          if (item is OnboardingSummaryFragment) {
            summaryIndex = index
            break
          }
        }
        fragment.currentPosition = summaryIndex
        binding.viewPager.setCurrentItem(summaryIndex)
        val onboardingAdapter = fragment.adapter
        val summary = onboardingAdapter.summaryFragment
        // [0] throws if the adapter holds no OnboardingFragment4.
        val reminderFragment = onboardingAdapter.allFragments
          .filterIsInstance<OnboardingFragment4>()[0]
        // Default reminder: every day of the week at 20:00, enabled.
        val settings = ReminderSettings(0).apply {
          days = RealmList()
          days?.add("Mon")
          days?.add("Tue")
          days?.add("Wed")
          days?.add("Thu")
          days?.add("Fri")
          days?.add("Sat")
          days?.add("Sun")
        }
        val calendar = Calendar.getInstance()
        // The date stays today, and milliseconds are not reset, so reminderTime keeps the current
        // millisecond offset.
        calendar.set(Calendar.HOUR_OF_DAY, 20)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // The 12-hour pattern carries an AM/PM marker.
        val timeFormat = if (DateFormat.is24HourFormat(reminderFragment.requireContext()))
          "HH:mm" else "hh:mm a"
        reminderFragment.reminderTime = calendar.timeInMillis
        // For example, this gives 20:00 with the 24-hour pattern, or 08:00 PM with the 12-hour
        // pattern in an English locale.
        settings.timeLabel = SimpleDateFormat(timeFormat, Locale.getDefault()).format(calendar.time)
        settings.id = 1
        settings.time = reminderFragment.reminderTime
        settings.enabled = true
        settings.receiverCode = 244

        OnboardingFragment4.saveReminder(settings)

        summary.scheduleReminder(25, 20, settings)

        fragment.adapter.launchFragment4Action()
        fragment.showPage(fragment.currentPosition, items)
      }
      else -> {
        val remoteConfig = fragment.remoteConfig
        binding.skipTv.hide()
        binding.continueBtn.show()
        // On this page the adapter's action runs instead of the email and paywall checks, and the
        // pager still advances at showNextPage below.
        if (items[fragment.currentPosition] is OnboardingMeetBlooFragment) {
          fragment.adapter.launchFragment4Action()
        } else {
          if (items[fragment.currentPosition] is OnboardingEmailFragment) {
            val emailFragment = fragment.adapter.allFragments
              .filterIsInstance<OnboardingEmailFragment>()[0]
            val emailBinding = emailFragment.binding!! as FragmentOnboardingEmailBinding
            val email = emailBinding.nameEdt.text.toString()
            // An invalid address shows an error, restores the skip link hidden above, and returns
            // without moving.
            if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
              fragment.showErrorMessage(R.string.email_empty)
              binding.skipTv.show()
              return
            }
          }
          if (!fragment.paywallShown) {
            val position = fragment.currentPosition
            // Every condition must hold: the network is available, there is no subscription, the
            // current page is the summary, the paywall is available and enabled by remote config,
            // and remote config does not hide it.
            if (fragment.isNetworkAvailable()
              && !fragment.subscriptionManager.value.isSubscribed()
              && items[position] is OnboardingSummaryFragment && DraletraApp.isPaywallAvailable
              && !remoteConfig.value.hideOnboardingPaywall()
              && remoteConfig.value.onboardingPaywallConfig().isEnabled()
            ) {
              val proHelper = fragment.proHelper.value
              val childFragmentManager = fragment.childFragmentManager
              // The callback clicks continue again; with paywallShown now set, a later click
              // passes this block and reaches showNextPage.
              proHelper.showPaywall(PaywallPlacement.DefaultOnboarding, childFragmentManager) {
                binding.continueBtn.performClick()
              }
              fragment.paywallShown = true
              return
            }
          }
        }
        fragment.showNextPage(items)
      }
    }
  }
}
