/*
 * Builds the view binding for the ISBN scan screen by inflating its layout and then looking up
 * four required child views in a fixed order. Each lookup first stores its id in missingId, so the
 * first view that cannot be found decides the error message, and the lookups after it never run. A
 * binding is returned only when all four views exist.
 */
package addbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.IsbnLayoutBinding
import com.velrefen.draletra.databinding.ScanIsbnFragmentBinding

object ScanIsbnBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> ScanIsbnFragmentBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean):
        ScanIsbnFragmentBinding {
        val rootView = inflater.inflate(R.layout.scan_isbn_fragment, root, false)
        // Inflating with attachToRoot false makes inflate return the layout's own root view, and
        // attaching happens here instead. A true flag with a null root fails at the non-null
        // assertion.
        if (attachToRoot) root!!.addView(rootView)
        // Holds the id being looked up, so a missing view can be reported by name
        var missingId = R.id.disclaimer_txt
        val disclaimerTxt = ViewBindings.findChildViewById<TextView>(rootView, missingId)
        if (disclaimerTxt != null) {
            missingId = R.id.isbn_layout
            val isbnLayoutView = ViewBindings.findChildViewById<View>(rootView, missingId)
            if (isbnLayoutView != null) {
                // The included layout's view is wrapped in its own binding, so its children are
                // reached through isbnLayout.
                val isbnLayout = IsbnLayoutBinding.bind(isbnLayoutView)
                missingId = R.id.permission_given_btn
                val permissionGivenBtn = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                if (permissionGivenBtn != null) {
                    missingId = R.id.progress_bar
                    val progressBar =
                        ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, missingId)
                    if (progressBar != null) {
                        // Reached only when all four views were found. The cast expects the
                        // layout's root view to be a ConstraintLayout.
                        return ScanIsbnFragmentBinding(
                            rootView as ConstraintLayout,
                            disclaimerTxt,
                            isbnLayout,
                            permissionGivenBtn,
                            progressBar,
                        )
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null, and missingId still holds that view's id.
        // Example: if disclaimer_txt is found but isbn_layout is not, the message names
        // isbn_layout.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
