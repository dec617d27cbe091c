/*
 * Reads the Int at index 2 of the list on each call, the same for every kind. It throws if the
 * list is shorter or that element is not an Int.
 */
package carousel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class ListIntGetter(
    @JvmField val list: List<*>,
    @JvmField val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> return list[2] as Int
            else -> return list[2] as Int
        }
    }
}
