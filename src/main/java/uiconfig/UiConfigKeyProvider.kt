/*
 * Zero-argument lambda that always returns the constant string "ui_config". INSTANCE is its shared
 * instance, created with arity 0.
 */
package uiconfig

import kotlin.jvm.internal.Lambda

class UiConfigKeyProvider(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        return "ui_config"
    }

    companion object {
        @JvmField
        val INSTANCE = UiConfigKeyProvider(0)
    }
}
