/*
 * Exposes MemberDeserializer.loadFunction as a singleton two-argument function value, with the
 * deserializer as its first argument.
 */
package loader

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Arity 2 counts the receiver as well as the ProtoBuf.Function; the name and signature strings
 * identify the referenced member.
 */
object LoadFunctionReference :
	FunctionReferenceImpl(2, MemberDeserializer::class.java, "loadFunction", "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;", 0),
	Function2<MemberDeserializer, ProtoBuf.Function, SimpleFunctionDescriptor> {
	/**
	 * Forwards both arguments unchanged and caches nothing here.
	 */
	override fun invoke(memberDeserializer: MemberDeserializer, function: ProtoBuf.Function): SimpleFunctionDescriptor {
		return memberDeserializer.loadFunction(function)
	}
}
