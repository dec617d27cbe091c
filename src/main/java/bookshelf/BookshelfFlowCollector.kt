/*
 * Applies a bookshelf screen's flow values to a BookshelfFragment: with mode 0 each value is a
 * BookshelfUiState rendered onto the fragment's views, and with any other mode each value is a
 * ShelfEffect handled once. The code runs inside with(fragment), so binding, viewModel, editor and
 * fields such as pendingRowId, pendingGroupMove, selectedCollection and appliedFailure are the
 * fragment's own. Those fields carry state from one emission to the next, so each render compares
 * against what the previous one left behind before overwriting it.
 */
package bookshelf

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.BookshelfUiState
import com.velrefen.draletra.bookshelf.presentation.ShelfEffect
import com.velrefen.draletra.bookshelf.presentation.getFailureMessage
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The mode is fixed per instance, so one collector handles a single kind of value; a value of the
 * other kind fails the unchecked cast in emit with ClassCastException.
 */
class BookshelfFlowCollector(
    private val fragment: BookshelfFragment,
    private val mode: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> with(fragment) {
                val state = value as BookshelfUiState
                // With no binding (no view) the whole render is skipped; nothing is queued, so the
                // views only catch up on a later emission.
                val binding = binding ?: return@with
                with(binding) {
                    val overlay = unlockOverlay
                    val unlockBinding = overlay.binding
                    // The unlock overlay shows only for a free state outside editing, not loading
                    // and with no failure; any one of those turning true hides it.
                    overlay.isShowing = state.free && !state.isEditing && !state.loading && state.failure == null
                    ShelfPalette.fromTheme(unlockBinding.root.context)
                    val style = state.appearance.style
                    val unlockTextColor = ShelfPalette.defaultColor(style)
                    unlockBinding.unlockTitle.setTextColor(unlockTextColor)
                    unlockBinding.unlockHint.setTextColor(unlockTextColor)
                    val decorations = state.catalog
                    // The mascot shows the selected costume only when it is owned and not the default one
                    val costumeKey = decorations.activeCostumeId
                        ?.takeIf { it != "default_costume" && decorations.unlockedCostumeIds.contains(it) }
                        ?.let { "bloo:$it" }
                        ?: "bloo"
                    // Binding only when the costume key changes avoids rebinding the mascot on
                    // every emission. For example, activeCostumeId "hat" that is unlocked gives
                    // "bloo:hat", while null, "default_costume" or a locked id gives "bloo".
                    // Hiding clears the item and resets shownCostume to null, so the next showing
                    // binds again even with the same key.
                    if (overlay.isShowing && overlay.shownCostume != costumeKey) {
                        overlay.shownCostume = costumeKey
                        unlockBinding.unlockItem.bind(
                            ShelfSceneItem(
                                ShelfItem.DecorationPlacement("unlock-bloo", costumeKey),
                                ShelfBounds(0.0, 0.0, 120.0, 120.0),
                                true,
                                false,
                                null,
                                null,
                            ),
                            overlay.itemConfig,
                            overlay.itemListener,
                            false,
                        )
                    } else if (!overlay.isShowing && overlay.shownCostume != null) {
                        unlockBinding.unlockItem.clear()
                        overlay.shownCostume = null
                    }
                    // Runs after isShowing and shownCostume are updated so the overlay refreshes
                    // with this emission's values.
                    overlay.refresh()
                    backdropView.setShelfStyle(style)
                    (activity as? MainActivity)?.takeIf {
                        isResumed && !isHidden
                    }?.applyStyle(fragment, style)
                    val context = requireContext()
                    val palette = ShelfPalette.fromTheme(context)
                    val shelfColor = ColorStateList.valueOf(palette.shelfFor(style))
                    val shelfOulineColor = ColorStateList.valueOf(palette.outlineFor(style))
                    val shelfForegroundColor = palette.highlightFor(style)
                    val shelfSecondaryColor = ShelfPalette.defaultColor(style)
                    // Only the WHITE style tints the cover; other styles set null, which removes a
                    // tint left by an earlier WHITE render.
                    coverImage.imageTintList = if (style == ShelfStyle.WHITE) ColorStateList.valueOf(shelfSecondaryColor) else null
                    backButton.imageTintList = ColorStateList.valueOf(shelfForegroundColor)
                    // These five buttons get filled shelf backgrounds and outline strokes; the
                    // longer list below only gets icon tints.
                    for (button in listOf(primaryButton, shareButton, menuButton, tabButton3, filterButton)) {
                        button.backgroundTintList = shelfColor
                        button.strokeColor = shelfOulineColor
                    }
                    for (button in listOf(primaryButton, shareButton, menuButton, tabButton3, filterButton, tabButton2, moreButton, tabButton4, sortButton, bottomButton1, secondaryButton, actionButton, tabButton1)) {
                        button.iconTint = ColorStateList.valueOf(shelfForegroundColor)
                    }
                    editButton.backgroundTintList = ColorStateList.valueOf(shelfForegroundColor)
                    // The edit button is inverted: its background takes the foreground color, and
                    // its icon takes the style's background color for WHITE and a fixed color
                    // otherwise.
                    editButton.iconTint = ColorStateList.valueOf(if (style == ShelfStyle.WHITE) palette.backgroundFor(style) else Color.rgb(48, 32, 22))
                    for (button in listOf(sortButton, bottomButton1, secondaryButton, actionButton)) {
                        button.setTextColor(shelfForegroundColor)
                    }
                    for (view in listOf(titleText, percentText, progressLabel)) {
                        view.setTextColor(shelfForegroundColor)
                    }
                    thirdProgressBar.indeterminateTintList = ColorStateList.valueOf(shelfForegroundColor)
                    thirdProgressBar.isVisible = state.sharing
                    // While sharing, the progress bar replaces the share icon; the icon is
                    // restored only when it is missing, not reset on every emission.
                    if (state.sharing) {
                        tabButton4.icon = null
                    } else if (tabButton4.icon == null) {
                        tabButton4.setIconResource(R.drawable.shelf_ic_share)
                    }
                    countText.setTextColor(shelfSecondaryColor)
                    for (view in listOf(statusText, subtitleText)) {
                        view.setTextColor(shelfSecondaryColor)
                    }
                    // Back handling is enabled only while editing and while the fragment is
                    // resumed and visible.
                    back.isEnabled = state.isEditing && isResumed && !isHidden
                    progressBar.isVisible = state.loading
                    headerLayout.isVisible = !state.isEditing
                    emptyStateLayout.isVisible = state.isEditing
                    // With a font scale above 1.3, for example 1.5, the percent text is hidden
                    // and, during editing only, the summary text shows instead.
                    val isLargeText = resources.configuration.fontScale > 1.3f
                    percentText.isGone = isLargeText
                    summaryText.isVisible = state.isEditing && isLargeText
                    summaryText.setTextColor(shelfForegroundColor)
                    if (!state.isEditing) {
                        activeGroup = null
                    }
                    updateGuidance()
                    // Falls back to the all-books string when the key is not a Collection, the
                    // library is null or no collection has that id.
                    val title = (state.collection as? ShelfCollectionKey.Collection)?.let { key ->
                        state.library
                            ?.collections
                            ?.firstOrNull { c -> c.id == key.id }
                            ?.name
                    } ?: getString(R.string.shelf_all_books)
                    sortButton.text = title
                    sortButton.isEnabled = !state.busy && !state.loading
                    (listOf(moreButton, editButton, filterButton, bottomButton1, tabButton1, tabButton4, secondaryButton, progressLabel)).forEach { btn ->
                        btn.isEnabled = !state.busy && !state.loading
                    }
                    // Unlike its neighbours, this button ignores loading and depends on there
                    // being something in state.reading.
                    tabButton2.isEnabled = !state.busy && !state.reading.isEmpty()
                    // The TBR wheel's button is enabled while the shown collection has pending TBR
                    // books.
                    bottomButton2.isEnabled = state.hasPendingTbrBooks
                    bottomButton2.setTextColor(shelfForegroundColor)
                    val selectedBooks = state.library?.booksFor(state.collection)
                    val showInlineEmpty = selectedBooks?.isEmpty() == true
                    // Reads as (no hide filter active) || collection empty. For example,
                    // hideFinished true with a non-empty collection shows the count; a null
                    // library gives showInlineEmpty false.
                    countText.isGone = !state.filters.hideFinished &&
                            !state.filters.hideUnstarted &&
                            !state.filters.hideAbandoned || showInlineEmpty
                    secondProgressBar.isVisible = state.loadingMore

                    val session = state.session
                    // For example, 3 placements with maxPlacements 5 and no nextRow shows the
                    // button; reaching 5, a null session or a pending nextRow hides it.
                    val showList = session != null && session.arrangement.placements.size < session.constraints.maxPlacements && state.nextRow == null

                    secondaryButton.isVisible = showList

                    progressLabel.isVisible = state.free && !state.loading && !state.isEditing
                    // The stars view follows progressLabel's visibility, and the animation is
                    // started on every emission regardless.
                    proStarsView.root.isGone = !(progressLabel.isVisible)
                    startStarsAnimation()
                    // A pending row whose item id no longer appears in any row loses its dialog
                    // and drag state.
                    if (pendingRowId != null) {
                        val matches = state.rows.any { ui -> ui.row.groups.any { g -> g.items.any { it.item.id == pendingRowId } } }
                        if (!matches) {
                            currentDialog?.dismiss()
                            pendingRowId = null
                            clearDragState()
                        }
                    }
                    // The pending move waits until editing is on, nothing is busy and at least one
                    // row is editing; it is cleared before acting so a later emission cannot
                    // repeat it. A locked target row gives a failure, otherwise the picker opens,
                    // also when no row holds the item.
                    if (pendingGroupMove != null && state.isEditing && !state.busy) {
                        val allLocked = state.rows.filter { it.editing }
                        if (allLocked.isNotEmpty()) {
                            val pendingGroup = pendingGroupMove
                            pendingGroupMove = null
                            val targetUi = state.rows.find { ui ->
                                ui.row.groups.any { g -> g.items.any { it.item.id == pendingGroup } }
                            }
                            if (targetUi != null && targetUi.row.locked) {
                                showFailure(ShelfFailure.LOCKED_ROW)
                            } else if (pendingGroup != null) {
                                editor.showDecorationPicker(anchorItemId = pendingGroup)
                            }
                        }
                    }
                    // Compared before selectedCollection is overwritten, so the submit receives
                    // whether the collection differs from the previous emission.
                    val changed = selectedCollection != state.collection
                    selectedCollection = state.collection
                    submitRows(
                        state,
                        ScrollToTopAction(changed, binding),
                    )
                    val hasVisibleItems = state.rows.any { ui ->
                        ui.row.groups.any { g -> g.items.any { it.visible } }
                    }
                    val hasError = state.failure != null
                    // The stats layout shows only outside loading and editing, and then either for
                    // an empty collection or for a failure with no visible items.
                    statsLayout.isVisible = !state.loading && !state.isEditing && when {
                        showInlineEmpty -> true
                        hasError -> !hasVisibleItems
                        else -> false
                    }
                    // The snackbar fires only when a failure arrives with rows present and differs
                    // from the last applied one; since appliedFailure is updated every emission,
                    // the same failure shows again after it clears and returns.
                    if (state.failure != null && state.rows.isNotEmpty() && appliedFailure != state.failure) {
                        Snackbar
                            .make(rootLayout, rootLayout.resources.getText(state.failure.getFailureMessage()), Snackbar.LENGTH_LONG)
                            .setAction(R.string.shelf_retry) { viewModel.reload() }
                            .show()
                    }
                    appliedFailure = state.failure
                    // The status text shows the failure message when there is one, otherwise the
                    // empty-collection title.
                    statusText.setText(
                        if (state.failure == null) R.string.shelf_collection_empty_title
                        else state.failure.getFailureMessage()
                    )
                    subtitleText.setText(R.string.shelf_collection_empty_hint)
                    subtitleText.isVisible = state.failure == null
                    // The retry button appears only with a failure; its listener is reattached on
                    // every emission.
                    actionButton.isVisible = state.failure != null
                    actionButton.setText(R.string.shelf_retry)
                    actionButton.setOnClickListener { viewModel.reload() }
                }
            }
            else -> with(fragment) {
                when (val item = value as ShelfEffect) {
                    is ShelfEffect.Error -> showFailure(item.reason)
                    // Without a binding this effect is dropped with no message.
                    ShelfEffect.ShareFailed -> binding?.rootLayout?.let { rootLayout ->
                        Snackbar.make(rootLayout, rootLayout.resources.getText(R.string.shelf_share_failed), Snackbar.LENGTH_LONG).show()
                    }

                    is ShelfEffect.OpenBook -> TabContainerFragment.showTab(findTabContainer(), BookDetailFragment.newInstance(item.id))
                    is ShelfEffect.ReadBook -> ReadingSessionDialogFragment.newInstance(item.id).show(parentFragmentManager, "shelf-reading")
                }
            }
        }
    }


}
