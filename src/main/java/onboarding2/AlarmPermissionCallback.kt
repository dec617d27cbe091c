/*
 * Routes activity results back into the alarm onboarding fragment. A result is acted on only while
 * the fragment's permissionStage still matches the request that produced it, so results that
 * arrive in any other stage are ignored.
 */
package onboarding2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment

/** Handles the notification permission result (kind 0) or the exact alarm settings result (any other kind). */
class AlarmPermissionCallback(
    val fragment: OnboardingAlarmFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val granted = result as Boolean
                // If notification permission is granted, the flow moves on to the exact-alarm
                // check. If it is denied, the request ends.
                if (fragment.permissionStage == AlarmPermissionMode.NOTIFICATION_REQUESTED) {
                    if (granted) {
                        fragment.checkExactAlarmPermission()
                    } else {
                        fragment.finishPermissionRequest()
                    }
                }
            }
            else -> {
                // Only the type is checked. The contents of the settings result are never read.
                result as ActivityResult
                // Coming back from the exact-alarm settings screen ends the request whatever the
                // user chose there.
                if (fragment.permissionStage == AlarmPermissionMode.EXACT_EXPLANATION) {
                    fragment.finishPermissionRequest()
                }
            }
        }
    }
}
