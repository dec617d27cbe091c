/*
 * Turns a drag over a shelf row into one edit command, then either applies it at once or shows it
 * as a preview. invoke records the pointer's screen offset on the fragment, cancels the previous
 * preview job and takes layout constraints from the live session or, failing that, the view model.
 * It then asks buildCommand for a command, where null means the drop would change nothing.
 * buildCommand clamps whole-group moves, places single books into an opposite-orientation stack, a
 * matching group or a snapped free spot, and swaps or snaps groups. The fragment's dragJob,
 * dragOffset and drag state are shared with this handler.
 */
package bookshelf

import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDropResolver
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Serves as the function the fragment calls for each drag event on a row; it keeps no state of its
 * own and writes only through the fragment.
 */
internal class ShelfDropHandler(
    private val receiver: BookshelfFragment,
) : (ShelfDrag, ShelfSceneRow, Double, Double, Boolean, ShelfRowView) -> Unit {
    override operator fun invoke(
        drag: ShelfDrag,
        row: ShelfSceneRow,
        x: Double,
        y: Double,
        immediate: Boolean,
        view: ShelfRowView,
    ) {
        val newGroupId = drag.newGroupId

        // Cancels the preview started by an earlier call, so only the preview for the latest
        // position runs.
        receiver.dragJob?.cancel()

        val intArray = IntArray(2)
        view.getLocationOnScreen(intArray)
        // Screen y of the pointer is the row's top on screen plus y scaled by logicalScale; e.g. a
        // top of 300 and y 40 at scale 1.5 give 360.
        receiver.dragOffset = (intArray[1] + view.logicalScale * y).toFloat()

        val session = receiver.bookshelfViewModel.uiStateFlow.value.session
        // The live edit session's constraints take priority; the view model's value is used only
        // when there is no session.
        val constraints =
            session?.constraints
                ?: receiver.bookshelfViewModel.layoutConstraints.value

        // A locked row or any non-finite coordinate yields no command, so NaN or infinite values
        // never reach the layout math.
        val command: ShelfEditCommand? =
            if (row.locked ||
                !x.isFinite() ||
                !y.isFinite() ||
                !drag.anchorX.isFinite() ||
                !drag.width.isFinite()
            ) {
                null
            } else {
                buildCommand(drag, row, x, y, constraints, newGroupId)
            }

        // With no command the hover highlight is cleared, and an immediate drop also resets the
        // drag state so nothing is left over.
        if (command == null) {
            view.hover(null, false)
            if (immediate) receiver.clearDragState()
            return
        }
        // An immediate drop clears the drag state before applying the edit. Otherwise the preview
        // runs on the view lifecycle scope, which ends it with the view, and is kept in dragJob so
        // the next call can cancel it.
        if (immediate) {
            receiver.clearDragState()
            receiver.bookshelfViewModel.applyEdit(command)
        } else {
            // (The drag's settling job stands in OtherShelfDropHandler.kt.)
            val viewLifecycleOwner = receiver.viewLifecycleOwner
            receiver.dragJob =
                viewLifecycleOwner.lifecycleScope.launch {
                    receiver.previewDrop(command, row, drag, view, x, y)
                }
        }
    }

    /**
     * Returns null when the drop leaves the row unchanged. Whole-group drags are handled first,
     * then single books (orientation set), and otherwise the group is swapped or snapped.
     */
    private fun buildCommand(
        drag: ShelfDrag,
        row: ShelfSceneRow,
        x: Double,
        y: Double,
        constraints: ShelfLayoutConstraints,
        newGroupId: String,
    ): ShelfEditCommand? {
        val groups = row.groups
        val orientation = drag.orientation
        val groupId = drag.groupId
        val itemId = drag.itemId
        val wholeGroup = drag.wholeGroup

        val draggedGroup = groups.firstOrNull { it.id == groupId }
        val draggedItem = draggedGroup?.items?.firstOrNull { it.item.id == itemId }

        // Width of what is being dragged: the drag's own width, else the dragged item's or group's bounds
        val dragWidth =
            drag.width.takeIf { it > 0.0 }
                ?: (if (!wholeGroup && orientation != null) draggedItem?.bounds?.width else draggedGroup?.bounds?.width)
                ?: 0.0
        // left is the dragged box's left edge, the pointer minus the grab point; e.g. x 150 with
        // anchorX 30 gives 120.
        val left = x - drag.anchorX

        if (wholeGroup) {
            // Keeps the group inside the row, with left in [0, rowWidth - dragWidth]. maxLeft is
            // raised to 0 when the group is wider than the row so the range stays valid. E.g.
            // rowWidth 400, width 100 and left 350 clamp to 300.
            val maxLeft = constraints.rowWidth - dragWidth
            val clampedLeft = left.coerceIn(0.0, maxLeft.coerceAtLeast(0.0))
            // A shift under 0.001 counts as no move.
            return if (draggedGroup != null && abs(clampedLeft - draggedGroup.bounds.x) < 0.001) {
                null
            } else {
                ShelfEditCommand.MoveGroup(groupId, row.id, clampedLeft, true)
            }
        }

        // Row layout as it would be without the dragged book
        val remainingGroups =
            groups.mapNotNull { group ->
                if (group.id == groupId) {
                    // With no orientation the whole group leaves the layout. A group that is
                    // emptied by taking out the book is dropped as well.
                    if (orientation != null) {
                        val remaining = group.items.filter { it.item.id != itemId }
                        if (remaining.isNotEmpty()) {
                            // A horizontal stack is as wide as its widest book, while a vertical
                            // group takes the sum of the widths.
                            val newWidth =
                                if (orientation == BookOrientation.HORIZONTAL) {
                                    remaining.maxOf { it.bounds.width }
                                } else {
                                    remaining.sumOf { it.bounds.width } + (remaining.size - 1) * 0.0
                                }
                            group.copy(bounds = group.bounds.copy(width = newWidth), items = remaining)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    group
                }
            }

        // First other group whose box contains the pointer; only the group path at the end uses
        // it, to trigger a swap.
        val hoveredGroup =
            groups.firstOrNull {
                it.id != groupId &&
                    x >= it.bounds.x && x <= it.bounds.x + it.bounds.width &&
                    y >= it.bounds.y && y <= it.bounds.y + it.bounds.height
            }

        // A lone book dropped within 0.001 of its own x changes nothing.
        if (orientation != null) {
            // A single book dropped back where it already stands
            if (draggedGroup != null &&
                draggedGroup.items.size == 1 &&
                draggedItem != null &&
                abs(left - draggedItem.bounds.x) < 0.001
            ) {
                return null
            }

            // A vertical book over a horizontal stack, or the other way round
            val crossGroup =
                remainingGroups.firstOrNull { candidate ->
                    val candidateOrientation =
                        (candidate.items.firstOrNull()?.item as? ShelfItem.BookPlacement)?.orientation
                    candidate.id != groupId &&
                        x <= candidate.bounds.width + candidate.bounds.x &&
                        candidate.bounds.x <= x &&
                        (
                            orientation == BookOrientation.VERTICAL && candidateOrientation == BookOrientation.HORIZONTAL ||
                                orientation == BookOrientation.HORIZONTAL && candidateOrientation == BookOrientation.VERTICAL
                            )
                }
            if (crossGroup != null) {
                // first() and the cast hold because the filter above matched only groups led by a
                // BookPlacement. The last argument is true when the pointer is in the group's left
                // half.
                val crossOrientation = (crossGroup.items.first().item as ShelfItem.BookPlacement).orientation
                return ShelfEditCommand.MoveBook(
                    itemId,
                    row.id,
                    crossGroup.id,
                    ShelfDropResolver.findInsertIndex(crossGroup, crossOrientation, x, y),
                    newGroupId,
                    crossGroup.bounds.x,
                    crossOrientation,
                    x < crossGroup.bounds.width / 2 + crossGroup.bounds.x,
                )
            }

            // Keeps same-orientation, non-cover groups that lie under the pointer or, for vertical
            // groups, within 12 of the dragged box. gap is 0 when the box overlaps the group; e.g.
            // a box at 100–140 and a group at 150 give 10, which qualifies. The nearest centre
            // comes first.
            val candidates =
                remainingGroups
                    .filter { candidate ->
                        val bounds = candidate.bounds
                        val candidateOrientation =
                            (candidate.items.firstOrNull()?.item as? ShelfItem.BookPlacement)?.orientation
                        val gap =
                            max(bounds.x - (left + dragWidth), max(left - (bounds.x + bounds.width), 0.0))
                        candidateOrientation == orientation &&
                            candidateOrientation != BookOrientation.COVER &&
                            (
                                x <= bounds.x + bounds.width && bounds.x <= x ||
                                    candidateOrientation == BookOrientation.VERTICAL && gap <= 12.0
                                )
                    }.sortedBy { abs(it.bounds.x + it.bounds.width / 2 - x) }

            // With no candidate the book becomes its own group, with target null and index 0, at a
            // position snapped among the remaining groups.
            val target =
                candidates.firstOrNull()
                    ?: return ShelfEditCommand.MoveBook(
                        itemId,
                        row.id,
                        null,
                        0,
                        newGroupId,
                        ShelfDropResolver.snapToGroups(left, dragWidth, ArrayList(remainingGroups), constraints, x),
                        orientation,
                        false,
                    )
            val index = ShelfDropResolver.findInsertIndex(target, orientation, x, y)
            // Dropping a book into its own group at its current index changes nothing.
            if (target.id == groupId && draggedGroup != null) {
                val currentIndex = draggedGroup.items.indexOfFirst { it.item.id == itemId }
                if (currentIndex == index) return null
            }
            return ShelfEditCommand.MoveBook(
                itemId,
                row.id,
                target.id,
                index,
                newGroupId,
                target.bounds.x,
                orientation,
                x < target.bounds.width / 2 + target.bounds.x,
            )
        }

        // A group drag not flagged wholeGroup swaps with the group under the pointer, or otherwise
        // moves to a snapped position.
        if (hoveredGroup != null) {
            return ShelfEditCommand.SwapGroups(groupId, hoveredGroup.id)
        }
        return ShelfEditCommand.MoveGroup(
            groupId,
            row.id,
            ShelfDropResolver.snapToGroups(left, dragWidth, ArrayList(remainingGroups), constraints, x),
            false,
        )
    }
}
