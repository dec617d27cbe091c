/*
 * Bundles an opcode with two untyped arguments into a no-argument function; invoking it casts the
 * arguments to what that opcode expects and runs one action: a view-model event, a camera callback
 * unregistration or opening a content stream.
 */
package app.dispatch5

import android.hardware.camera2.CameraManager
import android.net.Uri
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment

class ActionDispatcher(
    val opcode: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The casts are unchecked, so a mismatched argument pair throws ClassCastException;
        // unmatched opcodes yield Unit.
        return when (opcode) {

            6 -> {
                val fragment = first as ProgressScreenFragment
                val sessionInfo = second as ReadingSessionsDayDetailsInfoType.NoSessions
                fragment.viewModel.onEvent(ProgressScreenEvents.RepairFreezeDate(sessionInfo.localDate, false))
                Unit
            }

            9 -> {
                val fragment = first as StoreFragment
                val themeEvent = second as StoreEvents.BuyTheme
                // A new BuyTheme is built from the incoming event's theme instead of forwarding
                // that event.
                fragment.storeViewModel.onEvent(StoreEvents.BuyTheme(themeEvent.theme))
                Unit
            }

            11 -> {
                val manager = first as CameraManager
                val callback = second as CameraManager.AvailabilityCallback
                // Opcodes 11 and 13 run the same unregistration.
                manager.unregisterAvailabilityCallback(callback)
            }

            13 -> {
                val manager = first as CameraManager
                val callback = second as CameraManager.AvailabilityCallback
                manager.unregisterAvailabilityCallback(callback)
            }

            14 -> {
                val resolver = first as ShelfCoverAspectRatioResolver
                val uri = second as Uri
                // The opened InputStream is returned, so the caller owns and must close it; a null
                // stream becomes IllegalArgumentException.
                resolver.context.contentResolver.openInputStream(uri)
                    ?: throw IllegalArgumentException("Required value was null.")
            }
            // The other opcodes' branches stand in OtherActionDispatcher.kt (left out of the build).
            else -> Unit
        }
    }
}
