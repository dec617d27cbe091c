/*
 * Wraps a factory for purchase setup: kind 0 creates a SignatureVerifier and, if the factory
 * throws IllegalStateException, logs the error and returns null in place of a verifier; any other
 * kind returns the factory's result as a PaywallAssetWarmer with no error handling.
 */
package app.purchases.setup

import android.util.Log
import com.revenuecat.purchases.common.verification.SignatureVerifier
import com.revenuecat.purchases.paywalls.PaywallAssetWarmer

class VerifierFactory(
    private val kind: Int,
    private val factory: Function0<Any?>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                var verifier: SignatureVerifier?
                try {
                    verifier = factory.invoke() as SignatureVerifier
                } catch (exception: IllegalStateException) {
                    // Other exception types, including a ClassCastException from a wrong result
                    // type, are not caught.
                    val s = "Error creating signature verifier: " + exception.message +
                        ". Disabling signature verification."
                    Log.e("[Purchases] - ERROR", s)
                    verifier = null
                }
                verifier
            }
            else -> factory.invoke() as PaywallAssetWarmer
        }
    }
}
