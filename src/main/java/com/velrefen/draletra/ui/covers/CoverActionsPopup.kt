/*
 * Inflates the cover-actions layout, wraps it in a DraletraAnchoredPopup and wires three rows to
 * CoverPhotoActions. The anchor only supplies the context, and callers show anchoredPopup
 * themselves.
 */
package com.velrefen.draletra.ui.covers

import android.view.LayoutInflater
import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup

/** Popup of the cover photo options; a tapped row closes it and reports its action. */
class CoverActionsPopup(
    anchor: View,
    onAction: (CoverPhotoAction) -> Unit,
) {
    val anchoredPopup: DraletraAnchoredPopup

    init {
        val content = LayoutInflater.from(anchor.context).inflate(R.layout.popup_cover_actions, null, false)
        anchoredPopup = DraletraAnchoredPopup(content)
        // Each row id is paired with the action that its tap reports.
        listOf(
            R.id.importCover to CoverPhotoAction.IMPORT,
            R.id.takeCoverPhoto to CoverPhotoAction.CAMERA,
            R.id.searchCovers to CoverPhotoAction.SEARCH,
        ).forEach { (id, action) ->
            content.findViewById<View>(id).setOnClickListener {
                // The popup is dismissed before onAction runs, so a handler that opens a picker or
                // the camera finds it already closed.
                anchoredPopup.dismiss()
                onAction(action)
            }
        }
    }
}
