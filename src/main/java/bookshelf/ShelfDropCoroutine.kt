/*
 * Runs one step of a shelf drag: it asks the view model to apply the edit command to the row, then
 * updates the row view's hover. On success, the view shows the returned preview row with the
 * dragged group or item marked as moving and hovered at its new bounds. A haptic tick plays when
 * the target key changes. On failure, the dragged element keeps its live size but hovers at the
 * drag's start point minus its anchor, and is marked as not placeable.
 */
package bookshelf

import android.view.HapticFeedbackConstants
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import app.support.DslHelper

internal class ShelfDropCoroutine(
    private val fragment: BookshelfFragment,
    private val command: ShelfEditCommand,
    private val row: ShelfSceneRow,
    private val drag: ShelfDrag,
    private val view: ShelfRowView,
    private val startX: Double,
    private val startY: Double,
) {
    suspend operator fun invoke() {
        val editResult = fragment.bookshelfViewModel.placeEditedItem(command, row.id)
        // Only MoveBook and SwapGroups name a target. Other commands use an empty id, so their key
        // depends only on the row.
        val targetId =
            when (command) {
                is ShelfEditCommand.MoveBook -> command.targetGroupId
                is ShelfEditCommand.SwapGroups -> command.secondGroupId
                else -> ""
            }

        when (editResult) {
            is ShelfResult.Success<ShelfSceneRow> -> {
                // Each branch sets exactly one of movingGroupId and movingItemId. If the dragged
                // id is missing from the preview row, hover receives null bounds.
                if (drag.wholeGroup) {
                    val previewRow = editResult.value
                    val groupId = drag.groupId
                    view.sceneRow = previewRow
                    view.movingGroupId = groupId
                    view.movingItemId = null
                    view.refreshSnapshot()

                    val bounds =  previewRow.groups
                        .firstOrNull { it.id == groupId }
                        ?.bounds
                    view.hover(bounds, true)
                } else {
                    val previewRow = editResult.value
                    val itemId = drag.itemId
                    view.sceneRow = previewRow
                    view.movingGroupId = null
                    view.movingItemId = itemId
                    view.refreshSnapshot()

                    val bounds = previewRow.groups
                        .flatMap { it.items }
                        .firstOrNull { it.item.id == itemId }
                        ?.bounds
                    view.hover(bounds, true)
                }
                // Tick only when the drop target changes
                val targetKey = DslHelper.joinKey(row.id, targetId)
                // dragTargetId is stored on the fragment, so the last key carries over between
                // drop steps.
                if (fragment.dragTargetId != targetKey) {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    fragment.dragTargetId = targetKey
                }
            }
            is ShelfResult.Failure -> {
                // On failure, bounds come from the live UI state, searching the groups of every
                // row.
                val liveGroups =
                    fragment.bookshelfViewModel.uiStateFlow.value.rows
                        .flatMap { it.row.groups }
                val bounds =
                    if (drag.wholeGroup) {
                        liveGroups
                            .firstOrNull { it.id == drag.groupId }
                            ?.bounds
                    } else {
                        liveGroups
                            .flatMap { it.items }
                            .firstOrNull { it.item.id == drag.itemId }
                            ?.bounds
                    }?.let { bounds ->
                        ShelfBounds(startX - drag.anchorX, startY - drag.anchorY, bounds.width, bounds.height)
                    }
                view.hover(bounds, false)
            }
        }
    }
}
