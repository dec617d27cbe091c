/*
 * Inflates the main fragment layout and wraps it in a CalrenixMainFragmentBinding, failing fast
 * when the layout lacks a required child view. Eight ids are looked up in a fixed order, each only
 * after the one before it was found, so the error names the first view that is missing. The
 * binding is built from the root and six of the views found.
 */
package app.calrenix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

internal object CalrenixMainFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CalrenixMainFragmentBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CalrenixMainFragmentBinding {
        // Inflating with attachToParent false returns the layout root itself rather than the
        // parent, and the root is then added by hand; a null parent with attachToParent true fails
        // at the !! with a NullPointerException.
        val rootView = inflater.inflate(R.layout.calrenix_main_fragment, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        // id of the view currently looked up, reported if it is missing
        var id = R.id.add_calrenix
        val view = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
        if (view != null) {
            id = R.id.blueDudeIcon
            val view2 = ViewBindings.findChildViewById<ImageView>(rootView, id)
            if (view2 != null) {
                id = R.id.noneRegion
                val view3 = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (view3 != null) {
                    id = R.id.calrenix_empty_state
                    val view4 = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                    if (view4 != null) {
                        id = R.id.calrenix_main_rv
                        val view5 = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                        if (view5 != null) {
                            id = R.id.calrenix_progress_bar
                            val view6 = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, id)
                            if (view6 != null) {
                                id = R.id.top_bar_back_area
                                val view7 = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(rootView, id)
                                if (view7 != null) {
                                    id = R.id.topBarDivider
                                    val view8 = ViewBindings.findChildViewById<ImageView>(rootView, id)
                                    if (view8 != null) {
                                        // The layout root must be a ConstraintLayout, otherwise
                                        // this cast throws ClassCastException after every lookup
                                        // has succeeded.
                                        return CalrenixMainFragmentBinding(rootView as ConstraintLayout, view, view2, view4, view5, view6, view7)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; for
        // example, if calrenix_main_rv is absent, the four lookups before it passed and the error
        // names calrenix_main_rv.
        val missingId = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
