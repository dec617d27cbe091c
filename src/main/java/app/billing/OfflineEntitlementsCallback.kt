/*
 * Finishes every pending customer-info request for one app user ID once the offline entitlements
 * manager has a result. Kind 0 treats the argument as a CustomerInfo: it may log a warning,
 * records a diagnostics entry, stores the info on the manager and calls the success function of
 * each pending pair. Any other kind treats the argument as a PurchasesError and calls each pair's
 * failure function instead. Both paths hold the manager's lock and remove the user's pending list
 * under it.
 */
package app.billing

import android.util.Log

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Config
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntryName
import com.revenuecat.purchases.common.offlineentitlements.OfflineEntitlementsManager

import kotlin.jvm.internal.Lambda

import app.collections.EmptyMapSingleton

/**
 * kind selects success (0) or failure (any other value). The manager and appUserID together locate
 * the pending list that gets drained.
 */
class OfflineEntitlementsCallback(
    @JvmField val manager: OfflineEntitlementsManager,
    @JvmField val appUserID: String,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private fun onCustomerInfo(o: Any?): Any? {
        val info = o as CustomerInfo
        val manager = this.manager
        val appUserID = this.appUserID
        // Locking on the manager makes the state updates and the removal of the pending list
        // atomic with respect to other code that synchronises on the same manager.
        synchronized(manager) {
            val level = LogLevel.WARN
            // The warning is written only when Config.a compares at or below WARN in the LogLevel
            // ordering.
            if (Config.a.compareTo(level) <= 0) {
                val tag = "[Purchases] - " + level.name
                Log.w(tag, "Using offline computed customer info. In this state EntitlementInfo's isSandbox will always be false. Additionally, the expiration date may be inaccurate. Once the transactions are synced with our backend, these values will be automatically corrected.")
            }
            val tracker = manager.e
            // When no diagnostics tracker is set, recording the entry is skipped and the rest of
            // the update still runs.
            if (tracker != null) {
                tracker.d(DiagnosticsEntryName.ENTERED_OFFLINE_ENTITLEMENTS_MODE, EmptyMapSingleton.INSTANCE)
            }
            manager.f = info
            val userId = manager.c.o()
            // The call on manager.c runs only when manager.c.o() returned a non-null id.
            if (userId != null) {
                manager.c.g(userId)
            }
            // Complete every request that was waiting on this user's customer info.
            val pending = manager.g.remove(appUserID) as List<*>?
            if (pending != null) {
                // Each entry is a pair of functions. On success only the first of each pair is
                // called, with the same CustomerInfo instance.
                for (pair in pending as List<Pair<*, *>>) {
                    (pair.first as Function1<Any?, Any?>).invoke(info)
                }
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A kind of 0 is the only value that takes the success path.
            0 -> return onCustomerInfo(p1)
            else -> {
                val error = p1 as PurchasesError
                val manager = this.manager
                val appUserID = this.appUserID
                synchronized(manager) {
                    // The list is removed rather than read, so each waiting request is completed
                    // exactly once. A later result for the same user finds no list and calls
                    // nothing.
                    val pending = manager.g.remove(appUserID) as List<*>?
                    if (pending != null) {
                        // Only the second function of each pair receives the error. The first
                        // functions are dropped along with the list.
                        for (pair in pending as List<Pair<*, *>>) {
                            (pair.second as Function1<Any?, Any?>).invoke(error)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
