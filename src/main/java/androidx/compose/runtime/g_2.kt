/*
 * Runs one of several UI callbacks, picked by kind, on the values first and second captured at
 * construction. Each branch casts them to the types it needs, so a mismatched value throws
 * ClassCastException. The branches run a callback at most once, clear a chosen cover image, drop
 * or update shelf dialog state, or lay out a calendar view and resume a suspended coroutine. A
 * kind with no branch does nothing, and every call returns Unit.
 */
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import android.view.View
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfStyleDialog
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class g_2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            14 -> { // runs the callback only once
                val isHandled = first as Ref.BooleanRef
                val callback = second as () -> Any?
                if (!isHandled.element) {
                    // The flag is set before the callback runs, so a callback that calls this
                    // lambda again finds it already handled.
                    isHandled.element = true
                    callback()
                }
            }
            16 -> {
                val fragment = first as AddReadthonDialogFragment
                val binding = second as AddCalrenixFragmentBinding
                // Shows the placeholder again and drops the held bitmap, so the cover returns to
                // its empty state.
                fragment.binding.coverPlaceholder.visibility = View.VISIBLE
                fragment.selectedBitmap = null
                binding.coverImage.setImageBitmap(null)
            }
            22 -> {
                val dialog = first as ShelfSpineDialog
                val popup = second as DraletraAnchoredPopup?
                if (dialog.popup === popup) {
                    dialog.popup = null
                }
            }
            23 -> {
                val dialog = first as ShelfStyleDialog
                val accent = second as ShelfAccent
                // Toggles membership: with accents {A}, accent A gives {} and accent B gives {A,
                // B}. The whole appearance is replaced by a copy rather than changed in place.
                dialog.appearance = dialog.appearance.copy(
                    accents = if (accent in dialog.appearance.accents) {
                        dialog.appearance.accents - accent
                    } else {
                        dialog.appearance.accents + accent
                    },
                )
                dialog.refreshOptions()
            }
            24 -> {
                val dialog = first as ShelfStyleDialog
                val style = second as ShelfStyle
                dialog.appearance = dialog.appearance.copy(style = style)
                dialog.refreshOptions()
            }
            25 -> {
                val view = first as ReadingSessionsCalendarSharableView
                val onReady = second as CancellableContinuation<Unit>
                // UNSPECIFIED specs with size 0 let the view pick its own size, and laying it out
                // at 0,0 then gives it bounds that match that measured size.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                // The continuation resumes 300 ms later on the main thread rather than straight
                // away.
                Handler(Looper.getMainLooper()).postDelayed(
                    { onReady.resume(Unit) }, 300
                )
            }
        }
        return Unit
    }

}
