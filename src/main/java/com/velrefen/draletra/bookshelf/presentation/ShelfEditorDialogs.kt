/*
 * Builds the picker for adding a decoration to a shelf row or replacing a tapped one, using a
 * snapshot of the view model's UI state. If neither a row nor an anchor item is given, it first
 * shows a row chooser that reopens the picker for the chosen row. For the target row it works out
 * one placement offset per catalog decoration, from the row's free spaces when adding or from the
 * tapped item's group when replacing. It then labels the options and shows ShelfDecorationDialog.
 * The dialog gets the purchase and balance use cases and the session callback, and a selection
 * becomes a ReplaceDecoration or AddDecoration edit on the view model.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.freeSpaces
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCategory
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.usecase.GetShelfDiamondBalanceUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewBookDimensionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PurchaseShelfDecorationUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import java.util.UUID

/**
 * scope is not called here; it is handed to the dialog as its dispatch callback.
 */
internal class ShelfEditorDialogs(
    val context: Context,
    val viewModel: BookshelfViewModel,
    val showDialog: (Dialog) -> Unit,
    private val scope: (ShelfEditSession) -> Unit,
    val artwork: ResolveShelfArtworkUseCase,
    val lifecycleScope: LifecycleCoroutineScope,
    private val dimensions: PreviewBookDimensionsUseCase,
    private val getDiamondBalance: GetShelfDiamondBalanceUseCase,
    private val purchaseDecoration: PurchaseShelfDecorationUseCase,
    private val onSelected: (Dialog) -> Unit,
) {
    fun showDecorationPicker(
        preferredRowId: String? = null,
        anchorItemId: String? = null,
        freeSpace: ShelfRowSpace? = null,
    ) {
        // The state is read once, so every later step works on the same snapshot; with no edit
        // session the picker does nothing.
        val state = viewModel.uiStateFlow.value
        val edit = state.session ?: return
        val rows = state.rows
        val catalog = state.catalog.decorations
        val constraints = edit.constraints
        // Neither a row nor an anchor item given: let the user pick a row first.
        if (anchorItemId == null && preferredRowId == null) {
            // Keeps each arrangement row's index, which is used both for the editability check and
            // for the 1-based label, so row 0 is shown as number 1.
            val targets = edit.arrangement.rows
                .withIndex()
                .filter { edit.access.isRowEditable(it.index) && rows.any { row -> row.row.id == it.value.id } }
            val labels = targets.map { context.getString(R.string.shelf_row_number, it.index + 1) }.toTypedArray()
            // Picking a row calls the picker again with only that row id, which leads to the add
            // path below.
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.shelf_add_decoration)
                .setItems(labels) { _, which ->
                    showDecorationPicker(preferredRowId = targets[which].value.id)
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .also(showDialog)
            return
        }
        // A row matches by id or by holding the anchor item; if none matches, nothing is shown.
        val target = rows.firstOrNull { row ->
            row.row.id == preferredRowId || row.row.groups.any { group -> group.items.any { it.item.id == anchorItemId } }
        } ?: return
        val row = target.row
        val hostGroup = row.groups.firstOrNull { group -> group.items.any { it.item.id == anchorItemId } }
        // Only a tapped DecorationPlacement yields an id; any other item or no anchor leaves it
        // null.
        val decorationId = (hostGroup?.items?.firstOrNull { it.item.id == anchorItemId }?.item as? ShelfItem.DecorationPlacement)?.decorationId
        // The catalog category wins; otherwise ids equal to "bloo" or prefixed "bloo:" open on
        // COSTUME and all others on OBJECT.
        val existingCategory = catalog.firstOrNull { it.id == decorationId }?.category
            ?: if (decorationId == "bloo" || decorationId?.startsWith("bloo:") == true) {
                ShelfDecorationCategory.COSTUME
            } else {
                ShelfDecorationCategory.OBJECT
            }
        // With no host group, insertion goes one spacing past the rightmost group: groups ending
        // at 120 with spacing 8 give 128, and an empty row gives -8 + 8 = 0.
        val insertX = hostGroup?.bounds?.x ?: (row.groups.maxOfOrNull { it.bounds.x + it.bounds.width } ?: -constraints.groupSpacing) + constraints.groupSpacing
        // The room ends one spacing before the nearest other group starting at or after insertX,
        // or at the row's end if there is none.
        val movableSlot = row.groups
            .filter { it.id != hostGroup?.id && it.bounds.x >= insertX }
            .minOfOrNull { it.bounds.x }
            ?.minus(constraints.groupSpacing)
            ?: constraints.rowWidth
        // When a free space is passed in, each row gap is clipped to it, and gaps that no longer
        // overlap it (length 0 or less) are dropped.
        val available = row.freeSpaces(constraints.rowWidth, constraints.groupSpacing)
            .mapNotNull { space ->
                if (freeSpace == null) space else space
                    .let { ShelfRowSpace(maxOf(it.start, freeSpace.start), minOf(it.end, freeSpace.end)) }
                    .takeIf { it.length > 0.0 }
            }
        // Where each decoration would be placed, or null if it does not fit.
        val positions = catalog.map { item ->
            if (anchorItemId == null) {
                // The first gap wide enough is used, so on a full row the result is null and the
                // option is marked as not fitting.
                available.firstOrNull { it.length >= item.width }?.let {
                    val centered = freeSpace != null
                    // A passed-in space centres the item: a gap 40..100 (length 60) with width 20
                    // gives 40 + (60 − 20) / 2 = 60; otherwise it sits at the gap's start.
                    it.start + if (centered) (it.length - item.width) / 2.0 else 0.0
                }
            } else {
                // Replacing needs the width to fit between insertX and the slot end: insertX 128
                // and slot 200 allow widths up to 72.
                insertX.takeIf { item.width <= movableSlot - insertX }
            }
        }
        // Options keep catalog order, so the index matches positions; unknown ids fall back to the
        // bloo name.
        val options = catalog.mapIndexed { index, item ->
            val nameRes = when (item.id) {
                "ceramic_cat" -> R.string.shelf_ceramic_cat
                "bonsai" -> R.string.shelf_bonsai
                "cactus" -> R.string.shelf_cactus
                "candle" -> R.string.shelf_candle
                "trailing_pothos" -> R.string.shelf_trailing_pothos
                "web_plant" -> R.string.shelf_web_plant
                "succulents" -> R.string.shelf_succulents
                "pumpkin" -> R.string.shelf_pumpkin
                "rubber_plant" -> R.string.shelf_rubber_plant
                "snake_plant" -> R.string.shelf_snake_plant
                "lantern" -> R.string.shelf_lantern
                "mug" -> R.string.shelf_mug
                "bloo" -> R.string.shelf_bloo
                "fern" -> R.string.shelf_fern
                "lily" -> R.string.shelf_lily
                "vase" -> R.string.shelf_vase
                "clock" -> R.string.shelf_clock
                "ghost" -> R.string.shelf_ghost
                "globe" -> R.string.shelf_globe
                "witch_hat" -> R.string.shelf_witch_hat
                "telescope" -> R.string.shelf_telescope
                "wilted_plant" -> R.string.shelf_wilted_plant
                "hourglass" -> R.string.shelf_hourglass
                "midnight_flower" -> R.string.shelf_midnight_flower
                "leafy_plant" -> R.string.shelf_leafy_plant
                else -> R.string.shelf_bloo
            }
            // An id such as "bloo:red_hat" gets " · red hat" added to its name.
            val suffix = if (item.id.startsWith("bloo:")) " · ${item.id.substringAfter("bloo:").replace('_', ' ')}" else ""
            ShelfDecorationOption(
                decoration = item,
                name = context.getString(nameRes) + suffix,
                unlocked = state.catalog.isAvailable(item),
                fits = positions[index] != null,
            )
        }
        // The chosen decoration is located with indexOf, so a duplicate entry maps to the first
        // one; a null position, even when replacing, means no edit is applied.
        showDialog(
            ShelfDecorationDialog(
                context = context,
                options = options,
                artwork = artwork,
                lifecycleScope = lifecycleScope,
                dispatch = scope,
                diamondBalanceUseCase = getDiamondBalance,
                purchaseUseCase = purchaseDecoration,
                selectedCategory = existingCategory,
            ) { added ->
                val position = positions.getOrNull(catalog.indexOf(added)) ?: return@ShelfDecorationDialog
                // A tapped decoration is replaced in its place; otherwise the chosen one is added at the position found.
                viewModel.applyEdit(anchorItemId?.let { ShelfEditCommand.ReplaceDecoration(it, added.id) }
                    ?: ShelfEditCommand.AddDecoration(rowId = row.id, groupId = UUID.randomUUID().toString(), itemId = UUID.randomUUID().toString(), decorationId = added.id, offset = position))
            },
        )
    }
}
