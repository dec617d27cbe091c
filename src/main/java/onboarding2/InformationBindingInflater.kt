/*
 * Inflates the onboarding information screen and wraps its root in a view binding, as a function
 * taking an inflater, an optional parent and an attach flag. invoke inflates the layout, attaches
 * it by hand when asked, then passes the root to bind. bind looks up every required child by id in
 * a fixed order and stops with a NullPointerException that names the first id it cannot find. bind
 * can also be called on its own for a view inflated elsewhere.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2InformationBinding

object InformationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2InformationBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        get: Boolean,
    ): FragmentOnboardingV2InformationBinding {
        val layoutInflaterResId = R.layout.fragment_onboarding_v2_information
        // attachToRoot is false so the parent can supply layout params without the view being
        // added to it yet.
        val layoutView = inflater.inflate(layoutInflaterResId, container, false)
        // When get is true, container must be non-null or the !! throws; the view is added only
        // after it is fully inflated.
        if (get) {
            container!!.addView(layoutView)
        }
        return bind(layoutView)
    }


    /**
     * Lookups run top to bottom and stop at the first absent id. A view found under the right id
     * but of another class throws ClassCastException from its cast. All twelve ids are checked,
     * while the binding receives only the root, the continue button and the headline.
     */
    fun bind(view: View) : FragmentOnboardingV2InformationBinding {
        val bird2Img = R.id.bird_2_img
        var imageViewView_bird_2_img = ViewBindings.findChildViewById(view, bird2Img) as AppCompatImageView?
            ?: throw missingView(view, bird2Img)
        val birdImg = R.id.bird_img
        var imageViewView_bird_img = ViewBindings.findChildViewById(view, birdImg) as AppCompatImageView?
            ?: throw missingView(view, birdImg)
        val cloud2Img = R.id.cloud_2_img
        var imageViewView_cloud_2_img = ViewBindings.findChildViewById(view, cloud2Img) as AppCompatImageView?
            ?: throw missingView(view, cloud2Img)
        val cloudImg = R.id.cloud_img
        var imageViewView_cloud_img = ViewBindings.findChildViewById(view, cloudImg) as AppCompatImageView?
            ?: throw missingView(view, cloudImg)
        val continueBtn = R.id.continue_btn
        var continueBtnView_continue_btn = ViewBindings.findChildViewById(view, continueBtn) as TextView?
            ?: throw missingView(view, continueBtn)
        val grass2Img = R.id.grass_2_img
        var imageViewView_grass_2_img = ViewBindings.findChildViewById(view, grass2Img) as AppCompatImageView?
            ?: throw missingView(view, grass2Img)
        val grassImg = R.id.grass_img
        var imageViewView_grass_img = ViewBindings.findChildViewById(view, grassImg) as AppCompatImageView?
            ?: throw missingView(view, grassImg)
        val headlineTv = R.id.headline_tv
        var view_headline_tv = ViewBindings.findChildViewById(view, headlineTv) as TextView?
            ?: throw missingView(view, headlineTv)
        val illustrationImg = R.id.illustration_img
        var imageView = ViewBindings.findChildViewById(view, illustrationImg) as AppCompatImageView?
            ?: throw missingView(view, illustrationImg)
        val subtitleTv = R.id.subtitle_tv
        var view_subtitle_tv = ViewBindings.findChildViewById(view, subtitleTv) as TextView?
            ?: throw missingView(view, subtitleTv)
        val tree2Img = R.id.tree_2_img
        var imageViewView_tree_2_img = ViewBindings.findChildViewById(view, tree2Img) as AppCompatImageView?
            ?: throw missingView(view, tree2Img)
        val treeImg = R.id.tree_img
        var imageViewView_tree_img = ViewBindings.findChildViewById(view, treeImg) as AppCompatImageView?
            ?: throw missingView(view, treeImg)
        // The layout's root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return FragmentOnboardingV2InformationBinding(
            view as ConstraintLayout,
            continueBtnView_continue_btn,
            view_headline_tv,
        )
    }

    /**
     * getResourceName gives the package-qualified name, such as package:id/bird_img. It throws
     * Resources.NotFoundException if id is not a resource at all.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
