/*
 * Lets Retrofit encode request bodies and decode response bodies as XML through
 * kotlinx.serialization, finding the serializer from each declared Java type.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.converter

import java.lang.reflect.Type
import kotlin.reflect.full.createType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.serializer
import nl.adaptivity.xmlutil.serialization.XML
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class KotlinxXmlConverterFactory(
    private val xml: XML,
    private val contentType: String,
) : Converter.Factory() {

    @OptIn(ExperimentalSerializationApi::class)
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // Only a plain Class gets a converter; a ParameterizedType such as List<Foo> gives null,
        // so Retrofit moves on to the next factory, while serializer() throws rather than returns
        // null for a class that has no serializer.
        val ser = (type as? Class<*>)?.kotlin?.createType()
            ?.let { kType -> serializer(kType) } ?: return null
        val mediaType = contentType.toMediaType()
        // contentType is parsed once for each converter and labels every body that converter
        // encodes.
        return Converter<Any?, RequestBody> { value -> xml.encodeToString(ser, value).toRequestBody(mediaType) }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        val ser = (type as? Class<*>)?.kotlin?.createType()
            ?.let { kType -> serializer(kType) } ?: return null
        // body.string() reads the whole response as text before decoding it.
        return Converter<ResponseBody, Any?> { body -> xml.decodeFromString(ser, body.string()) }
    }

    companion object
}
