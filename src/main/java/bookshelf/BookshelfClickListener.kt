/*
 * Turns taps on the bookshelf screen into actions: one listener class serves many views, and the
 * integer passed at construction picks which branch of the onClick switch runs. Each branch reads
 * the fragment's current view-model state or binding when the tap happens, then opens a dialog,
 * popup or shared main-screen flow, or sends an edit to the view model. Popups shown here are
 * stored back on the fragment so the next tap can dismiss the old one first. Results come back
 * through BookshelfFragmentCallback objects, each built with its own integer code.
 */
package bookshelf

import android.graphics.Rect
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.bookshelf.presentation.ShelfSharePopup
import com.velrefen.draletra.bookshelf.presentation.ShelfStyleDialog
import com.velrefen.draletra.bookshelf.presentation.TbrWheelDialogFragment
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import java.util.UUID
import kotlin.math.roundToInt
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import org.koin.android.ext.android.get

/** The main screens' shared logic, as the bookshelf screen's clicks use it. */
internal val BookshelfFragment.common: MainScreenCommonLogic
    get() = MainScreenCommonLogic(this, parentFragmentManager, get(), get(), get(), get())

/**
 * One instance is attached per view, and action fixes what its click does; any value outside 0 to
 * 15 falls through to adding a new shelf row.
 */
class BookshelfClickListener(
    val fragment: BookshelfFragment,
    val action: Int,
) : View.OnClickListener {
    // Every branch reads state when the tap happens rather than at construction, so it sees the
    // current library, binding and view model.
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                // If no library has loaded yet, the tap does nothing.
                state.library?.let { library ->
                    val models = library.collections.map { collection ->
                        CollectionModel().apply {
                            localId = collection.id
                            name = collection.name
                        }
                    }
                    fragment.common.showGaldaVan(models, BookshelfFragmentCallback(fragment, 5))
                }
            }
            1 -> {
                // A null binding means the view is gone, so the tap is ignored.
                val b = fragment.binding ?: return
                fragment.common.showAddBookOptions(
                    anchorView = b.primaryButton,
                    onAddSingleBook = BookshelfFragmentCallback(fragment, 1),
                    goodReadsAction = fragment.importVmLazy.value::onAddGoodReadsBooksClick,
                    kindleAction = fragment.importVmLazy.value::onAddKindleBooksClick,
                )
            }
            2 -> fragment.common.showCollectionList()
            3 -> {
                val dialog = BookFiltersDialogFragment()
                dialog.onFiltersSaved = BookshelfFragmentCallback(fragment, 3)
                dialog.show(fragment.parentFragmentManager, "shelf-filters")
            }
            4 -> fragment.common.showBookList()
            // Opens the reading popup with a height fitted to the visible window, after dismissing
            // any popup already open.
            5 -> {
                val b = fragment.binding ?: return
                val anchor = b.belowHeaderTabButton2
                val reading = fragment.bookshelfViewModel.uiStateFlow.value.reading
                fragment.readingPopup?.dismiss()
                val popup = ShelfReadingPopup(
                    anchor = anchor,
                    books = reading,
                    artworkResolver = fragment.resolveArtworkLazy.value,
                    lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope,
                    callback = BookshelfFragmentCallback(fragment, 4),
                )
                val button = b.belowHeaderTabButton4
                // Prefer the space below the anchor unless it is small and the space above is larger
                val frame = Rect()
                anchor.getWindowVisibleDisplayFrame(frame)
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val density = popup.density
                val margin = (16 * density).roundToInt()
                val gap = (8 * density).roundToInt()
                // Example at density 2 (margin 32, gap 16): frame 0 to 2000, anchor top 1500 and
                // height 100, gives spaceBelow 352 and spaceAbove 1452.
                val spaceBelow = (frame.bottom - margin - location[1] - anchor.height - gap).coerceAtLeast(0)
                val spaceAbove = (location[1] - frame.top - margin - gap).coerceAtLeast(0)
                val available =
                    if (spaceBelow < (160 * density).roundToInt() && spaceBelow < spaceAbove) spaceAbove else spaceBelow
                // The height is capped at 480dp and at 65% of the frame, and is never less than 1.
                // With frame 2000 and available 1652 this gives min(960, 1300, 1652) = 960.
                val maxHeight = minOf(
                    (480 * density).roundToInt(),
                    minOf((frame.height() * 0.65f).roundToInt(), available),
                ).coerceAtLeast(1)
                popup.popup.show(button, anchor, maxHeight)
                // Kept so the next tap on this action can dismiss this popup.
                fragment.readingPopup = popup
            }
            6 -> {
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                val collection = state.collection as? ShelfCollectionKey.Collection
                // The wheel only opens when there are pending TBR books and the selection is a
                // concrete collection rather than another key kind.
                if (!state.hasPendingTbrBooks || collection == null) return
                // The tag lookup stops a second tap from stacking a duplicate wheel dialog.
                if (fragment.parentFragmentManager.findFragmentByTag("shelf-wheel") == null) {
                    TbrWheelDialogFragment()
                        .apply {
                            arguments = bundleOf("collectionId" to collection.id)
                        }
                        .show(fragment.parentFragmentManager, "shelf-wheel")
                }
            }
            7 -> {
                val model = fragment.bookshelfViewModel
            }
            8 -> {
                val model = fragment.bookshelfViewModel
            }
            9 -> {
                val model = fragment.bookshelfViewModel
            }
            10 -> {
                val b = fragment.binding ?: return
                val button = b.belowHeaderTabButton4
                // Showing a popup on a paused or hidden fragment is skipped.
                if (!fragment.isResumed || fragment.isHidden) return
                fragment.sharePopup?.anchoredPopup?.dismiss()
                val popup = ShelfSharePopup(iconButton = button, onAction = fragment.bookshelfViewModel::share)
                popup.anchoredPopup.show(button)
                fragment.sharePopup = popup
            }
            11 -> fragment.showProDialog(ProDialogOrigin.SHELF_GET_PRO)
            12 -> {
                val model = fragment.bookshelfViewModel
            }
            13 -> {
                val model = fragment.bookshelfViewModel
            }
            14 -> {
                val editor = fragment.editor
                editor.showDialog(
                    ShelfStyleDialog(
                        editor.context,
                        editor.viewModel.uiStateFlow.value.appearance,
                        DispatchFunction1(editor, 25)::invoke,
                    ),
                )
            }
            15 -> fragment.editor.showDecorationPicker()
            else -> fragment.bookshelfViewModel.applyEdit(ShelfEditCommand.AddRow(UUID.randomUUID().toString()))
        }
    }
}
