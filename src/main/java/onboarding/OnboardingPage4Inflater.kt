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

/**
 * Builds the page 4 binding: the seven day toggles plus pickerView. Title, subtitle and both
 * images are checked but not kept.
 */
object OnboardingPage4Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboarding4Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOnboarding4Binding {
        // Inflated unattached so that root is the inflated view itself rather than the parent.
        val root = inflater.inflate(R.layout.fragment_onboarding4, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent!!.addView(root)
        }
    
        // Id of the view being checked, reported if it is missing
        var id = R.id.containerView
    
        // Each id is set before its check, so on failure the message names the first missing view
        // in this order.
        if (ViewBindings.a<ImageView>(R.id.containerView, root) != null) {
            id = R.id.frView
    
            val frView = ViewBindings.a<ToggableTextView>(R.id.frView, root)
            if (frView != null) {
                id = R.id.imageView
    
                if (ViewBindings.a<ImageView>(R.id.imageView, root) != null) {
                    id = R.id.moView
    
                    val moView = ViewBindings.a<ToggableTextView>(R.id.moView, root)
                    if (moView != null) {
                        id = R.id.pickerView
    
                        val pickerView = ViewBindings.a<TextView>(R.id.pickerView, root)
                        if (pickerView != null) {
                            id = R.id.saView
    
                            val saView = ViewBindings.a<ToggableTextView>(R.id.saView, root)
                            if (saView != null) {
                                id = R.id.suView
    
                                val suView = ViewBindings.a<ToggableTextView>(R.id.suView, root)
                                if (suView != null) {
                                    id = R.id.subtitleView
    
                                    if (ViewBindings.a<TextView>(R.id.subtitleView, root) != null) {
                                        id = R.id.thView
    
                                        val thView = ViewBindings.a<ToggableTextView>(R.id.thView, root)
                                        if (thView != null) {
                                            id = R.id.titleView
    
                                            if (ViewBindings.a<TextView>(R.id.titleView, root) != null) {
                                                id = R.id.tuView
    
                                                val tuView = ViewBindings.a<ToggableTextView>(R.id.tuView, root)
                                                if (tuView != null) {
                                                    id = R.id.weView
    
                                                    val weView = ViewBindings.a<ToggableTextView>(R.id.weView, root)
                                                    if (weView != null) {
                                                        // The day views share one type and are passed by
                                                        // position, so swapping two would compile and bind
                                                        // the wrong day. The root cast throws if the layout
                                                        // root is not a ConstraintLayout.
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
    
        // Reached only when a check fails; id still holds the view that failed.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
