/*
 * Builds a small popup offering two share choices and hands the chosen one to the caller. The
 * constructor inflates the layout, finds both text views, wraps the root in a
 * DraletraAnchoredPopup, and wires each view so that a tap closes the popup and then calls
 * onAction with its ShelfShareAction.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup

class ShelfSharePopup(
    iconButton: View,
    onAction: (ShelfShareAction) -> Unit
) {

    @JvmField
    val anchoredPopup: DraletraAnchoredPopup

    init {
        // Bind the popup layout by hand; a missing child view fails with its resource name.
        val root = LayoutInflater.from(iconButton.context).inflate(R.layout.popup_shelf_share, null, false)
        val instagramStory = ViewBindings.findChildViewById<TextView>(root, R.id.instagramStory)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.instagramStory))
            )
        val shareImage = ViewBindings.findChildViewById<TextView>(root, R.id.shareImage)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.shareImage))
            )
        // The cast only succeeds if the layout's root is a LinearLayout; any other root type
        // throws ClassCastException.
        val content = root as LinearLayout
        anchoredPopup = DraletraAnchoredPopup(content)
        listOf(
            shareImage to ShelfShareAction.IMAGE,
            instagramStory to ShelfShareAction.INSTAGRAM_STORY
        ).forEach { (button, action) ->
            button.setOnClickListener {
                // The popup is dismissed before onAction runs, so it is already closed when the
                // chosen action starts.
                anchoredPopup.dismiss()
                onAction(action)
            }
        }
    }
}
