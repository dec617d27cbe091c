/*
 * Values view of a CaseInsensitiveMap: size comes from map.c, iteration from the library's value
 * iterator, and add always throws; removal is inherited from AbstractMutableCollection and goes
 * through that iterator.
 */
package app.caseinsensitive

import io.ktor.util.CaseInsensitiveMap
import io.ktor.util.`CaseInsensitiveMap$ValueCollection$iterator$1`

internal class CaseInsensitiveValues<Value : Any>(private val map: CaseInsensitiveMap<Value>) : AbstractMutableCollection<Value>() {
    override val size: Int
        get() = map.c

    override fun iterator(): MutableIterator<Value> {
        return `CaseInsensitiveMap$ValueCollection$iterator$1`(map)
    }

    override fun add(element: Value): Boolean {
        throw UnsupportedOperationException("CaseInsensitiveMap.values does not support add")
    }
}
