/*
 * Inflates the language selector dialog layout and builds its view binding. It first checks that
 * the drag handle, the header text and the languages list exist with the expected types. Only the
 * root layout and the list are passed into the binding.
 */
package app.ui.languages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogLanguageSelectorBinding

object LanguageSelectorBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> DialogLanguageSelectorBinding {
    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): DialogLanguageSelectorBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent;
        // it is added to the parent by hand below when requested.
        val root = inflater.inflate(R.layout.dialog_language_selector, viewGroup, false)
        if (attachToRoot) {
            // This throws if attachToRoot is true but no parent was given.
            viewGroup!!.addView(root)
        }

        // Holds the id of the view being looked up, reported if it is missing.
        var viewId = R.id.handle

        // The handle and the header are only checked for presence. A missing view, or one of the
        // wrong type, throws with the resource name of viewId.
        ViewBindings.findChildViewById(root, R.id.handle) as? BottomSheetDragHandleView
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))

        viewId = R.id.header_tv

        ViewBindings.findChildViewById(root, R.id.header_tv) as? TextView
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))

        viewId = R.id.languages_list

        val languagesList = ViewBindings.findChildViewById(root, R.id.languages_list) as? RecyclerView
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))

        // This cast throws if the layout's root is not a ConstraintLayout.
        return DialogLanguageSelectorBinding(root as ConstraintLayout, languagesList)
    }
}
