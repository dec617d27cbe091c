/*
 * Builds the collection-detail view binding by hand: it inflates the layout, looks up each
 * required child view by id, and passes them to the FragmentCollectionDetailBinding constructor in
 * a fixed order that must match its parameters. Any absent view aborts with a NullPointerException
 * naming the missing resource, and a root that is not a ConstraintLayout fails with
 * ClassCastException.
 */
package draletra.ui.clicks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentCollectionDetailBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * Keeps no state between calls, so one lambda can serve every inflation.
 */
object CollectionDetailBindingInflater {
    /**
     * Takes the inflater, an optional parent and an attach flag, and returns a filled binding or
     * throws.
     */
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCollectionDetailBinding = {
        layoutInflater, parent, attachToParent ->
        val layout = layoutInflater.inflate(R.layout.fragment_collection_detail, parent, false)
        if(attachToParent) {
            // The layout is always inflated unattached and added here only on request, so it is
            // attached at most once. A null parent with attachToParent true throws at this point.
            parent!!.addView(layout)
        }
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))

        val draletraDude = ViewBindings.findChildViewById<ImageView>(layout, R.id.draletraDude) ?: missing(R.id.draletraDude)
        val editBtn = ViewBindings.findChildViewById<ImageView>(layout, R.id.editBtn) ?: missing(R.id.editBtn)
        val editNameImg = ViewBindings.findChildViewById<ImageView>(layout, R.id.edit_name_img) ?: missing(R.id.edit_name_img)
        val noBooksView = ViewBindings.findChildViewById<TextView>(layout, R.id.noBooksView) ?: missing(R.id.noBooksView)
        val progressBar = ViewBindings.findChildViewById<LottieAnimationView>(layout, R.id.progress_bar) ?: missing(R.id.progress_bar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(layout, R.id.recyclerView) ?: missing(R.id.recyclerView)
        val titleTv = ViewBindings.findChildViewById<TextView>(layout, R.id.title_tv) ?: missing(R.id.title_tv)
        val backArea = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(layout, R.id.top_bar_back_area) ?: missing(R.id.top_bar_back_area)
        // Required in the layout, but not kept in the binding
        ViewBindings.findChildViewById<ImageView>(layout, R.id.topBarDivider) ?: missing(R.id.topBarDivider)
        val rootView = layout as ConstraintLayout

        FragmentCollectionDetailBinding(
            rootView,
            draletraDude,
            editBtn,
            editNameImg,
            noBooksView,
            progressBar,
            recyclerView,
            titleTv,
            backArea
        )
    }
}
