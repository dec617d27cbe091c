/*
 * Builds a FragmentEditThoughtBinding from the edit-thought fragment layout and checks that each
 * expected child view exists before the binding is created. Every lookup throws a
 * NullPointerException carrying the resource name of the missing id, so an incomplete layout fails
 * during inflation. The lookup order sets which missing id gets reported first.
 */
package thoughts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentEditThoughtBinding

object FragmentEditThoughtBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentEditThoughtBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditThoughtBinding {
        // The parent only supplies layout params here, and attaching happens in the next step; a
        // true flag with a null parent throws at the !!.
        val rootView = inflater.inflate(R.layout.fragment_edit_thought, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        val viewIdcloseView = R.id.closeView
        val closeView = ViewBindings.findChildViewById<ImageView>(rootView, viewIdcloseView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdcloseView)))
        val viewIddateView = R.id.dateView
        val dateView = ViewBindings.findChildViewById<TextView>(rootView, viewIddateView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIddateView)))
        val viewIddeleteView = R.id.deleteView
        val deleteView = ViewBindings.findChildViewById<ImageView>(rootView, viewIddeleteView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIddeleteView)))
        val viewIdEdit_hint = R.id.editTextHint
        // editTextHint is verified but its result is discarded, so the layout must contain it even
        // though the binding never holds it.
        ViewBindings.findChildViewById<TextView>(rootView, viewIdEdit_hint) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdEdit_hint)))
        val viewIdpageView = R.id.pageView
        // pageView is fetched as a plain TextView, while the thought text below is the only field
        // fetched as an EditText.
        val pageView = ViewBindings.findChildViewById<TextView>(rootView, viewIdpageView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdpageView)))
        val viewIdshareView = R.id.shareView
        val shareView = ViewBindings.findChildViewById<ImageView>(rootView, viewIdshareView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdshareView)))
        val viewIdthoughtView = R.id.thoughtView
        // This lookup still requires that thoughtView exists with this id, even though its result
        // is not handed to the binding below.
        val thoughtView = ViewBindings.findChildViewById<EditText>(rootView, viewIdthoughtView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdthoughtView)))
        // The constructor order here differs from the lookup order: the root comes first and last
        // (this binding holds no thoughtView). The root must be a ConstraintLayout, or the cast throws.
        return FragmentEditThoughtBinding((rootView as ConstraintLayout), closeView, deleteView, shareView, dateView, pageView, rootView)
    }
}
