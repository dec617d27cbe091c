/*
 * Decodes a Boolean only from an unquoted JSON literal and raises a SerializationException for
 * quoted strings or any other value. Encoding writes the plain boolean.
 */
package app.sdksettings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

object StrictBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StrictBoolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }

    override fun deserialize(decoder: Decoder): Boolean {
        // The cast limits decoding to JSON decoders, and other formats fail with a
        // ClassCastException.
        val json: JsonPrimitive = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive
        // For example, true decodes to true, while the string "true" and the number 1 both end in
        // the exception.
        return json.takeIf { !it.isString }?.booleanOrNull
            ?: throw SerializationException("Expected a boolean, got $json")
    }
}
