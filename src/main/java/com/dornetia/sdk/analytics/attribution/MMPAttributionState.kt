/*
 * Turns JSON maps of acquisition data into plain Kotlin attribute values and reads single string
 * fields from such maps.
 */
package com.dornetia.sdk.analytics.attribution

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Returns null for a null map, a missing key, a JSON null, or an object or array.
 */
internal fun Map<String, JsonElement>?.readString(key: String): String? {
    return this?.get(key)?.let { element ->
        (element as? JsonPrimitive)?.contentOrNull
    }
}

private fun JsonElement.toAttributeValue(): Any? = when (this) {
    is JsonNull -> null
    is JsonPrimitive -> when {
        // Order matters: quoted "true" or "5" stay strings, unquoted 5 becomes Long 5, and 5.5
        // fails longOrNull and becomes Double 5.5.
        isString -> contentOrNull
        booleanOrNull != null -> booleanOrNull
        longOrNull != null -> longOrNull
        doubleOrNull != null -> doubleOrNull
        else -> contentOrNull
    }

    else -> toString()
}

/**
 * Entries holding JSON null are dropped; objects and arrays are kept as their JSON text.
 */
fun Map<String, JsonElement>.toAttributeValues(): Map<String, Any> {
    return this.mapNotNull { (key, value) ->
        value.toAttributeValue()?.let { key to it }
    }.toMap()
}
