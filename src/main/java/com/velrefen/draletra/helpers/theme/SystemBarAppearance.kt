package com.velrefen.draletra.helpers.theme

import android.content.res.Configuration
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Applies system bar icon appearance (light vs dark) to the status and navigation bars.
 *
 * @param lightAppearance `true` if the current scheme is light; `false` if dark; `null` to fall back to
 * the window/resources UI mode.
 */
internal fun applySystemBarAppearance(window: Window, lightAppearance: Boolean?) {
    // A null lightAppearance falls back to the configuration: any night bits other than
    // UI_MODE_NIGHT_YES, including undefined, count as light and give dark icons.
    val useDarkBarIcons = lightAppearance ?: run {
        val nightBits = window.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        nightBits != Configuration.UI_MODE_NIGHT_YES
    }
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // The same flag is applied to both bars, so status and navigation icons always match.
    controller.isAppearanceLightStatusBars = useDarkBarIcons
    controller.isAppearanceLightNavigationBars = useDarkBarIcons
}
