/*
 * Inflates the dialog_ask_name layout into a DialogAskNameBinding, usable as a function of
 * inflater, optional parent and attach flag. Five required ids are checked in order through
 * ViewBindings.a and a cast. The first null throws a NullPointerException naming that resource; if
 * none is null, the binding is built.
 */
package app.draletra.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

object DialogAskNameInflater : Function3<LayoutInflater, ViewGroup?, Boolean, com.velrefen.draletra.databinding.DialogAskNameBinding> {
    /**
     * With p3 true, p2 must be non-null, because the attach step uses p2!! and throws on a null
     * parent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): com.velrefen.draletra.databinding.DialogAskNameBinding {
        val root = p1.inflate(com.twodoor.draletra.R.layout.dialog_ask_name, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // This one variable is reassigned before each lookup, so the throw reports whichever id
        // was missing.
        var id: Int
        id = com.twodoor.draletra.R.id.blooView
        val blooView = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (blooView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.bubbleBackground
        val bubbleBackground = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (bubbleBackground == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.bubbleText
        val bubbleText = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (bubbleText == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.nameInput
        val nameInput = ViewBindings.a(id,root)
        as android.widget.EditText?
        if (nameInput == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.submitBtn
        val submitBtn = ViewBindings.a(id,root)
        as android.widget.Button?
        if (submitBtn == null) {
            throw missingView(root, id)
        }

        // The root cast fails with ClassCastException if the layout's top element is not a
        // ConstraintLayout.
        return com.velrefen.draletra.databinding.DialogAskNameBinding(
                root as androidx.constraintlayout.widget.ConstraintLayout,
                nameInput,
                submitBtn
        )
    }

    // Error raised when a required child view is absent from the inflated layout.
    private fun missingView(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
