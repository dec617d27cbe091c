/*
 * Map entry for a CaseInsensitiveMap that keeps its own copy of the value; setValue also stores
 * the new value into map.b at the index map.a returns for the key.
 */
package app.caseinsensitive

import io.ktor.util.CaseInsensitiveMap

internal class CaseInsensitiveEntry<Value : Any>(
    private val map: CaseInsensitiveMap<Value>,
    override val key: String,
    private var currentValue: Value
) : MutableMap.MutableEntry<String, Value> {
    override val value: Value
        get() = currentValue

    // also writes the new value through to the map's value slot for this key
    override fun setValue(newValue: Value): Value {
        val it = currentValue
        currentValue = newValue
        val index = map.a(key)
        // With a negative index only this entry's copy changes, and the previous value is still
        // returned.
        if (index < 0) {
            return it
        }
        map.b[index] = newValue
        return it
    }

    override fun toString(): String {
        return key + "=" + currentValue
    }

    override fun hashCode(): Int {
        return key.hashCode().xor(currentValue.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Map.Entry<*, *>) {
            return false
        }
        // Keys compare case-sensitively here, so an entry for "Accept" does not equal one for
        // "accept" that has the same value.
        return key == other.key && currentValue == other.value
    }
}
