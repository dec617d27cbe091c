/*
 * Builds a VideoPaywallFragmentBinding from the video paywall layout and is exposed as a function
 * (LayoutInflater, optional parent, attach flag) -> binding. The shared companion instance
 * describes itself to FunctionReferenceImpl as a reference to VideoPaywallFragmentBinding.inflate.
 * A call inflates the layout unattached and adds it to the parent only on request. It then finds
 * each required child by ID and wraps the user-feedback section in its own nested binding. It
 * hands the root, the selected views and that nested binding to the binding constructor. The first
 * missing or mistyped child aborts the call, so no partly filled binding is ever returned.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding
import com.velrefen.draletra.databinding.VideoPaywallFragmentBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.ProPlanItemView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The five constructor values are reference metadata only; they do not affect what invoke
 * inflates.
 */
class VideoPaywallBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, VideoPaywallFragmentBinding> {
    companion object {
        @JvmField
        val inflater: VideoPaywallBindingInflater = VideoPaywallBindingInflater(
            3,
            VideoPaywallFragmentBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/VideoPaywallFragmentBinding;",
            0
        )
    }

    /**
     * p1 inflates, p2 is the optional parent and p3 requests attachment to it.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): VideoPaywallFragmentBinding {
        // attachToRoot is false so the returned view is this layout's root, not the parent. When
        // p2 is given, its layout params still apply.
        val root = p1.inflate(R.layout.video_paywall_fragment, p2, false)
        if (p3) {
            // With p3 = true and p2 = null, the !! throws NullPointerException before any lookup.
            p2!!.addView(root)
        }
        // The lookups run in order, and the first failure wins. A missing ID throws
        // NullPointerException naming the resource, for example one ending in
        // "id/average_rating_tv". A view of another class throws ClassCastException from the cast.
        val averageRatingTv = ViewBindings.findChildViewById(root, R.id.average_rating_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.average_rating_tv)))
        val billedTv = ViewBindings.findChildViewById(root, R.id.billed_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.billed_tv)))
        val draletraDude = ViewBindings.findChildViewById(root, R.id.draletraDude) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.draletraDude)))
        // carusel_container must be a ConstraintLayout, the same class the root itself must be.
        val caruselContainer = ViewBindings.findChildViewById(root, R.id.carusel_container) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.carusel_container)))
        val centralImage = ViewBindings.findChildViewById(root, R.id.centralImage) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.centralImage)))
        val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.closeBtn)))
        val continueBtn = ViewBindings.findChildViewById(root, R.id.continue_btn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.continue_btn)))
        // The indicator must be a WormDotsIndicator from the viewpagerdotsindicator library; a
        // different indicator class fails the cast.
        val dotsIndicator = ViewBindings.findChildViewById(root, R.id.dots_indicator) as WormDotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dots_indicator)))
        val featuresTv = ViewBindings.findChildViewById(root, R.id.features_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.features_tv)))
        val fiveStarsTv = ViewBindings.findChildViewById(root, R.id.five_stars_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.five_stars_tv)))
        // header_tv must be the app's HeaderInsetsPaddingTextView, not a plain TextView.
        val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as HeaderInsetsPaddingTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.header_tv)))
        // The three plan rows are ProPlanItemView instances looked up by their IDs. The
        // constructor call below passes them in the order monthOne, monthThree, monthTwo.
        val monthOne = ViewBindings.findChildViewById(root, R.id.monthOne) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthOne)))
        val monthThree = ViewBindings.findChildViewById(root, R.id.monthThree) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthThree)))
        val monthTwo = ViewBindings.findChildViewById(root, R.id.monthTwo) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthTwo)))
        val monthlyCostTv = ViewBindings.findChildViewById(root, R.id.monthly_cost_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthly_cost_tv)))
        val plansLayout = ViewBindings.findChildViewById(root, R.id.plans_layout) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.plans_layout)))
        val privacyBtn = ViewBindings.findChildViewById(root, R.id.privacyBtn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn)))
        val privacyBtn2 = ViewBindings.findChildViewById(root, R.id.privacyBtn2) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn2)))
        // rating_img has to be an AppCompatImageView, so a plain ImageView with this ID fails the
        // cast.
        val ratingImg = ViewBindings.findChildViewById(root, R.id.rating_img) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rating_img)))
        val ratingTv = ViewBindings.findChildViewById(root, R.id.rating_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rating_tv)))
        val readMoreTv = ViewBindings.findChildViewById(root, R.id.read_more_tv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.read_more_tv)))
        val recurring = ViewBindings.findChildViewById(root, R.id.recurring) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recurring)))
        // The scrolling container must be a NestedScrollView.
        val scrollableView = ViewBindings.findChildViewById(root, R.id.scrollable_view) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.scrollable_view)))
        val termsBtn = ViewBindings.findChildViewById(root, R.id.termsBtn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn)))
        val termsBtn2 = ViewBindings.findChildViewById(root, R.id.termsBtn2) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn2)))
        val twinkleFive = ViewBindings.findChildViewById(root, R.id.twinkleFive) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFive)))
        val twinkleFour = ViewBindings.findChildViewById(root, R.id.twinkleFour) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFour)))
        val twinkleOne = ViewBindings.findChildViewById(root, R.id.twinkleOne) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleOne)))
        val twinkleThree = ViewBindings.findChildViewById(root, R.id.twinkleThree) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleThree)))
        val twinkleTwo = ViewBindings.findChildViewById(root, R.id.twinkleTwo) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleTwo)))
        // Any View is accepted here because this ID only supplies the root for the nested binding
        // built next.
        val userFeedbackLayout = ViewBindings.findChildViewById(root, R.id.user_feedback_layout) as View?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.user_feedback_layout)))
        // Wraps the found view in ProUsersFeedbackLayoutBinding. The result is passed to the outer
        // binding as one argument in place of the raw view.
        val binding3 = ProUsersFeedbackLayoutBinding.bind(userFeedbackLayout)
        // vertical_guideline must be a ConstraintLayout Guideline.
        val verticalGuideline = ViewBindings.findChildViewById(root, R.id.vertical_guideline) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.vertical_guideline)))
        // video_view must be an android.widget.VideoView.
        val videoView = ViewBindings.findChildViewById(root, R.id.video_view) as VideoView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.video_view)))
        // This is androidx.viewpager's ViewPager, so a ViewPager2 with this ID would fail the
        // cast.
        val viewPager = ViewBindings.findChildViewById(root, R.id.viewPager) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.viewPager)))
        // The root must be a ConstraintLayout or this cast throws. Arguments are positional, so
        // their order must match the constructor exactly, for example monthThree before monthTwo
        // and binding3 between twinkleTwo and videoView.
        return VideoPaywallFragmentBinding(
            root as ConstraintLayout,
            billedTv,
            draletraDude,
            closeBtn,
            continueBtn,
            dotsIndicator,
            headerTv,
            monthOne,
            monthThree,
            monthTwo,
            monthlyCostTv,
            privacyBtn,
            privacyBtn2,
            scrollableView,
            termsBtn,
            termsBtn2,
            twinkleFive,
            twinkleFour,
            twinkleOne,
            twinkleThree,
            twinkleTwo,
            binding3,
            videoView,
            viewPager
        )
    }
}
