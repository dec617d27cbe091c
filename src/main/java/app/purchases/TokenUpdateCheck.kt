/*
 * Wraps a TokenUpdate and an AuthenticationReporter as a no-argument function that calls
 * update.a() and the function in reporter.b.
 */
package app.purchases

import com.revenuecat.purchases.common.networking.TokenManager
import com.revenuecat.purchases.identity.AuthenticationReporter

class TokenUpdateCheck(
    val reporter: AuthenticationReporter,
    val update: TokenManager.TokenUpdate
) : () -> Unit {
    override fun invoke() {
        update.a() == reporter.b.invoke()
    }
}
