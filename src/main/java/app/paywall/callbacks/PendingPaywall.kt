package app.paywall.callbacks

import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * An onboarding paywall shown through Dornetia whose result is still to be delivered: [ready] once
 * it has finished, [manager] the fragment manager that waits for the result.
 */
class PendingPaywall {
    var manager: WeakReference<FragmentManager>? = null
    var ready: Boolean = false
}
