package com.dornetia.sdk.customercenter

/**
 * A sheet the Customer Center needs to show.
 */
sealed class CustomerCenterSheet {
    data class Survey(
        val pathId: String,
    ) : CustomerCenterSheet()

    /**
     * An object because it carries no data, unlike the other sheets.
     */
    object WebManageUnavailable : CustomerCenterSheet()

    data class NoMailApp(
        val email: String,
    ) : CustomerCenterSheet()
}
