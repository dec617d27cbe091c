/*
 * When invoked, passes the client's purchases and two LoadSharablePagesAction instances, kinds 0
 * and 1, to a.
 */
package app.billing2

import com.revenuecat.purchases.a
import com.velrefen.draletra.helpers.billingclient.AppBillingClient

class BillingListenerLambda(private val client: AppBillingClient) {
    suspend operator fun invoke() {
        a(client.getPurchases(), LoadSharablePagesAction(client, 0), LoadSharablePagesAction(client, 1))
    }
}
