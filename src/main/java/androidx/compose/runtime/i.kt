/*
 * Two-argument callback picked by kind: kind 0 works on a composer and an integer of change flags,
 * and any other kind checks two declaration descriptors against the stored pair.
 */
package androidx.compose.runtime

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class i(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                // With changed = 6 (0b110), the first argument is 0 and the second is false,
                // because changed and 0b11 is 0b10.
                val changed = (arg2 as Number).toInt()
                if (composer.n(changed and 0b1, changed and 0b11 != 0b10)) {
                    val block = first as MovableContent<*>
                    block.javaClass
                    throw NullPointerException()
                } else {
                    composer.x()
                }
            }
            else -> {
                val firstCallable = first as CallableDescriptor
                val secondCallable = second as CallableDescriptor
                val descriptor = arg1 as DeclarationDescriptor
                val descriptor1 = arg2 as DeclarationDescriptor
                // Order matters: arg1 must equal first and arg2 must equal second, so a swapped
                // pair gives false.
                return descriptor == firstCallable && descriptor1 == secondCallable
            }
        }
        return Unit
    }

}
