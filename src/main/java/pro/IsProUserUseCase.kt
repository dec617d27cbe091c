package pro

import com.velrefen.draletra.subscription.SubscriptionManager

/**
 * Whether the user has Pro now, as RegisterViewModel asks it after a login or sign-up.
 */
class IsProUserUseCase(private val subscriptionManager: SubscriptionManager) {
    operator fun invoke(): Boolean = subscriptionManager.isProUser()
}
