/*
 * Inflates the book character options dialog layout and wraps it in a binding that keeps the root,
 * the add and show buttons and the divider. The object is itself the three-argument inflate
 * function, so callers can pass it, or INFLATER, wherever such a function is expected. Each
 * required child is looked up by id before the binding is built, and a missing one stops inflation
 * with an exception that names that id.
 */
package app.lansalix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogBookCharacterOptionsBinding

object BookCharacterOptionsInflater : (@ParameterName(name = "p0") LayoutInflater, @ParameterName(name = "p1") ViewGroup?, @ParameterName(name = "p2") Boolean) -> DialogBookCharacterOptionsBinding {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> DialogBookCharacterOptionsBinding = BookCharacterOptionsInflater

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): DialogBookCharacterOptionsBinding {
        // Inflates without attaching, so the view joins the parent only in the next step and only
        // on request. When attachToParent is true, a null parent fails at the !! with an
        // exception.
        val view = layoutInflater.inflate(R.layout.dialog_book_character_options, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(view)
        val addCharacterBtn = ViewBindings.findChildViewById(view, R.id.add_character_btn) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.add_character_btn)}")
        val divider = ViewBindings.findChildViewById(view, R.id.divider)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.divider)}")
        // The handle and header must be present, but they are not kept in the binding.
        ViewBindings.findChildViewById(view, R.id.handle) as BottomSheetDragHandleView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.handle)}")
        ViewBindings.findChildViewById(view, R.id.header_tv) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.header_tv)}")
        val showCharactersBtn = ViewBindings.findChildViewById(view, R.id.show_characters_btn) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.show_characters_btn)}")
        return DialogBookCharacterOptionsBinding(view as ConstraintLayout, addCharacterBtn, divider, showCharactersBtn)
    }
}
