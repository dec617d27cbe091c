/*
 * Inflates dialog_book_genres and builds its view binding. Each required child is looked up in a
 * fixed order, and the first one that is missing ends the method with a NullPointerException that
 * names its resource. On success it returns a binding around the root and seven child views.
 */
package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogBookGenresBinding

object DialogBookGenresBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogBookGenresBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogBookGenresBinding {
        // The layout is inflated without attaching, so inflate returns the layout's own root
        // rather than the parent. Attaching is done by hand on the next line.
        val root = layoutInflater.inflate(R.layout.dialog_book_genres, parent, false)
        // Asking to attach with a null parent throws at the !! operator.
        if (attachToParent) parent!!.addView(root)
        // Id of the view being looked up, reported if it is missing.
        var missingId = R.id.blueRegion
        // Each lookup happens only if the previous one succeeded. Before each lookup missingId is
        // set to that view's id, so it always names the view that failed.
        val blueRegion = ViewBindings.findChildViewById<FrameLayout>(root, R.id.blueRegion)
        if (blueRegion != null) {
            missingId = R.id.centerPiece
            val centerPiece = ViewBindings.findChildViewById<View>(root, R.id.centerPiece)
            if (centerPiece != null) {
                missingId = R.id.closeBtn
                val closeBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.closeBtn)
                if (closeBtn != null) {
                    missingId = R.id.genres_rv
                    val genresRv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.genres_rv)
                    if (genresRv != null) {
                        missingId = R.id.header_tv
                        val headerTv = ViewBindings.findChildViewById<FrameLayout>(root, R.id.header_tv)
                        if (headerTv != null) {
                            missingId = R.id.ivErrorIcon
                            // ivErrorIcon must exist, but it is not kept or passed to the binding.
                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.ivErrorIcon) != null) {
                                missingId = R.id.submitBtn
                                val submitBtn = ViewBindings.findChildViewById<TextView>(root, R.id.submitBtn)
                                if (submitBtn != null) {
                                    missingId = R.id.tvErrorTitle
                                    // Like ivErrorIcon, tvErrorTitle is only checked for presence.
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.tvErrorTitle) != null) {
                                        // The root is cast to ConstraintLayout. A layout with a
                                        // different root type would throw ClassCastException here.
                                        return DialogBookGenresBinding(
                                            root as ConstraintLayout,
                                            blueRegion,
                                            centerPiece,
                                            closeBtn,
                                            genresRv,
                                            headerTv,
                                            submitBtn,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if blueRegion and centerPiece are found but closeBtn is not, missingId is still
        // R.id.closeBtn. The message then carries that id's full resource name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
