/*
 * Sealed choice of paywall content source: an Android resource id or a Uri.
 */
package com.dornetia.sdk.paywall.view.webview

import android.net.Uri

sealed class PaywallResource {
    data class FromResources(
        val resId: Int,
    ) : PaywallResource()

    data class FromUri(
        val uri: Uri,
    ) : PaywallResource()
}
