/*
 * Inflates the add-definition dialog layout and wraps its views in a DialogAddDefinitionBinding,
 * failing at once if any required child is absent. The root is always inflated detached and is
 * added to the parent only when the flag asks for it. The nested lookups record the id checked
 * last, so the error can name it. It is called as a three-argument function: inflater, optional
 * parent and attach flag.
 */
package app.definition.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding

object DialogAddDefinitionBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddDefinitionBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogAddDefinitionBinding {
        // Inflating with attachToRoot false returns the layout root itself rather than the parent,
        // which the binding needs. The parent, when given, still supplies the layout params.
        val root = p1.inflate(R.layout.dialog_add_definition, p2, false)
        if (p3) {
            // Attaching needs a parent: a null parent with p3 true throws a NullPointerException
            // here, before any lookup.
            p2!!.addView(root)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.closeBtn
        val closeBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.closeBtn)
        if (closeBtn != null) {
            missingId = R.id.definition_input
            val definitionInput = ViewBindings.findChildViewById<EditText>(root, R.id.definition_input)
            if (definitionInput != null) {
                missingId = R.id.delete_btn
                val deleteBtn = ViewBindings.findChildViewById<TextView>(root, R.id.delete_btn)
                if (deleteBtn != null) {
                    missingId = R.id.header_tv
                    val headerTv = ViewBindings.findChildViewById<FrameLayout>(root, R.id.header_tv)
                    if (headerTv != null) {
                        missingId = R.id.language_input
                        val languageInput = ViewBindings.findChildViewById<EditText>(root, R.id.language_input)
                        if (languageInput != null) {
                            missingId = R.id.save_btn
                            val saveBtn = ViewBindings.findChildViewById<TextView>(root, R.id.save_btn)
                            if (saveBtn != null) {
                                missingId = R.id.searchIcon
                                val searchIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.searchIcon)
                                if (searchIcon != null) {
                                    missingId = R.id.titleView
                                    // titleView must exist, but it is not passed to the binding.
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.titleView) != null) {
                                        missingId = R.id.wordInput
                                        val wordInput = ViewBindings.findChildViewById<EditText>(root, R.id.wordInput)
                                        if (wordInput != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top-level element must be one, or this
                                            // throws ClassCastException.
                                            return DialogAddDefinitionBinding(
                                                root as ConstraintLayout, closeBtn, definitionInput,
                                                deleteBtn, headerTv, languageInput, saveBtn, searchIcon, wordInput
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if closeBtn and
        // definition_input exist but delete_btn does not, missingId is still R.id.delete_btn, so
        // that resource name is reported.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
