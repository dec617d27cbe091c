/*
 * Builds the binding for the fourth onboarding page, whose root is a ConstraintLayout holding
 * seven ToggableTextView views plus a picker TextView. It inflates the layout, optionally attaches
 * it, and makes twelve child lookups in order. id is updated before each lookup so the
 * NullPointerException names the first view absent. Eight of the views are kept and passed to the
 * binding, while containerView, imageView, subtitleView and titleView are only checked for
 * presence.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboarding4Binding
import com.velrefen.draletra.ui.customViews.ToggableTextView

object OnboardingPage4Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding4Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding4Binding {
        // Passing parent while leaving attachToRoot false lets the parent shape the root's layout
        // params without adding it yet.
        val root = inflater.inflate(R.layout.fragment_onboarding4, parent, false)
        if (attachToParent) {
            // Throws a NullPointerException when attachToParent is true and parent is null.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) != null) {
            id = R.id.frView
    
            val frView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.frView)
            if (frView != null) {
                id = R.id.imageView
    
                if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                    id = R.id.moView
    
                    val moView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.moView)
                    if (moView != null) {
                        id = R.id.pickerView
    
                        // pickerView is a plain TextView here, unlike the AutoCompleteTextView
                        // with the same id on the second page.
                        val pickerView = ViewBindings.findChildViewById<TextView>(root, R.id.pickerView)
                        if (pickerView != null) {
                            id = R.id.saView
    
                            val saView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.saView)
                            if (saView != null) {
                                id = R.id.suView
    
                                val suView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.suView)
                                if (suView != null) {
                                    id = R.id.subtitleView
    
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.subtitleView) != null) {
                                        id = R.id.thView
    
                                        val thView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.thView)
                                        if (thView != null) {
                                            id = R.id.titleView
    
                                            if (ViewBindings.findChildViewById<TextView>(root, R.id.titleView) != null) {
                                                id = R.id.tuView
    
                                                val tuView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.tuView)
                                                if (tuView != null) {
                                                    id = R.id.weView
    
                                                    val weView = ViewBindings.findChildViewById<ToggableTextView>(root, R.id.weView)
                                                    if (weView != null) {
                                                        // Seven of these arguments share the
                                                        // ToggableTextView type, so swapping two would still
                                                        // compile; their order must match the binding's
                                                        // constructor.
                                                        return FragmentOnboarding4Binding(root as ConstraintLayout, frView, moView, pickerView, saView, suView, thView,  tuView, weView)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    
        // Example: if every view up to suView is present and subtitleView is missing, id is
        // subtitleView and its resource name goes into the message.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
