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
 * Function-reference object wrapping VideoPaywallFragmentBinding.inflate, so it can be passed
 * wherever a (LayoutInflater, ViewGroup?, Boolean) -> binding function is expected.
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
        /**
         * One shared instance. Arity 3 and the JVM signature string must match the three
         * parameters and the return type of inflate.
         */
        @JvmField
        val inflater: VideoPaywallBindingInflater = VideoPaywallBindingInflater(
            3,
            VideoPaywallFragmentBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/VideoPaywallFragmentBinding;",
            0
        )
    }

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): VideoPaywallFragmentBinding {
        // Inflating with attachToRoot false still applies the parent's layout params. Attaching is
        // done below, and only when p3 is true.
        val root = p1.inflate(R.layout.video_paywall_fragment, p2, false)
        // A null p2 with p3 true throws on the !! below.
        if (p3) {
            p2!!.addView(root)
        }
        // Each lookup is required. A missing id, or a view of the wrong type, fails here with the
        // resource name in the message instead of failing later when the view is first used.
        val averageRatingTv = ViewBindings.a(R.id.average_rating_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.average_rating_tv)))
        val billedTv = ViewBindings.a(R.id.billed_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.billed_tv)))
        val draletraDude = ViewBindings.a(R.id.draletraDude, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.draletraDude)))
        val caruselContainer = ViewBindings.a(R.id.carusel_container, root) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.carusel_container)))
        val centralImage = ViewBindings.a(R.id.centralImage, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.centralImage)))
        val closeBtn = ViewBindings.a(R.id.closeBtn, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.closeBtn)))
        val continueBtn = ViewBindings.a(R.id.continue_btn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.continue_btn)))
        val dotsIndicator = ViewBindings.a(R.id.dots_indicator, root) as WormDotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dots_indicator)))
        val featuresTv = ViewBindings.a(R.id.features_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.features_tv)))
        val fiveStarsTv = ViewBindings.a(R.id.five_stars_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.five_stars_tv)))
        // The header must be a HeaderInsetsPaddingTextView, not a plain TextView, or the cast
        // throws.
        val headerTv = ViewBindings.a(R.id.header_tv, root) as HeaderInsetsPaddingTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.header_tv)))
        // The three plan rows must all be ProPlanItemView. They share a type, so a swapped id
        // would still pass the cast.
        val monthOne = ViewBindings.a(R.id.monthOne, root) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthOne)))
        val monthThree = ViewBindings.a(R.id.monthThree, root) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthThree)))
        val monthTwo = ViewBindings.a(R.id.monthTwo, root) as ProPlanItemView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthTwo)))
        val monthlyCostTv = ViewBindings.a(R.id.monthly_cost_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthly_cost_tv)))
        val plansLayout = ViewBindings.a(R.id.plans_layout, root) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.plans_layout)))
        val privacyBtn = ViewBindings.a(R.id.privacyBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn)))
        val privacyBtn2 = ViewBindings.a(R.id.privacyBtn2, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn2)))
        val ratingImg = ViewBindings.a(R.id.rating_img, root) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rating_img)))
        val ratingTv = ViewBindings.a(R.id.rating_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rating_tv)))
        val readMoreTv = ViewBindings.a(R.id.read_more_tv, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.read_more_tv)))
        val recurring = ViewBindings.a(R.id.recurring, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recurring)))
        val scrollableView = ViewBindings.a(R.id.scrollable_view, root) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.scrollable_view)))
        val termsBtn = ViewBindings.a(R.id.termsBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn)))
        val termsBtn2 = ViewBindings.a(R.id.termsBtn2, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn2)))
        val twinkleFive = ViewBindings.a(R.id.twinkleFive, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFive)))
        val twinkleFour = ViewBindings.a(R.id.twinkleFour, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFour)))
        val twinkleOne = ViewBindings.a(R.id.twinkleOne, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleOne)))
        val twinkleThree = ViewBindings.a(R.id.twinkleThree, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleThree)))
        val twinkleTwo = ViewBindings.a(R.id.twinkleTwo, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleTwo)))
        // This id only needs to be a View. It is the root of an included layout, which gets its
        // own binding on the next line.
        val userFeedbackLayout = ViewBindings.a(R.id.user_feedback_layout, root) as View?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.user_feedback_layout)))
        // The included subtree is bound by ProUsersFeedbackLayoutBinding, which checks its own
        // required views. A layout change there can also fail inflation here.
        val binding3 = ProUsersFeedbackLayoutBinding.bind(userFeedbackLayout)
        val verticalGuideline = ViewBindings.a(R.id.vertical_guideline, root) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.vertical_guideline)))
        val videoView = ViewBindings.a(R.id.video_view, root) as VideoView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.video_view)))
        val viewPager = ViewBindings.a(R.id.viewPager, root) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.viewPager)))
        // The root must be a ConstraintLayout. Arguments are positional, so same-typed views such
        // as monthThree and monthTwo, or the twinkle images, would compile in any order but bind
        // the wrong view. The order must follow the constructor.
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
