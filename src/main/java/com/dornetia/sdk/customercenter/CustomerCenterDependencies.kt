/*
 * Groups six collaborator interfaces into one value object. live fills every slot with a Live
 * implementation built from a single DependencyContainer. It passes the activity lookup through as
 * a lambda rather than calling it here.
 */
package com.dornetia.sdk.customercenter

import android.app.Activity
import com.dornetia.sdk.dependencies.DependencyContainer

data class CustomerCenterDependencies(
    val customerInfo: CustomerCenterCustomerInfoProviding,
    val products: CustomerCenterProductsProviding,
    val restore: CustomerCenterRestoring,
    val urlOpener: CustomerCenterUrlOpening,
    val tracker: CustomerCenterEventTracking,
    val environment: CustomerCenterEnvironmentProviding,
) {
    companion object {
        /**
         * Only the web management URL is read from the configuration. The tracker slot takes
         * LiveEventTracker as an existing value rather than constructing one.
         */
        fun live(
            container: DependencyContainer,
            configuration: CustomerCenterConfiguration,
            activity: () -> Activity?,
        ): CustomerCenterDependencies =
            CustomerCenterDependencies(
                customerInfo = LiveCustomerInfoProvider(container),
                products = LiveProductsProvider(container),
                restore = LiveRestorer(container),
                urlOpener = LiveUrlOpener(container.context, activity),
                tracker = LiveEventTracker,
                environment =
                    LiveEnvironment(
                        container = container,
                        webManagementUrl = configuration.support.webManagementUrl,
                    ),
            )
    }
}
