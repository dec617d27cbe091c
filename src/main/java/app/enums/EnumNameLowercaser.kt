/*
 * Maps an enum constant to its name lowercased under Locale.ROOT, so READ becomes read.
 */
package app.enums

import java.util.Locale

internal object EnumNameLowercaser : Function1<Enum<*>, String> {
    override fun invoke(value: Enum<*>): String {
        return value.name.lowercase(Locale.ROOT)
    }
}
