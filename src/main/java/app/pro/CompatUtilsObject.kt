/*
 * Gathers static helpers, marked @JvmStatic so Java callers reach them as CompatUtils.x: an error
 * helper, two string builders and a paywall shortcut.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pro

import androidx.compose.ui.internal.throwIllegalStateException
import androidx.fragment.app.FragmentManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper

/**
 * The helpers of CompatUtils.kt that callers reach as CompatUtils.x (Kotlin and Java alike).
 */
object CompatUtils {

    @JvmStatic
    fun fail(message: String): Throwable {
        // The message goes to throwIllegalStateException before anything is returned; the
        // Throwable return type lets a caller write throw CompatUtils.fail(msg).
        throwIllegalStateException(message)
        return KotlinNothingValueException()
    }

    @JvmStatic
    fun newBuilderWith(str: String?): StringBuilder = StringBuilder().append(str)

    @JvmStatic
    fun Char.concatCharSuffix(base: String, suffix: String?) = StringBuilder(base).append(suffix).append(this).toString()

    // Bit 0x10 of mask drops the registration.
    @JvmStatic
    fun showProDialog(
        proHelper: ProHelper,
        fragmentManager: FragmentManager,
        requestCode: Int = 0,
        origin: ProDialogOrigin,
        registration: (() -> Unit)? = null,
        mask: Int = 0
    ) {
        // The fourth argument is always null. Example: mask 0x10 or 0x30 passes null as
        // registration, while mask 0 or 0x20 passes it through.
        proHelper.showDefaultPaywall(
            fragmentManager,
            requestCode,
            origin,
            null,
            if ((mask and 0x10) != 0) null else registration
        )
    }
}
