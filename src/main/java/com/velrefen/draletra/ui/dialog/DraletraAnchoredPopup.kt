package com.velrefen.draletra.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.android.material.color.MaterialColors

/**
 * A popup that drops down from the view it is anchored to (written from its callers): content is
 * the inflated menu, widthDp its width (0 wraps the content), offsetDp the gap below the anchor,
 * gravity the edge of the anchor it aligns to.
 */
class DraletraAnchoredPopup(
    content: View,
    widthDp: Int = 0,
    private val offsetDp: Int = 0,
) {
    private var gravity = Gravity.START

    private val density = content.resources.displayMetrics.density

    val popupWindow = PopupWindow(
        content,
        if (widthDp > 0) (widthDp * density).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true,
    ).apply { setBackgroundDrawable(ColorDrawable(MaterialColors.getColor(content, android.R.attr.colorBackground))) }

    constructor(content: View, widthDp: Int, gravity: Int, focusable: Boolean) : this(content, widthDp) {
        this.gravity = gravity
        popupWindow.isFocusable = focusable
    }

    /** Shows the popup below alignTarget (the anchor when none), at most maxHeight pixels high. */
    fun show(anchor: View, alignTarget: View? = null, maxHeight: Int? = null, additionalXOffset: Int = 0) {
        if (maxHeight != null) popupWindow.height = maxHeight
        popupWindow.showAsDropDown(alignTarget ?: anchor, (additionalXOffset * density).toInt(), (offsetDp * density).toInt(), gravity)
    }

    fun dismiss() = popupWindow.dismiss()

    companion object {
        @JvmStatic
        fun show(popupWindow: DraletraAnchoredPopup, anchorView: View, alignTargetView: View? = null, additionalXOffset: Int = 0) =
            popupWindow.show(anchorView, alignTargetView, null, additionalXOffset)
    }
}
