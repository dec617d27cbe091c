/*
 * Builds a DialogReferralBinding from the dialog_referral layout. The view is inflated detached
 * and added to the parent only when asked. Each required child is then looked up by ID, and a null
 * lookup becomes an exception naming that ID. The object is a Function3, so it is called with the
 * inflater, the parent and the attach flag.
 */
package referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogReferralBinding

/**
 * Inflates the referral dialog layout and binds its views, failing on the first
 * required view that is missing.
 */
public object DialogReferralBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, DialogReferralBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogReferralBinding {
        // Inflating with attach false returns the layout root itself rather than the parent, which
        // the binding needs as its root.
        val root = inflater.inflate(R.layout.dialog_referral, parent, false)
        if (attachToParent) {
            // If attachToParent is true with a null parent, this throws a NullPointerException
            // before any lookup.
            parent!!.addView(root)
        }
        // Each lookup is wrapped the same way: a non-null view is kept, and a null one throws
        // through missingId.
        val blooFriendsView = ViewBindings.a<ImageView>(R.id.blooFriendsView, root).let {
            if (it == null) root.missingId(R.id.blooFriendsView) else it
        }
        val closeView = ViewBindings.a<ImageView>(R.id.closeView, root).let {
            if (it == null) root.missingId(R.id.closeView) else it
        }
        val completionDateView = ViewBindings.a<TextView>(R.id.completionDateView, root).let {
            if (it == null) root.missingId(R.id.completionDateView) else it
        }
        val dont_show_again_checkbox =
            ViewBindings.a<CheckBox>(R.id.dont_show_again_checkbox, root).let {
                if (it == null) root.missingId(R.id.dont_show_again_checkbox) else it
            }
        val linkView = ViewBindings.a<TextView>(R.id.linkView, root).let {
            if (it == null) root.missingId(R.id.linkView) else it
        }
        val loading_btn_progress =
            ViewBindings.a<CircularProgressIndicator>(R.id.loading_btn_progress, root).let {
                if (it == null) root.missingId(R.id.loading_btn_progress) else it
            }
        val shareBtn = ViewBindings.a<TextView>(R.id.shareBtn, root).let {
            if (it == null) root.missingId(R.id.shareBtn) else it
        }
        val subtitleView = ViewBindings.a<TextView>(R.id.subtitleView, root).let {
            if (it == null) root.missingId(R.id.subtitleView) else it
        }
        val titleView = ViewBindings.a<TextView>(R.id.titleView, root).let {
            if (it == null) root.missingId(R.id.titleView) else it
        }
        // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
        return DialogReferralBinding(
            root as NestedScrollView,
            closeView,
            completionDateView,
            dont_show_again_checkbox,
            linkView,
            loading_btn_progress,
            shareBtn,
        )
    }

    /**
     * Returning Nothing lets the call sit in the let branches while the result keeps a non-null
     * view type.
     */
    private fun View.missingId(id: Int): Nothing {
        val resources = getResources()
        // getResourceName throws Resources.NotFoundException for an ID the resources do not know.
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
