/*
 * Predicate that is true exactly when an unwrapped type's constructor is a
 * CapturedTypeConstructor.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypePredicate : (UnwrappedType) -> Boolean {

    override fun invoke(type: UnwrappedType): Boolean = type.constructor is CapturedTypeConstructor
}
