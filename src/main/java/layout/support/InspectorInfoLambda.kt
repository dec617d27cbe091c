package layout.support

import androidx.compose.ui.platform.InspectorInfo

import kotlin.Unit
import kotlin.jvm.internal.Lambda

/**
 * Any param other than 0 or 1 returns without writing anything to info.
 */
class InspectorInfoLambda(
    arity: Int,
    val param: Int
) : Lambda<Unit>(arity), (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        // Variants 0 and 1 are not supported and fail at once.
        when (param) {
            0 -> throw NullPointerException()

            1 -> throw NullPointerException()
        }
    }
}
