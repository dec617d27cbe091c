/*
 * Returns the element at the fixed index of descriptor.h() on each call, so the lookup waits until
 * a descriptor is actually requested.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor

class ParameterDescriptorGetter(val descriptor: CallableMemberDescriptor, val index: Int) :
    () -> ParameterDescriptor {
    override fun invoke(): ParameterDescriptor {
        return descriptor.h()[index]
    }
}
