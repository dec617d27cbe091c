/*
 * Wraps the four edge values it receives in an android.graphics.Rect and passes that Rect,
 * together with the manager's AndroidComposeView and this instance's virtualId, to a method on the
 * manager's PlatformAutofillManagerImpl.
 */
package app.pro

import android.graphics.Rect

import androidx.compose.ui.autofill.AndroidAutofillManager
import androidx.compose.ui.autofill.PlatformAutofillManagerImpl
import androidx.compose.ui.platform.AndroidComposeView

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class AutofillBoundsCallback(
    val manager: AndroidAutofillManager,
    val virtualId: Int
) : Lambda<Unit>(4), Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        val platformManager: PlatformAutofillManagerImpl = manager.a
        val view: AndroidComposeView = manager.c
        // The Rect keeps the edge order it was given, so right and bottom stay corner positions,
        // not a width and height.
        platformManager.c(
            view,
            virtualId,
            Rect(left, top, right, bottom)
        )
    }
}
