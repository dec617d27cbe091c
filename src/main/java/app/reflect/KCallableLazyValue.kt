/*
 * Computes one of several lazy values for a Kotlin reflection callable, chosen by kind. Kind 1
 * builds the parameter list, 2 the return KType, 3 the type parameters, and 4 an array of
 * per-parameter entries followed by zeroed slot words. Kind 5 gives a flag over the parameter
 * types, and any other kind gives a Java Type. Kind 2 creates a second instance with kind 6, so
 * its KType reaches the else branch lazily. Value parameters get a ParameterDescriptorGetter, so
 * each descriptor is looked up only when it is needed.
 */
package app.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.collections.c_2
import kotlin.coroutines.Continuation
import kotlin.reflect.KParameter
import kotlin.reflect.TypesJVMKt
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.`KCallableImpl$_parameters$lambda$5$$inlined$sortBy$1`
import kotlin.reflect.jvm.internal.KParameterImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.UtilKt
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaCallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import util.ArrayUtils
import collections.CollectionUtils

// Computes one of several lazily evaluated values of a callable, selected by kind.
class KCallableLazyValue(val callable: KCallableImpl<Any?>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> UtilKt.d(callable.r())
            1 -> {
                val descriptor = callable.r()
                val result = ArrayList<KParameterImpl>()
                // The index i is shared by receivers and value parameters, so with one receiver
                // present the first value parameter gets index 1.
                var i = 0
                // When callable.y() is true no receiver parameters are added, and value parameters
                // start at index 0.
                if (!callable.y()) {
                    val receiverValue = UtilKt.g(descriptor)
                    if (receiverValue != null) {
                        result.add(
                            KParameterImpl(
                                callable,
                                i++,
                                KParameter.Kind.INSTANCE,
                                ReceiverLazyValue(receiverValue, 0)
                            )
                        )
                    }
                    // An extension receiver is added after any instance receiver, taking the next
                    // index, and uses ReceiverLazyValue mode 1 instead of 0.
                    val extensionReceiver = descriptor.M()
                    if (extensionReceiver != null) {
                        result.add(
                            KParameterImpl(
                                callable,
                                i++,
                                KParameter.Kind.EXTENSION_RECEIVER,
                                ReceiverLazyValue(extensionReceiver, 1)
                            )
                        )
                    }
                }
                // Each getter keeps the descriptor and position j and reads descriptor.h()[j] only
                // when it is invoked.
                val valueParameters = descriptor.h()
                val valueParametersSize = valueParameters.size
                for (j in 0 until valueParametersSize) {
                    result.add(
                        KParameterImpl(
                            callable,
                            i++,
                            KParameter.Kind.VALUE,
                            ParameterDescriptorGetter(descriptor, j)
                        )
                    )
                }
                // Sorting happens only when callable.x() is true, the descriptor is a Java member,
                // and there are at least two parameters.
                if (callable.x() && descriptor is JavaCallableMemberDescriptor && result.size > 1) {
                    CollectionUtils.sortWith(
                        result,
                        `KCallableImpl$_parameters$lambda$5$$inlined$sortBy$1`<KParameterImpl>()
                    )
                }
                // Drops the spare capacity before the list is returned as the computed value.
                result.trimToSize()
                result
            }
            2 -> {
                // The !! throws if the descriptor has no return type.
                KTypeImpl(callable.r().returnType!!, KCallableLazyValue(callable, 6))
            }
            3 -> {
                val typeParameters = callable.r().typeParameters
                // Each type parameter is wrapped with this callable, and a null entry throws at
                // !!.
                typeParameters.map {
                    KTypeParameterImpl(
                        callable,
                        it!!
                    )
                }
            }
            4 -> {
                val parameters = callable.parameters
                // One extra entry is reserved when the callable is suspend.
                val size = parameters.size + (if (callable.isSuspend) 1 else 0)
                // Adding 31 before dividing by 32 rounds up to whole slot words. For example,
                // three VALUE parameters on a non-suspend callable with f.value false give 3 + 31
                // = 34, so 34 / 32 = 1 word and an array of length 3 + 1 + 1 = 5. With no value
                // parameters, 31 / 32 = 0 words.
                val slotCount =
                    (if (callable.f.value) parameters.sumOf { if (it.kind == KParameter.Kind.VALUE) callable.s(it) else 0 } else parameters.count { it.kind == KParameter.Kind.VALUE }) + 31
                val unboxParameters = arrayOfNulls<Any?>(size + (slotCount / 32) + 1)
                for (parameter in parameters) {
                    // Entries are stored at parameter.index, and parameters matching neither
                    // branch leave their entry null.
                    if (parameter.m() && parameter.type.a.let { it == null || !InlineClassesUtilsKt.c(it) }) {
                        val kType = parameter.type
                        unboxParameters[parameter.index] =
                            UtilKt.e(kType.b() ?: kType.b() ?: TypesJVMKt.b(kType, false))
                    } else if (parameter.i()) {
                        unboxParameters[parameter.index] = KCallableImpl.n(parameter.type)
                    }
                }
                // The slot words after the parameter entries start at 0, and the very last element
                // stays null.
                for (i in 0 until (slotCount / 32)) {
                    unboxParameters[size + i] = 0
                }
                unboxParameters
            }
            5 -> {
                // True if any parameter's type satisfies UtilKt.h.
                callable.parameters.any { UtilKt.h(it.type) }
            }
            else -> {
                // For suspend functions the real return type is the lower bound of the continuation's type argument.
                var returnType: Type? = null
                // This applies only to a suspend callable whose last parameter type in
                // callable.o() is parameterized with raw type Continuation and has a wildcard type
                // argument. In every other case returnType stays null and the fallback below is
                // used.
                if (callable.isSuspend) {
                    val type = ArrayUtils.lastOrNull(callable.o().parameterTypes)
                    if (type is ParameterizedType && type.rawType == Continuation::class.java) {
                        val continuationArgumentType = c_2.m0(type.actualTypeArguments)
                        if (continuationArgumentType is WildcardType) {
                            returnType = continuationArgumentType.lowerBounds?.let {
                                c_2.X(
                                    it
                                )
                            }
                        }
                    }
                }
                // Falls back to callable.o().returnType when no type came from the continuation.
                returnType ?: callable.o().returnType
            }
        }
    }
}
