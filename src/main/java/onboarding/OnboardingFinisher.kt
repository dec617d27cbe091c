/*
 * Completes onboarding. It records analytics for the current step and for the whole flow and
 * persists the collected answers through the adapter. It then starts the main screen in a fresh
 * task and closes the onboarding activity.
 */
package onboarding

import android.content.Intent
import androidx.fragment.app.Fragment
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding.OnboardingFragment

class OnboardingFinisher(
  private val fragment: OnboardingFragment,
  private val items: ArrayList<Fragment>,
) {
  suspend fun finish() {
    val analytics = fragment.analytics
    val currentPosition: Int = fragment.currentPosition
    // getOrNull yields null for any position outside items, including -1, so the step event is
    // skipped instead of throwing.
    val currentItem: Fragment? = items.getOrNull(currentPosition)

    if (currentItem != null) analytics.value.trackStepCompleted(
      currentPosition,
      OnboardingFragment.stepName(currentItem)
    )

    analytics.value.trackOnboardingCompleted()

    // Set onboarding completion status
    FirebaseUserProperties().analytics
      .setUserProperty(
        "user_finished_onboarding",
        true.toString()
      )

    // Data is saved before the activity switch, while the fragment and its adapter are still
    // attached.
    fragment.adapter.saveOnboardingData()

    fragment.dataStoreManager.setKeepScreenOn(true)

    val intent = Intent(fragment.activity, MainActivity::class.java)
    intent.putExtra("KEY_FROM_ONBOARDING", true)
    // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes its new
    // root and Back cannot return to onboarding.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
      Intent.FLAG_ACTIVITY_CLEAR_TASK
    fragment.startActivity(intent)
    fragment.activity?.finish()
  }

}
