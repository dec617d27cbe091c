package app.billing2

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import com.dornetia.sdk.delegate.PurchaseResult
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.toCustomPeriodDate
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import jz.ContinuationHandle

/**
 * One callback for two call sites, chosen by kind. With 0, args are client, ProductDetails and
 * handle, and it takes (StoreTransaction, CustomerInfo). Any other kind takes holder, Context and
 * adapter, and two Long values. Mismatched arguments throw ClassCastException.
 */
class PurchaseOrPeriodCallback(
    private val kind: Int,
    private val arg1: Any,
    private val arg2: Any?,
    private val arg3: Any,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val billingClient = arg1 as AppBillingClient
                val productDetails = arg2 as ProductDetails
                val continuation = arg3 as ContinuationHandle
                val transaction = p1 as StoreTransaction
                val customerInfo = p2 as CustomerInfo
                // The client is notified before the handle receives Purchased.
                billingClient.onPurchaseSuccess(productId = productDetails.productId)
                continuation.X(PurchaseResult.Purchased())
                Unit
            }

            else -> {
                val holder = arg1 as ProgressScreenRVAdapter.PeriodSelectorViewHolder
                val context = arg2 as Context?
                val adapter = arg3 as ProgressScreenRVAdapter
                // context is nullable in type but must be non-null here, or !! throws.
                holder.resetBackgrounds(context!!)
                adapter.listener(
                    ProgressScreenEvents.PeriodSelectorChanged(
                        ProgressScreenStatsSelectedTime.Custom(
                            toCustomPeriodDate(p1 as Long),
                            toCustomPeriodDate(p2 as Long),
                        )
                    )
                )
                Unit
            }
        }
    }
}
