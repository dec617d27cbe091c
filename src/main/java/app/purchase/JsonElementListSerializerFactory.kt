package app.purchase

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Supplies the serializer for a list of JSON elements.
 */
object JsonElementListSerializerFactory : Function0<KSerializer<List<JsonElement>>> {
    /**
     * A new serializer instance is built on every call.
     */
    override fun invoke(): KSerializer<List<JsonElement>> = ListSerializer(JsonElement.serializer())
}
