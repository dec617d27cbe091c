/*
 * Starts an IAM login for appUserId through the IdentityManager's token API, merging concurrent
 * requests that share one key. It stops with a ConfigurationError when tokenAPI.a.a is false;
 * otherwise it builds a parameter map and a SHA-256 digest, and registers an IdentityHolder under
 * a key made of appUserId and the digest. Only the first caller for a key hands the logIn call to
 * BackendHelper.a, while later callers are only added to the pending callback list.
 */
package app.purchases

import app.core.IdentityListener
import app.purchase.IdentityHolder
import bytes.ByteCopyOps
import clockdial.DialNodeCallback
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.common.BackendHelper
import com.revenuecat.purchases.common.Config
import com.revenuecat.purchases.common.Delay
import com.revenuecat.purchases.common.networking.`TokenAPI$logIn$call$1`
import com.revenuecat.purchases.common.networking.TokenLoginOperation
import com.revenuecat.purchases.identity.Identity
import com.revenuecat.purchases.identity.IdentityAuthToken
import com.revenuecat.purchases.identity.IdentityManager
import com.revenuecat.purchases.utils.MapExtensionsKt
import android.util.Log
import java.security.MessageDigest
import util.BookListUtils

class TokenLoginAction(
    val identityManager: IdentityManager,
    val appUserId: String,
    val identity: Identity,
    val callback: IdentityListener,
    val scope: DialNodeCallback
) : () -> Unit {

    override fun invoke() {
        val tokenAPI = identityManager.l
        val managerIdentityListener =
            com.revenuecat.purchases.identity.b(scope, identityManager, appUserId, callback)
        val authToken = IdentityAuthToken.Anonymous
        if (!tokenAPI.a.a) {
            callback.invoke(
                PurchasesError(
                    PurchasesErrorCode.ConfigurationError,
                    "IAM login is not enabled."
                )
            )
            return
        }
        val linkedIdentity =
            if (authToken == IdentityAuthToken.Anonymous) {
                // appUserId is linked only if IdentityManager.o.c accepts it; otherwise
                // linkedIdentity is null, and so is app_user_id in the map passed to
                // MapExtensionsKt.a.
                val id = if (IdentityManager.o.c(appUserId)) appUserId else null
                id?.let { TokenLoginOperation.LinkedIdentity.AppUserID(it) }
            } else {
                tokenAPI.a.d("RC-id-$appUserId")?.let { TokenLoginOperation.LinkedIdentity.IDToken(it) }
            }

        val method = IdentityAuthToken.Anonymous.b.a()
        val parameters =
            MapExtensionsKt.a(
                mapOf(
                    "method" to method,
                    "scope" to "openid offline_access",
                    "app_user_id" to (linkedIdentity as? TokenLoginOperation.LinkedIdentity.AppUserID)?.a
                )
            )

        // The digest covers the UTF-8 bytes of IdentityAuthToken.Anonymous.b.a() followed by
        // IdentityAuthToken.Anonymous.c, so it comes out the same for every appUserId.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(IdentityAuthToken.Anonymous.b.a().toByteArray(Charsets.UTF_8))
        digest.update(IdentityAuthToken.Anonymous.c)
        val hash = digest.digest()

        // Each digest byte is mapped by ByteCopyOps.INSTANCE and joined with no separator; the
        // two-element list is both the pending-map key and the logIn argument.
        val token = BookListUtils.listOf(
            appUserId,
            hash.joinToString("", transform = ByteCopyOps.INSTANCE)
        )

        val logIn = `TokenAPI$logIn$call$1`(tokenAPI, parameters, token)
        val pendingCallbacks = tokenAPI.f
        val identityCallback = IdentityHolder(managerIdentityListener, callback)
        // Lookup and insert share the tokenAPI lock, so two callers with the same key can't both
        // create a list and both send.
        synchronized(tokenAPI) {
            val callbacks = pendingCallbacks[token]
            if (callbacks != null) {
                val level = LogLevel.DEBUG
                // The debug line is written only when Config.a orders at or below DEBUG.
                if (Config.a.compareTo(level) <= 0) {
                    val tag = "[Purchases] - " + level.name
                    Log.d(
                        tag,
                        String.format(
                            "Same call already in progress, adding to callbacks map with key: %s",
                            token
                        )
                    )
                }
                callbacks.add(identityCallback)
                return
            }
            pendingCallbacks[token] = BookListUtils.mutableListOf(identityCallback)
        }
        // Only the caller that created the list gets here, and it runs outside the lock.
        BackendHelper.a(logIn, tokenAPI.d, Delay.NONE)
    }
}
