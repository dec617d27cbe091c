package app.lambdas3

import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import nl.adaptivity.xmlutil.Namespace
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import org.koin.ext.getFullName
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** Single-argument function whose behaviour is chosen by [selector]. */
class SwitchLambda(@JvmField val selector: Int) : (Any?) -> Any? {

    /**
     * Each selector expects one argument type and casts to it without checking, so a wrong
     * argument throws ClassCastException, and a null one throws NullPointerException wherever the
     * cast is to a non-null type. Selectors with no branch here (the others stand in
     * OtherSwitchLambda), negative ones included, fall through to the last branch and need a
     * descriptor builder.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(obj: Any?): Any? {
        // Declared once and assigned exactly once in every branch, so a new branch that leaves it
        // unassigned will not compile.
        val result: Any?
        when (selector) {
            // Builds a two-element descriptor. Elements are indexed in the order they are added,
            // so "text" is index 0 and "element" is index 1. Swapping the calls changes the
            // indices that encoders and decoders rely on.
            0 -> {
                val builder = obj as ClassSerialDescriptorBuilder
                builder.element("text", String.serializer().descriptor)
                // An empty array gives the contextual descriptor no type parameters.
                val descriptors = arrayOf<SerialDescriptor>()
                @Suppress("UNCHECKED_CAST")
                val elementBuilder = SwitchLambda(2) as ClassSerialDescriptorBuilder.() -> Unit
                // Element names must be unique within one builder. Adding a second "element" or
                // "text" here throws IllegalArgumentException.
                builder.element(
                    "element",
                    buildSerialDescriptor("element", SerialKind.CONTEXTUAL, *descriptors, builder = elementBuilder)
                )
                result = Unit
            }

            // Does nothing. Selector 0 uses it as the builder block for its contextual descriptor,
            // so giving it real work changes that descriptor.
            2 -> result = Unit

            6 -> result = (obj as XmlDescriptor).tagName.toString()
            // The type test is false for null, so a null argument yields false instead of
            // throwing.
            16 -> result = obj is TorveRenFlatUi.SearchingItem
            // Same test as selector 16.
            17 -> result = obj is TorveRenFlatUi.SearchingItem

            // Returns true whatever the argument is, null included.
            20 -> result = true

            // Does nothing and ignores the argument, like selector 2.
            23 -> {
                result = Unit
            }
            26 -> result = (obj as KClass<*>).getFullName()
            28 -> {
                val namespace = obj as Namespace
                // The prefix and URI are joined with " -> ". For prefix p and URI urn:x the result
                // is "p -> urn:x".
                result = namespace.prefix + " -> " + namespace.namespaceURI
            }
            else -> {
                // Reached by the selectors with no branch here. "namespaces" becomes
                // index 0 and "content" index 1, in call order.
                val builder = obj as ClassSerialDescriptorBuilder
                builder.element("namespaces", ListSerializer(Namespace).descriptor)
                builder.element("content", String.serializer().descriptor)
                result = Unit
            }
        }
        return result
    }
}
