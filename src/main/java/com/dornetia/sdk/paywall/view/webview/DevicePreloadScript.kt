/*
 * Builds a JavaScript statement that puts the device locale, as a JSON object, on a window global.
 */
package com.dornetia.sdk.paywall.view.webview

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object DevicePreloadScript {

    /**
     * buildJsonObject escapes the locale as a JSON string, so quotes in it cannot break the
     * statement.
     */
    fun build(deviceLocale: String): String {
        val deviceObject =
            buildJsonObject {
                put("deviceLocale", deviceLocale)
            }

        return "window.__SW_DEVICE_PRELOAD__ = $deviceObject;"
    }
}
