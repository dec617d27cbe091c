package app.task

import app.channels.SelectCancellationHandler
import app.dispatch6.LambdaDispatcher
import app.sync.MutexMarker
import app.xml.IndexedQNameEntry
import bookshelf.ShelfGroupOrientationLambda
import com.velrefen.draletra.parentTabContainer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.ShelfGroupMenuDialog
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import kotlinx.datetime.Month
import nl.adaptivity.xmlutil.serialization.impl.QNameMap
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf

class DispatchFunction3(private val target: Any?, private val kind: Int) :
    (Any?, Any?, Any?) -> Any? {

    /**
     * A MutexImpl alone selects kind 5; the marker is ignored.
     */
    constructor(target: MutexImpl, marker: MutexMarker?) : this(target, 5)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // kind picks the branch and decides which types target and p1 to p3 must have; a mismatch
        // throws ClassCastException.
        return when (kind) {
            0 -> {
                val this_ = target as YearlyWrapUpFragment
                val month = p1 as Month
                val year = p2 as String
                val books = p3 as List<*>
                TabContainerFragment.showTab(
                    this_.parentTabContainer(),
                    MonthWrapUpFragment().apply {
                        arguments = bundleOf().apply {
                            putSerializable(
                                "MONTH",
                                month
                            )
                            putString(
                                "YEAR",
                                year
                            )
                            @Suppress("UNCHECKED_CAST")
                            putParcelableArrayList(
                                "BOOKS",
                                books as ArrayList<Parcelable>,
                            )
                        }
                    }
                )
                Unit
            }

            1 -> run {
                val this_ = target as BookshelfFragment
                val item = p1 as ShelfSceneItem
                val sourceGroupId = p2 as String
                val targetCardView = p3 as View
                // Recorded before the early returns below, so it stays set even when no dialog
                // opens.
                this_.pendingRowId = item.item.id
                val dialogs = this_.editor
                val state = dialogs.viewModel.state.value
                // No session, no arrangement or no group with that id ends the call quietly with
                // Unit.
                val session = state.session ?: return@run Unit
                val listOfList = session.arrangement ?: return@run Unit
                val source = listOfList.rows
                    .flatMap { it.groups }
                    .firstOrNull { it.groupId == sourceGroupId }
                    ?: return@run Unit

                val dialog = ShelfGroupMenuDialog(
                    context = dialogs.context,
                    anchorView = targetCardView,
                    appearance = state.settings.appearance,
                    isSingleBookGroup = source.items.size == 1,
                    onPlaceBooks = {
                        dialogs.pendingLayoutSave = true
                        dialogs.hidePlacementOverlay()
                        dialogs.hideSelectionActionBar()
                        dialogs.pendingSourceGroupId = null
                        dialogs.pendingTargetGroupId = null
                        dialogs.viewModel.beginBookPlacement(sourceGroupId)
                    },
                    onHealth = {
                        dialogs.listener.onShelfGroupHealthRequested(sourceGroupId)
                    },
                )
                dialogs.showDialog(dialog)
                // Started after the dialog is shown and tied to the editor's lifecycle scope.
                dialogs.lifecycleScope.launch(
                    block = ShelfGroupOrientationLambda(source, dialog, dialogs, sourceGroupId, null)
                )
                Unit
            }

            2 -> {
                val this_ = target as LambdaDispatcher
                val it = p1 as Throwable
                this_.invoke(it)
                Unit
            }

            3 -> {
                val this_ = target as BufferedChannel<*>
                val select = p1 as SelectInstance<*>
                // Returns the handler instead of Unit; p2 is unused.
                SelectCancellationHandler(p3, this_, select)
            }

            4 -> {
                val this_ = target as QNameMap<*>
                // Returns a new entry built from the index in p1 and the entry in p3; p2 is
                // unused.
                IndexedQNameEntry(
                    this_, p1 as Int,
                    p3 as Map.Entry<*, *>
                )
            }
            5 -> {
                val this_ = target as MutexImpl
                // The field is reset before b is called, and that order is kept here.
                MutexImpl.h.set(this_, null)
                this_.b(null)
                Unit
            }
            else -> {
                val this_ = target as SemaphoreAndMutexImpl

                this_.release()
                Unit
            }
        }
    }
}
