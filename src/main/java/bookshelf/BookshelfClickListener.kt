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
private val BookshelfFragment.common: MainScreenCommonLogic
    get() = MainScreenCommonLogic(this, parentFragmentManager, get(), get(), get(), get())

/**
 * One listener class serves many views. The action code picks the behaviour, so each view must be
 * given the code that matches its role, and any code outside 0..15 adds a shelf row.
 */
class BookshelfClickListener(
    val fragment: BookshelfFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // State is read at click time, so the picker lists the collections present at that
                // moment. Nothing is shown while the library is null.
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                state.library?.let { library ->
                    val models = library.collections.map { collection ->
                        CollectionModel().apply {
                            localId = collection.id
                            name = collection.name
                        }
                    }
                }
            }
            1 -> {
                // Binding is null once the view is gone, and a late click then does nothing.
                val b = fragment.binding ?: return
            }
            2 -> fragment.common.showCollectionList()
            3 -> {
                val dialog = BookFiltersDialogFragment()
                dialog.show(fragment.parentFragmentManager, "shelf-filters")
            }
            4 -> fragment.common.showBookList()
            5 -> {
                val b = fragment.binding ?: return
                val anchor = b.belowHeaderTabButton2
                val reading = fragment.bookshelfViewModel.uiStateFlow.value.reading
                // Only one reading popup is kept in the fragment, so the previous one is dismissed
                // before it is replaced.
                fragment.readingPopup?.dismiss()
            }
            6 -> {
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                val collection = state.collection as? ShelfCollectionKey.Collection
                // The wheel needs a concrete collection id. Other collection keys, or no pending
                // TBR books, end the click here.
                if (!state.hasPendingTbrBooks || collection == null) return
                // The tag check keeps repeated taps from stacking a second wheel.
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
                // The share popup is only shown while the fragment is resumed and visible.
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
