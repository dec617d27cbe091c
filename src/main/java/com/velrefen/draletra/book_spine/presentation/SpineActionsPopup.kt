/*
 * Builds an anchored popup listing the spine photo actions. It inflates the layout, requires its
 * four text views, and wraps the root in DraletraAnchoredPopup. Edit and remove are hidden when
 * canEdit is false. Each view gets a ClickDispatcher that carries the popup, the onAction callback
 * and that view's SpinePhotoAction, so each of the four actions is tied to one view.
 */
package com.velrefen.draletra.book_spine.presentation

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import app.character.edit.ClickDispatcher

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup

internal class SpineActionsPopup(
    anchor: View,
    canEdit: Boolean,
    onAction: (SpinePhotoAction) -> Unit,
) {
    /**
     * Assigned once in init; holders of this object reach the popup only through this field.
     */
    val popup: DraletraAnchoredPopup

    init {
        val content = LayoutInflater.from(anchor.context)
            .inflate(R.layout.popup_spine_photo, null, false)
        // Binding lookup: every view of the layout is required.
        fun requireView(id: Int): TextView =
            ViewBindings.findChildViewById<TextView>(content, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(content.resources.getResourceName(id)),
                )
        val edit = requireView(R.id.editPhoto)
        val import = requireView(R.id.importPhoto)
        val remove = requireView(R.id.removePhoto)
        val camera = requireView(R.id.takePhoto)
        // The cast requires the layout root to be a LinearLayout; any other root throws
        // ClassCastException here.
        popup = DraletraAnchoredPopup(
            content as LinearLayout,
            0,
            14,
        )
        // Hidden actions still get click listeners below, but a GONE view cannot be tapped.
        edit.visibility = if (canEdit) View.VISIBLE else View.GONE
        remove.visibility = if (canEdit) View.VISIBLE else View.GONE
        listOf(
            import to SpinePhotoAction.IMPORT,
            camera to SpinePhotoAction.CAMERA,
            edit to SpinePhotoAction.EDIT,
            remove to SpinePhotoAction.REMOVE,
        ).forEach { (view, action) ->
            view.setOnClickListener(
                ClickDispatcher(27, this, onAction, action),
            )
        }
    }
}
