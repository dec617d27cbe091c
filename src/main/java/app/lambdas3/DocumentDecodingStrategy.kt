/*
 * Wraps another deserialization strategy so that it decodes through a Document2Decoder, built from
 * the incoming decoder and the fixed DOM Document. The descriptor it reports is the delegate's,
 * unchanged.
 */
package app.lambdas3

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import nl.adaptivity.xmlutil.dom2.Document
import nl.adaptivity.xmlutil.dom2.Document2Decoder

class DocumentDecodingStrategy(
    val delegate: DeserializationStrategy<Any?>,
    val document: Document,
) : DeserializationStrategy<Any?> {
    override val descriptor: SerialDescriptor get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): Any? = delegate.deserialize(Document2Decoder(decoder, document))
}
