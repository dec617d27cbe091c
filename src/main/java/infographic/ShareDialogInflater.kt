/*
 * Inflates the infographic share dialog layout and checks four child views in order: header
 * container, header text, Instagram button and normal button. Any absent view stops the chain and
 * causes a NullPointerException naming its ID. The headers must exist, but the binding receives
 * only the root and the two buttons.
 */
package infographic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogInfographicShareBinding

object ShareDialogInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogInfographicShareBinding {
        val root = inflater.inflate(R.layout.dialog_infographic_share, parent, false)
        // A true attachToParent needs a non-null parent, or the !! throws.
        if (attachToParent) parent!!.addView(root)
        // The id is updated before each lookup, so the error names the first missing view.
        var id: Int = R.id.header_container
        return ViewBindings.findChildViewById<TextView>(root, id)?.let {
            id = R.id.header_tv
            ViewBindings.findChildViewById<TextView>(root, id)?.let {
                id = R.id.instagram_btn
                ViewBindings.findChildViewById<TextView>(root, id)?.let {
                    // The Instagram button is kept in its own val because the next let's it
                    // shadows it.
                    val instagramBtn = it
                    id = R.id.normal_btn
                    ViewBindings.findChildViewById<TextView>(root, id)?.let {
                        DialogInfographicShareBinding(
                            root as ConstraintLayout,
                            instagramBtn,
                            it
                        )
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
