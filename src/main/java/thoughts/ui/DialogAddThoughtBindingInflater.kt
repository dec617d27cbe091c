/*
 * Builds a DialogAddThoughtBinding by inflating the add-thought dialog layout and looking up its
 * child views by id. Each lookup throws a NullPointerException naming the missing id, so a layout
 * that lacks any listed view fails at inflation rather than later. The views found are passed to
 * the binding's constructor together with the root.
 */
package thoughts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddThoughtBinding

object DialogAddThoughtBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddThoughtBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogAddThoughtBinding {
        // Passing parent with false still lets the inflater build layout params from it, while
        // attaching is done by hand below; a true flag with a null parent throws at the !!.
        val rootView = inflater.inflate(R.layout.dialog_add_thought, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        val viewIdclose_btn = R.id.closeBtn
        val closeBtn = ViewBindings.findChildViewById<ImageView>(rootView, viewIdclose_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdclose_btn)))
        val viewIdHeader = R.id.header_tv
        val headerTv = ViewBindings.findChildViewById<FrameLayout>(rootView, viewIdHeader) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdHeader)))
        val viewIdPage = R.id.pageInput
        val pageInput = ViewBindings.findChildViewById<EditText>(rootView, viewIdPage) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdPage)))
        val viewIdsave_btn = R.id.save_btn
        val saveBtn = ViewBindings.findChildViewById<TextView>(rootView, viewIdsave_btn) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdsave_btn)))
        val viewIdimg = R.id.text_dictation_img
        // Lookups run in this order, so the error names the first missing id, not every missing
        // one.
        val textDictationImg = ViewBindings.findChildViewById<TextView>(rootView, viewIdimg) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdimg)))
        val viewIdtext = R.id.thought_input
        val thoughtInput = ViewBindings.findChildViewById<EditText>(rootView, viewIdtext) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewIdtext)))
        val viewId = R.id.titleView
        // titleView is only checked for presence and is not stored in the binding.
        ViewBindings.findChildViewById<TextView>(rootView, viewId) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
        return DialogAddThoughtBinding((rootView as ConstraintLayout), closeBtn, headerTv, pageInput, saveBtn, textDictationImg, thoughtInput)
    }
}
