/*
 * Set view over a CaseInsensitiveMap: kind 0 acts as its entry set and any other kind as its key
 * set, with size read from map.c and iteration handed to the library's iterator classes. Neither
 * kind accepts add, and remove and contains answer false for elements of the wrong type before
 * touching the map.
 */
package app.caseinsensitive

import io.ktor.util.CaseInsensitiveMap
import io.ktor.util.`CaseInsensitiveMap$EntrySet$iterator$1`
import io.ktor.util.`CaseInsensitiveMap$KeySet$iterator$1`

// kind 0 is the entry set of the map, any other kind its key set
internal class CaseInsensitiveMapView<Value : Any>(private val map: CaseInsensitiveMap<Value>, private val kind: Int) : AbstractMutableSet<Any?>() {
    override val size: Int
        get() = map.c

    override fun iterator(): MutableIterator<Any?> {
        if (kind != 0) {
            return `CaseInsensitiveMap$KeySet$iterator$1`(map)
        }
        return `CaseInsensitiveMap$EntrySet$iterator$1`(map)
    }

    override fun add(element: Any?): Boolean {
        if (kind == 0) {
            throw UnsupportedOperationException("CaseInsensitiveMap.entries does not support add")
        }
        throw UnsupportedOperationException("CaseInsensitiveMap.keys does not support add")
    }

    override fun remove(element: Any?): Boolean {
        if (kind == 0) {
            if (element !is MutableMap.MutableEntry<*, *>) {
                return false
            }
            // AbstractMutableSet's remove scans the iterator for an equal entry and removes it
            // through that iterator, so this takes a linear pass.
            return super.remove(element)
        }
        if (element !is String) {
            return false
        }
        // Values are non-null by the Value : Any bound, so a non-null result means the key was
        // present.
        return map.remove(element) != null
    }

    override fun contains(element: Any?): Boolean {
        if (kind != 0) {
            if (element !is String) {
                return false
            }
            return map.containsKey(element)
        }
        if (element !is MutableMap.MutableEntry<*, *>) {
            return false
        }
        // The inherited contains also walks the iterator comparing entries with equals.
        return super.contains(element)
    }
}
