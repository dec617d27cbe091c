/*
 * Retrofit converter factory that writes request bodies and reads response bodies as XML, using a
 * kotlinx.serialization XML instance. Both directions look up a serializer from the declared type.
 * They return null for any type that is not a plain class, so Retrofit moves on to its next
 * factory. Instances come only from create, which supplies the XML instance and the media type for
 * request bodies.
 */
package com.velrefen.draletra.ui.booksImport.data.converter

import kotlin.reflect.full.createType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class KotlinxXmlConverterFactory private constructor(
  private val xml: XML,
  private val mediaType: String
) : Converter.Factory() {

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? =
    serializerFor(type)?.let { c ->
      val contentType = mediaType.toMediaType()
      @Suppress("UNCHECKED_CAST")
      Converter<Any, RequestBody> { value ->
        val string = xml.encodeToString(c, value)
        string.toRequestBody(contentType)
      }
    }

  /**
   * body.use closes the ResponseBody after the whole text is read, even when decoding throws.
   */
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? =
    serializerFor(type)?.let { c ->
      @Suppress("UNCHECKED_CAST")
      Converter<ResponseBody, Any> { body ->
        body.use { xml.decodeFromString(c, it.string()) }
      }
    }

  /**
   * Only a raw Class is handled, so a parameterized type such as List<Book> yields null.
   */
  private fun serializerFor(type: Type): KSerializer<Any>? =
    (type as? Class<*>)?.kotlin?.let { c ->
      @Suppress("UNCHECKED_CAST")
      serializer(c.createType()) as KSerializer<Any>
    }

  companion object {

    private fun XmlConfig.Builder.configureWhitespacePolicy() {
      val builder = p()
      builder.l()
      val policy = builder.a()
      s(policy)
      if (a() != null) {
        q(policy.P())
      }
      q(true)
    }

    /**
     * Both arguments have defaults, so create() gives an XML instance built with
     * configureWhitespacePolicy and "application/xml" request bodies.
     */
    fun create(
      xml: XML = XML {
        configureWhitespacePolicy()
      },
      mediaType: String = "application/xml",
    ) =
      KotlinxXmlConverterFactory(xml, mediaType)
  }
}
