/*
 * Extensions on an arrangement that scan every row and group for book placements. coverBookIds
 * gathers the books shown by cover, and affectedBookIds adds the ones an edit command turns to
 * cover.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem

// Books already shown by cover, plus the books the command turns to their cover.
fun ShelfArrangement.affectedBookIds(
    command: ShelfEditCommand
): Set<String> {
    val coverIds = coverBookIds()
    // MoveBook and EditBook match a placement by item id and add its book only when the command's
    // orientation is COVER. SetGroupOrientation to COVER adds every book in the matching group,
    // and any other command adds nothing.
    val movedIds: List<String> = when (command) {
        is ShelfEditCommand.MoveBook -> rows.flatMap { it.groups }.flatMap { it.items }
            .filterIsInstance<ShelfItem.BookPlacement>()
            .filter { placement ->
                placement.id == command.itemId &&
                    command.orientation == BookOrientation.COVER
            }
            .map { it.bookId }

        is ShelfEditCommand.EditBook -> rows.flatMap { it.groups }.flatMap { it.items }
            .filterIsInstance<ShelfItem.BookPlacement>()
            .filter { placement ->
                placement.id == command.itemId &&
                    command.orientation == BookOrientation.COVER
            }
            .map { it.bookId }

        is ShelfEditCommand.SetGroupOrientation -> rows.flatMap { it.groups }
            .filter { group -> group.id == command.groupId }
            .flatMap { it.items }
            .filterIsInstance<ShelfItem.BookPlacement>()
            .filter { command.orientation == BookOrientation.COVER }
            .map { it.bookId }

        else -> emptyList()
    }
    // The union still holds books that the command turns away from cover, because they are already
    // in coverIds, and it drops duplicates: covers {a} plus moved [a, b] give {a, b}.
    return coverIds + movedIds
}

fun ShelfArrangement.coverBookIds(): Set<String> =
    rows.flatMap { it.groups }.flatMap { it.items }
        .filterIsInstance<ShelfItem.BookPlacement>()
        .filter { it.orientation == BookOrientation.COVER }
        .map { it.bookId }
        .toSet()
