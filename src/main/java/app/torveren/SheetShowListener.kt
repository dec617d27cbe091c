package app.torveren

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment

/**
 * Only the two secondary constructors are public, so `fragment` is always a TorveRenDialogFragment
 * or a DiscoveryBookDialogFragment. That is why the else branch in onShow can cast without a
 * check.
 */
class SheetShowListener private constructor(
    val fragment: BaseBindingBottomSheetDialogFragment<*>,
    val sheet: BottomSheetDialog,
) : DialogInterface.OnShowListener {
    constructor(fragment: TorveRenDialogFragment, sheet: BottomSheetDialog) : this(fragment as BaseBindingBottomSheetDialogFragment<*>, sheet)

    /**
     * The parameter order is the reverse of the TorveRen constructor. Callers must pass the sheet
     * first here.
     */
    constructor(sheet: BottomSheetDialog, fragment: DiscoveryBookDialogFragment) : this(fragment as BaseBindingBottomSheetDialogFragment<*>, sheet)

    override fun onShow(di: DialogInterface) {
        when (fragment) {
            is TorveRenDialogFragment -> {
                // The height is 90% of the display, truncated by toInt. For example, 2340 px gives
                // 2106.
                val screenHeight =
                    (
                        fragment
                            .resources.displayMetrics.heightPixels * 0.9f
                    ).toInt()
                // If the sheet has no design_bottom_sheet view, nothing is resized and the
                // behavior is left unchanged.
                sheet
                    .findViewById<View>(
                        R.id.design_bottom_sheet,
                    )?.let { bottomSheetInternal ->
                        bottomSheetInternal.layoutParams.height =
                            ViewGroup.LayoutParams.MATCH_PARENT
                        // This branch gets the behavior from the view, while the Discovery branch
                        // reads sheet.behavior.
                        val behavior = BottomSheetBehavior
                            .from(bottomSheetInternal)
                        behavior.peekHeight = screenHeight
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = true
                    }
            }

            else -> {
                (fragment as DiscoveryBookDialogFragment).also { dialogFragment ->
                    sheet.findViewById<View>(
                        R.id.design_bottom_sheet,
                    )?.let { bottomSheetInternal ->
                        bottomSheetInternal.layoutParams =
                            bottomSheetInternal.layoutParams.apply {
                                // The params are changed inside apply and then assigned back, so
                                // the view gets a setLayoutParams call. The TorveRen branch only
                                // edits them in place.
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        val height =
                            (
                                dialogFragment.resources.displayMetrics.heightPixels *
                                    0.9f
                            ).toInt()
                        val behavior = sheet.behavior
                        behavior.peekHeight = height
                        behavior.skipCollapsed = true
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
