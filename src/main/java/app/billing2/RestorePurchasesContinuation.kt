/*
 * Resumes a suspended AppBillingClient.restorePurchases call: each resumption stores the delivered
 * value, sets the top bit of label and then calls restorePurchases again, passing this object as
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing2

import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RestorePurchasesContinuation(
    val client: AppBillingClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label of 1
        // becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        // A suspend function takes its continuation as an extra trailing argument.
        return (client::restorePurchases as (Continuation<Any?>) -> Any?).invoke(this)
    }
}
