/*
 * Touch listener that forwards every MotionEvent, together with the start-coordinate refs and the
 * row's shelf context, to ShelfRowView.handleItemTouch.
 */
package app.bookshelf

import android.view.MotionEvent
import android.view.View
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneGroup
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.presentation.ShelfRowUi
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import kotlin.jvm.internal.Ref

internal class ShelfRowTouchListener(
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val rowUi: ShelfRowUi,
    private val rowView: ShelfRowView,
    private val sceneGroup: ShelfSceneGroup?,
    private val sceneItem: ShelfSceneItem,
) : View.OnTouchListener {
    /**
     * When handleItemTouch returns true, the view's own onTouchEvent is skipped for that event,
     * including its long-click detection.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return ShelfRowView.handleItemTouch(
            startX,
            startY,
            rowUi,
            rowView,
            sceneGroup,
            sceneItem,
            event
        )
    }
}
