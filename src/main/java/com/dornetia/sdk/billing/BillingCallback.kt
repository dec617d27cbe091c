/*
 * A single function object that picks one of four bodies by caseId, casting the five captured
 * values and the call argument to the types that body expects. Cases 0 and 1 forward straight to
 * static helpers. Case 2 turns a chosen decoration id into a shelf edit for the view model. Every
 * other caseId handles a cover photo action picked from a popup. Captured values must match the
 * order and types each case casts them to, or invoke throws a ClassCastException.
 */
package com.dornetia.sdk.billing

import android.animation.Animator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornetia.sdk.paywall.view.InWindowPaywallHost
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.bookshelf.presentation.ShelfEditorDialogs
import com.velrefen.draletra.helpers.photopicker.CoverPhotoPicker
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.covers.CoverPhotoAction
import com.vanniktech.rxpermission.RealRxPermission
import app.dispatch6.LambdaDispatcher
import formatting.ConfigFormatter
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/** Runs one of several bundled single-argument callbacks, selected by [caseId]. */
class BillingCallback(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * The argument's type depends on caseId: a list for 0, a no-argument function for 1, a
     * decoration id string for 2, and a CoverPhotoAction for anything else.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseId) {
            0 -> GoogleBillingWrapper.collectProductDetails(first as GoogleBillingWrapper, second as ConcurrentLinkedQueue<*>, third as AtomicInteger, fourth as GetStoreProductsCallback, fifth as Set<*>, argument as List<*>)
            1 -> InWindowPaywallHost.dismissBottomSheetAnimated(first as BottomSheetBehavior<*>, second as BottomSheetBehavior.BottomSheetCallback, third as Animator, fourth as InWindowPaywallHost, fifth as CoordinatorLayout, argument as () -> Unit)
            2 -> {
                val decorations = first as List<ShelfDecoration>
                val ratios = second as ArrayList<*>
                val dialogs = third as ShelfEditorDialogs
                val replacementId = fourth as String?
                val row = fifth as ShelfSceneRow
                val decorationId = argument as String
                // ratios is read at the same position as decorations, so an unknown id (index -1)
                // or a null ratio at that index leaves the shelf unchanged; e.g. ids [a, b] with
                // ratios [null, 0.5] and id "b" gives index 1 and ratio 0.5.
                val index = decorations.indexOfFirst { it.id == decorationId }
                if (index >= 0 && ratios[index] != null) {
                    val viewModel: BookshelfViewModel = dialogs.viewModel
                    // A non-null replacementId yields a replace command pairing it with the
                    // selected decoration's id; otherwise an add command is built on this row with
                    // two newly formatted ids and the ratio.
                    val command = if (replacementId != null) {
                        ShelfEditCommand.ReplaceDecoration(replacementId, decorations[index].id)
                    } else {
                        val rowId = row.id
                        val firstNewId = ConfigFormatter.formatId("toString(...)")
                        val secondNewId = ConfigFormatter.formatId("toString(...)")
                        val selectedId = decorations[index].id
                        // The enclosing check already saw a non-null entry, and any Number is
                        // widened, e.g. Int 2 becomes 2.0.
                        val ratio = (requireNotNull(ratios[index]) as Number).toDouble()
                        ShelfEditCommand.AddDecoration(rowId, firstNewId, ratio, secondNewId, selectedId)
                    }
                    viewModel.applyEdit(command)
                }
                Unit
            }
            else -> {
                val picker = first as CoverPhotoPicker
                val permission = second as RealRxPermission?
                val groupId = third as String?
                val version = fourth as String?
                val listener = fifth as (Any?) -> Any?
                val action = argument as CoverPhotoAction
                // The popup reference is cleared before acting, so the picker stops holding the
                // popup that produced this action.
                picker.actionsPopup = null
                // Branches by enum ordinal: 0 opens the image picker for any image type, 1 asks
                // for camera permission with the result routed through a dispatcher bound to the
                // picker, 2 shows the cover list dialog, and any other ordinal throws.
                when (action.ordinal) {
                    0 -> picker.pickImageLauncher.launch("image/*", null)
                    // The captured permission is force-unwrapped, so this branch requires a
                    // non-null second value.
                    1 -> requestPermissions(permission!!, arrayOf("android.permission.CAMERA"), LambdaDispatcher(picker, 27))
                    2 -> {
                        val fragment = CoverListDialogFragment.newInstance(groupId, version)
                        // The listener is assigned before show so the dialog already has it when
                        // it starts delivering choices.
                        fragment.listener = listener
                        // Attaching to the host fragment's child fragment manager ties the
                        // dialog's lifecycle to that fragment.
                        fragment.show(picker.hostFragment.childFragmentManager, "CoverListDialogFragment")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
