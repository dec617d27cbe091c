/*
 * Provides one Gson instance set up to turn Realm model objects into JSON and back. Its exclusion
 * strategy drops fields marked with Realm's @Ignore, except for three named BookModel fields.
 * RealmList values are written as plain JSON arrays and rebuilt element by element. StoredStep is
 * a small kept record of a screen, a paywall and a position.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.annotation.Keep
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.velrefen.draletra.models.book.BookModel
import io.realm.RealmList
import io.realm.annotations.Ignore
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object OnboardingStateCodec {
    @JvmField
    val gson: Gson = GsonBuilder()
        .setExclusionStrategies(SkipRealmIgnoreStrategy)
        .registerTypeAdapter(RealmList::class.java, RealmListJsonAdapter())
        .create()

    @Keep
    data class StoredStep(
        val screen: String?,
        val paywall: String?,
        val position: Int
    )

    // Skips Realm-@Ignore'd fields, except a few BookModel fields that must still be stored
    private object SkipRealmIgnoreStrategy : ExclusionStrategy {
        override fun shouldSkipClass(type: Class<*>): Boolean = false

        // A field is skipped only if it carries @Ignore and is not one of the listed names
        // declared directly on BookModel. A same-named field declared on another class is still
        // skipped.
        override fun shouldSkipField(f: FieldAttributes): Boolean =
            f.getAnnotation(Ignore::class.java) != null &&
                !(
                    f.declaringClass == BookModel::class.java &&
                        listOf("catalogSubmissionId", "spineArtworkChanged", "isReading").any { field -> field == f.name }
                    )
    }

    private class RealmListJsonAdapter :
        JsonSerializer<RealmList<*>>,
        JsonDeserializer<RealmList<*>> {

        override fun serialize(
            value: RealmList<*>,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement = context.serialize(value.toList())

        override fun deserialize(
            value: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): RealmList<*> {
            // The element type comes from the declared generic type of the target. For
            // RealmList<BookModel>, each array item is deserialized as BookModel.
            val first = (type as ParameterizedType).actualTypeArguments.first()
            val target = RealmList<Any>()
            when (value) {
                is JsonArray -> value.forEach { item -> target.add(context.deserialize<Any>(item, first)) }
                else -> throw IllegalStateException("Not a JSON Array: $value")
            }
            return target
        }
    }

}
