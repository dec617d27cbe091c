/*
 * Bundles a billing API and a dispatcher with a mutable Job slot, which stays null until something
 * assigns it.
 */
package com.velrefen.draletra.helpers.workers

import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher

class FetchUserInfoWorker(
    val billingApi: AppBillingApi,
    val dispatcher: CoroutineDispatcher
) {
    var job: Job? = null
}
