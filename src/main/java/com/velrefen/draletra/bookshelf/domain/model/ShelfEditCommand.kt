/*
 * Defines the closed set of edit operations on a bookshelf as immutable data variants, each
 * carrying only identifiers and target values with no behavior of its own. Because the interface
 * is sealed, a when expression over it can cover every variant without an else branch.
 * AddRowsAndPlace nests another command, pairing row creation with a placement.
 */
package com.velrefen.draletra.bookshelf.domain.model

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints

sealed interface ShelfEditCommand {
    /**
     * Bundles orientation, size, flip and group into one command, where the separate variants
     * below change one attribute at a time.
     */
    data class EditBook(
        val itemId: String,
        val orientation: BookOrientation,
        val height: Double,
        val widthOverride: Double?,
        val flipped: Boolean,
        val groupId: String,
    ) : ShelfEditCommand

    data class SetBookDimensions(
        val bookId: String,
        val height: Double,
        val widthOverride: Double?,
    ) : ShelfEditCommand

    data class SetHorizontalFlip(
        val bookId: String,
        val flipped: Boolean,
    ) : ShelfEditCommand

    data class SetGroupOrientation(
        val groupId: String,
        val orientation: BookOrientation,
    ) : ShelfEditCommand

    /**
     * targetGroupId may be null while newGroupId is always supplied; the command itself does not
     * link the two.
     */
    data class MoveBook(
        val itemId: String,
        val targetRowId: String,
        val targetGroupId: String?,
        val insertionIndex: Int,
        val newGroupId: String,
        val offset: Double,
        val orientation: BookOrientation,
        val shiftLeft: Boolean,
    ) : ShelfEditCommand

    data class MoveGroup(
        val groupId: String,
        val targetRowId: String,
        val offset: Double,
        val makeRoom: Boolean,
    ) : ShelfEditCommand

    data class SwapGroups(
        val firstGroupId: String,
        val secondGroupId: String,
    ) : ShelfEditCommand

    data class ReplaceDecoration(
        val itemId: String,
        val decorationId: String,
    ) : ShelfEditCommand

    data class AddDecoration(
        val rowId: String,
        val groupId: String,
        val itemId: String,
        val decorationId: String,
        val offset: Double,
    ) : ShelfEditCommand

    data class RemoveDecoration(val itemId: String) : ShelfEditCommand
    data class AddRow(val rowId: String) : ShelfEditCommand
    /**
     * rowIds is a mutable ArrayList, so its contents can change after construction and equality
     * follows them; placement may be any command, even another AddRowsAndPlace.
     */
    data class AddRowsAndPlace(val rowIds: ArrayList<String>, val placement: ShelfEditCommand) : ShelfEditCommand
    data class ResizeViewport(val constraints: ShelfLayoutConstraints) : ShelfEditCommand
    data class SetLibraryAppearance(
        val style: ShelfStyle,
        val accents: Set<ShelfAccent>,
    ) : ShelfEditCommand
}
