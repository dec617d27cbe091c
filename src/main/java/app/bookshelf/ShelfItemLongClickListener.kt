/*
 * Long-click listener that passes a shelf item's row UI, row view, optional scene group, scene
 * item, start-coordinate refs and item view to ShelfRowView.startItemDrag.
 */
package app.bookshelf

import android.view.View
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneGroup
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.presentation.ShelfRowUi
import com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import kotlin.jvm.internal.Ref

/**
 * startX and startY are mutable refs, so startItemDrag sees whatever values they hold when the
 * long click fires, not the values at construction.
 */
internal class ShelfItemLongClickListener(
    private val rowUi: ShelfRowUi,
    private val rowView: ShelfRowView,
    private val sceneGroup: ShelfSceneGroup?,
    private val sceneItem: ShelfSceneItem,
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val itemView: ShelfItemView,
) : View.OnLongClickListener {
    /**
     * Returning true tells Android the long click was consumed.
     */
    override fun onLongClick(view: View): Boolean {
        return ShelfRowView.startItemDrag(
            rowUi,
            rowView,
            sceneGroup,
            sceneItem,
            startX,
            startY,
            itemView
        )
    }
}
