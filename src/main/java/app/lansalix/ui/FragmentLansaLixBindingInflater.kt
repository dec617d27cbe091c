/*
 * Creates the fragment's view binding. The layout is inflated detached, added to the parent only
 * on request, and each required child is then located by ID. Any missing ID stops the process with
 * a NullPointerException naming that resource, and the checks run in a fixed order, so the first
 * missing ID is the one reported. Because the object implements the (LayoutInflater, ViewGroup?,
 * Boolean) function type, callers can pass it directly as a binding factory.
 */
package app.lansalix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentLansaLixBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object FragmentLansaLixBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentLansaLixBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentLansaLixBinding {
        // Inflating detached returns the layout's own root, which the child searches and the
        // ConstraintLayout cast need; root, when given, only provides layout params.
        val rootView = inflater.inflate(R.layout.fragment_book_characters, root, false)

        if (attachToRoot) {
            // A non-null root is required whenever attachToRoot is true; otherwise the !! throws
            // before any child is looked up.
            root!!.addView(rootView)
        }

        // Null here means the inflated hierarchy has no view with this ID, which the check below
        // turns into an error.
        val addBtn = ViewBindings.findChildViewById<ImageView>(rootView, R.id.add_btn)

        if (addBtn == null) {
            val resourceName = rootView.resources.getResourceName(R.id.add_btn)
            // The message carries the resolved resource name rather than the raw int, and every
            // later check throws the same way.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val draletraDude = ViewBindings.findChildViewById<ImageView>(rootView, R.id.draletraDude)

        if (draletraDude == null) {
            val resourceName = rootView.resources.getResourceName(R.id.draletraDude)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val charactersRv =
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.characters_rv)

        if (charactersRv == null) {
            val resourceName = rootView.resources.getResourceName(R.id.characters_rv)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val emptyStateGroup =
            ViewBindings.findChildViewById<Group>(rootView, R.id.empty_state_group)

        if (emptyStateGroup == null) {
            val resourceName = rootView.resources.getResourceName(R.id.empty_state_group)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val emptyStateTv =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.empty_state_tv)

        if (emptyStateTv == null) {
            val resourceName = rootView.resources.getResourceName(R.id.empty_state_tv)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val titleTv =
            ViewBindings.findChildViewById<TextView>(rootView, R.id.title_tv)

        if (titleTv == null) {
            val resourceName = rootView.resources.getResourceName(R.id.title_tv)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val topBarBackArea =
            ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(rootView, R.id.top_bar_back_area)

        if (topBarBackArea == null) {
            val resourceName = rootView.resources.getResourceName(R.id.top_bar_back_area)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val topBarDivider =
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.topBarDivider)

        if (topBarDivider == null) {
            val resourceName = rootView.resources.getResourceName(R.id.topBarDivider)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // This is reached only when all lookups succeed; the cast throws ClassCastException if the
        // layout root is not a ConstraintLayout.
        return FragmentLansaLixBinding(
            rootView as ConstraintLayout, addBtn, draletraDude, charactersRv, emptyStateGroup,
            topBarBackArea
        )
    }
}
