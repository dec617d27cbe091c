// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookshelf

import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineScope

/**
 * Suspension frame for itemView.loadArtwork. Each resume re-enters that method with null and false
 * arguments and this frame.
 */
internal class ShelfItemArtworkContinuation(
    private val itemView: ShelfItemView,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    /**
     * Values kept across suspensions. This class itself assigns only result and state.
     */
    var artworkKey: ArtworkKey? = null
    var resolveArtworkUseCase: ResolveShelfArtworkUseCase? = null
    var scope: CoroutineScope? = null
    var primaryUrl: String? = null
    var softwareFlag: Boolean = false

    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the whole Result wrapper, so a failure is stored here rather than thrown.
        this.result = result
        // Sets the sign bit to mark a resumption while keeping the label bits: state 2 becomes 2
        // or Int.MIN_VALUE = -2147483646.
        state = state or Int.MIN_VALUE
        return itemView.loadArtwork(null, null, null, false, this)
    }
}
