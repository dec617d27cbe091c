package app.support

import com.revenuecat.purchases.paywalls.DownloadedFontFamily
import kotlin.jvm.internal.Ref

/**
 * Matches a map entry whose value equals the `a` value of the referenced font family.
 */
class FontFamilyEntryMatcher(private val familyREF: Ref.ObjectRef<DownloadedFontFamily>) :
    Function1<Map.Entry<*, *>, Boolean> {
    /**
     * Reads the ref's current element on every call, so reassigning the ref changes what matches.
     */
    override fun invoke(entry: Map.Entry<*, *>): Boolean = entry.value == familyREF.element.a
}
