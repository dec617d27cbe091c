package com.velrefen.draletra.bookshelf.presentation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.forEach
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import bookshelf.commitShelfEdit
import bookshelf.discardShelfEdit
import androidx.lifecycle.lifecycleScope
import bookshelf.collectWhileStarted
import app.bookshelf.async.beginShelfEditSuspend
import bookshelf.BookshelfClickListener
import bookshelf.BookshelfFlowCollector
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import bookshelf.ShelfCallbacks
import bookshelf.ShelfDropCoroutine
import bookshelf.ShelfDropHandler
import bookshelf.ShelfInteractionHandler
import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import kotlinx.coroutines.Job
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.databinding.FragmentBookshelfBinding
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.views.ShelfForegroundDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import app.pro.CompatUtils
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import bookshelf.ShelfGroupOrientationLambda
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem

/**
 * The bookshelf tab: the selected collection's shelves, drawn from BookshelfViewModel's state,
 * and the button that opens the TBR wheel of a to-read collection.
 */
class BookshelfFragment : Fragment(R.layout.fragment_bookshelf) {
    val bookshelfViewModel: BookshelfViewModel by viewModel()

    val resolveArtworkLazy: Lazy<ResolveShelfArtworkUseCase> = inject()
    val importVmLazy: Lazy<ImportViewModel> = viewModel()

    /** Null once the view is gone. */
    var binding: FragmentBookshelfBinding? = null
    private var rowsAdapter: ShelfRowsAdapter? = null
    /** The popups open on the shelf, kept so a new one replaces the old. */
    var readingPopup: ShelfReadingPopup? = null
    var sharePopup: ShelfSharePopup? = null

    /** The edit mode's dialogs (decorations, styles, spines), made on first use. */
    internal val editor: ShelfEditorDialogs by lazy {
        ShelfEditorDialogs(
            requireContext(), bookshelfViewModel, { currentDialog = it; it.show() }, bookshelfViewModel::setEditSession,
            resolveArtworkLazy.value, lifecycleScope, get(), get(), get(), { currentDialog = it; it.show() },
        )
    }

    /** The edit mode's dialog shown last (BookshelfFlowCollector dismisses it when its item leaves the shelf). */
    var currentDialog: android.app.Dialog? = null

    /** The shelf's view model, as BookshelfFlowCollector names it. */
    val viewModel: BookshelfViewModel
        get() = bookshelfViewModel

    /** The unlock prompt over the shelf, shown by BookshelfFlowCollector for free users. */
    lateinit var unlockOverlay: ShelfUnlockOverlay

    /** What the last state showed: its collection (a new one scrolls the shelf to its top) and its failure (shown once). */
    var selectedCollection: ShelfCollectionKey? = null
    var appliedFailure: ShelfFailure? = null

    /** A decoration's item to move once editing has begun (the decoration picker opens for it). */
    var pendingGroupMove: String? = null

    /** The system back while editing ends the session keeping its edits ("shelf_done"); BookshelfFlowCollector enables it only while editing. */
    val back = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() { bookshelfViewModel.viewModelScope.launch { bookshelfViewModel.commitShelfEdit() } }
    }

    // A bottom-navigation switch pauses this tab (it stays started): back goes to the shown tab and the navigation
    // takes its default look until this one resumes, when the shown state is rendered again (back, the shelf style).
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch { BookshelfFlowCollector(this@BookshelfFragment, 0).emit(bookshelfViewModel.uiStateFlow.value) }
    }
    override fun onPause() { back.isEnabled = false; (activity as? MainActivity)?.X0(this, null); super.onPause() }

    fun showProDialog(origin: ProDialogOrigin) {
        CompatUtils.showProDialog(get<ProHelper>(), childFragmentManager, 0, origin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = FragmentBookshelfBinding.bind(view)
        binding = b
        // BookshelfClickListener's actions on the views they name or anchor to: the collection picker on the
        // button that shows the collection's title, the "+" menu, collections, filters, book list, the reading
        // popup, the TBR wheel, pro, the share popup on its own anchor, the style and decoration pickers and
        // (any code past 15) a new row while editing.
        b.sortButton.setOnClickListener(BookshelfClickListener(this, 0))
        b.primaryButton.setOnClickListener(BookshelfClickListener(this, 1))
        b.menuButton.setOnClickListener(BookshelfClickListener(this, 2))
        b.filterButton.setOnClickListener(BookshelfClickListener(this, 3))
        b.belowHeaderTabButton3.setOnClickListener(BookshelfClickListener(this, 4))
        b.belowHeaderTabButton2.setOnClickListener(BookshelfClickListener(this, 5))
        b.bottomEndButton.setOnClickListener(BookshelfClickListener(this, 6))
        b.progressLabel.setOnClickListener(BookshelfClickListener(this, 11))
        b.belowHeaderTabButton4.setOnClickListener(BookshelfClickListener(this, 10))
        b.editButton.setOnClickListener(BookshelfClickListener(this, 14))
        b.bottomStartButton.setOnClickListener(BookshelfClickListener(this, 15))
        b.secondaryButton.setOnClickListener(BookshelfClickListener(this, 16))
        // The edit bar's back arrow drops the session's edits ("shelf_cancel").
        b.btnBackBookshelf.setOnClickListener { bookshelfViewModel.viewModelScope.launch { bookshelfViewModel.discardShelfEdit() } }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, back)
        rowsAdapter = ShelfRowsAdapter(resolveArtworkLazy.value, viewLifecycleOwner.lifecycleScope, ShelfCallbacks(this, 0))
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = rowsAdapter
        // Items are drawn over every row's surface, so a tall item may overhang the row above.
        b.recyclerView.addItemDecoration(ShelfForegroundDecoration())
        unlockOverlay = ShelfUnlockOverlay(b.lockedLayout, b.recyclerView, resolveArtworkLazy.value, viewLifecycleOwner.lifecycleScope, ::unlockGroup)
        // The shelf's row width is the list's width in dp less the rows' 20 dp insets, as the first commit's
        // ShelfLayoutChangeListener kind 0 (left out of the build) sets it; without it the placement keeps 400 dp.
        b.recyclerView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v.width > 0) bookshelfViewModel.layoutConstraints.value = bookshelfViewModel.layoutConstraints.value.copy(rowWidth = maxOf(1.0, v.width / v.resources.displayMetrics.density - 40.0))
        }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted() }
    }

    /** Runs while the view is started (see collectWhileStarted): renders each state the view model publishes, and its effects. */
    fun collectStartedFlows(scope: CoroutineScope) {
        scope.launch { bookshelfViewModel.uiStateFlow.collect { BookshelfFlowCollector(this@BookshelfFragment, 0).emit(it); renderState(it) } }
        scope.launch { bookshelfViewModel.effects.collect(BookshelfFlowCollector(this@BookshelfFragment, 1)) }
        scope.launch { bookshelfViewModel.pendingShareFlow.collect { it?.let(::shareExported) } }
        scope.launch { importVmLazy.value.goodReadsState.collect(bookshelf.GoodreadsStateCollector(this@BookshelfFragment)) }
    }

    /** A finished share export (the share popup's choice) goes to the share sheet or Instagram's story, once. */
    fun shareExported(pending: ShelfPendingShare) {
        bookshelfViewModel.clearPendingShare(pending.id)
        val bitmap = android.graphics.BitmapFactory.decodeFile(pending.asset.reference) ?: return showEffect(ShelfEffect.ShareFailed)
        when (pending.destination) {
            ShelfShareAction.IMAGE -> com.velrefen.draletra.helpers.share.ShareHelper.shareBitmap(requireContext(), bitmap, null)
            ShelfShareAction.INSTAGRAM_STORY -> com.velrefen.draletra.helpers.share.ShareHelper.shareToInstagramStory(requireActivity(), bitmap)
        }
    }

    /** An effect raised here (a share whose image can't be read) is shown as the view model's are. */
    fun showEffect(effect: ShelfEffect) {
        viewLifecycleOwner.lifecycleScope.launch { BookshelfFlowCollector(this@BookshelfFragment, 1).emit(effect) }
    }

    /** A failure the shelf reports (an effect, a move onto a locked row): its message, as a toast. */
    fun showFailure(failure: ShelfFailure) {
        Toast.makeText(requireContext(), failure.getFailureMessage(), Toast.LENGTH_LONG).show()
    }

    /** A tapped shelf item (ShelfInteractionHandler's kind 0); the item whose dialog is open is kept in pendingRowId. */
    fun onItemClicked(item: ShelfSceneItem, groupId: String) = ShelfInteractionHandler(this, 0)(item, groupId)
    var pendingRowId: String? = null

    /** The group the group menu's "move" picked: a touch on it drags the whole group (ShelfRowView.groupToMove). */
    var movingGroupId: String? = null

    /** The group picked while editing (BookshelfFlowCollector drops it when editing ends): the one to move. */
    var activeGroup: String? by this::movingGroupId

    /** The rows draw their edit handles and the picked group's outline by the mode: they redraw as it changes. */
    fun updateGuidance() {
        binding?.recyclerView?.forEach { it.invalidate() }
    }

    /** The stars above "Get Pro" fade in each time they show. */
    fun startStarsAnimation() {
        val stars = binding?.includeBookshelfStarsView?.root ?: return
        if (!stars.isVisible) {
            starsShown = false
        } else if (!starsShown) {
            starsShown = true
            stars.alpha = 0f
            stars.animate().alpha(1f).setDuration(600).start()
        }
    }
    private var starsShown = false

    fun moveGroup(): String? = movingGroupId

    /** Once the group's drag has started the pick is spent; the drop moves it. */
    fun onGroupDragStarted() {
        movingGroupId = null
        binding?.recyclerView?.forEach { it.invalidate() }
    }

    /** The edit menu of a group: move it, or lay its books vertical, horizontal or (a single book) by cover. */
    fun showGroupMenu(anchor: ShelfSceneItem, groupId: String, button: View) {
        val state = bookshelfViewModel.uiStateFlow.value
        val group = state.session?.arrangement?.rows?.flatMap { it.groups }?.firstOrNull { it.id == groupId } ?: return
        val menu = ShelfGroupMenuDialog(requireContext(), button, state.appearance.style, group.items.size == 1, {
            movingGroupId = groupId
            binding?.recyclerView?.forEach { it.invalidate() }
        }) { bookshelfViewModel.applyEdit(ShelfEditCommand.SetGroupOrientation(groupId, it)) }
        editor.showDialog(menu)
        viewLifecycleOwner.lifecycleScope.launch { ShelfGroupOrientationLambda(group, menu, editor, groupId).run() }
    }

    /**
     * What BookshelfFlowCollector (run just before) leaves to this version's layout: the edit bar's back arrow, the style and
     * decoration buttons shown only while editing, and the words of the buttons it tints as icons, which take their icon's tint.
     */
    fun renderState(state: BookshelfUiState) {
        val b = binding ?: return
        b.btnBackBookshelf.isVisible = state.isEditing
        // Style and decorations act on the edit session (applyEdit, showDecorationPicker).
        listOf(b.editButton, b.bottomStartButton).forEach { it.isVisible = state.isEditing }
        listOf(b.primaryButton, b.menuButton, b.filterButton, b.belowHeaderTabButton2, b.belowHeaderTabButton3, b.belowHeaderTabButton4, b.editButton)
            .forEach { it.setTextColor(it.iconTint) }
    }

    /** Shows the state's shelf rows; [onCommitted] runs once the list is on screen. */
    fun submitRows(state: BookshelfUiState, onCommitted: () -> Any?) {
        rowsAdapter?.submitList(state.rows) { onCommitted() }
    }

    /** The row drag in progress (ShelfDropHandler, ShelfDropCoroutine): its preview job, pointer y and drop target. */
    var dragJob: Job? = null
    var dragOffset = 0f
    var dragTargetId: String? = null

    internal fun dragTarget(drag: ShelfDrag, row: ShelfSceneRow, x: Double, y: Double, immediate: Boolean, view: ShelfRowView) =
        ShelfDropHandler(this)(drag, row, x, y, immediate, view)

    internal suspend fun previewDrop(command: ShelfEditCommand, row: ShelfSceneRow, drag: ShelfDrag, view: ShelfRowView, x: Double, y: Double) =
        ShelfDropCoroutine(this, command, row, drag, view, x, y)()

    fun endDrag() = clearDragState()

    fun clearDragState() {
        dragJob?.cancel()
        dragJob = null
        dragTargetId = null
    }

    /** A tap on a locked row offers pro (ShelfRowUnlockHandler's kind 0; its SHELF_BLUR origin is found nowhere). */
    fun unlockGroup() = showProDialog(ProDialogOrigin.SHELF_GET_PRO)

    fun addDecoration(rowId: String, space: ShelfRowSpace) = ShelfInteractionHandler(this, 1)(rowId, space)

    /** A long press outside editing opens (or resumes) the edit session of the shown collection. */
    fun beginEditing() {
        val viewModel = bookshelfViewModel
        val collection = viewModel.uiStateFlow.value.collection
        viewLifecycleOwner.lifecycleScope.launch {
            when (val begun = viewModel.actions.beginShelfEdit.beginShelfEditSuspend(collection, viewModel.layoutConstraints.value)) {
                is ShelfResult.Success -> viewModel.setEditSession(begun.value)
                is ShelfResult.Failure -> viewModel.emitError(begun.reason)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        rowsAdapter = null
        super.onDestroyView()
    }
}
