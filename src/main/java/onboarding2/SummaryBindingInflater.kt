package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.twodoor.draletra.R.ViewIds
import com.velrefen.draletra.databinding.FragmentOnboardingV2SummaryBinding
import com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SummaryBooksChartView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object SummaryBindingInflater : FunctionReferenceImpl(
    3,
    FragmentOnboardingV2SummaryBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentOnboardingV2SummaryBinding;",
    0,
), Function3<LayoutInflater, ViewGroup?, Boolean, FragmentOnboardingV2SummaryBinding> {
    override operator fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2SummaryBinding {
        // Inflating with attachToRoot false always returns the layout's own root, never the
        // parent. The parent still supplies layout params.
        val root = inflater.inflate(R.layout.fragment_onboarding_v2_summary, viewGroup, false)
        // With attachToParent true, a null parent throws here, before any view is looked up.
        if (attachToParent) viewGroup!!.addView(root)

        // Each required view is checked in turn. A null result throws NullPointerException naming
        // the resource ID. A view of the wrong type fails the nullable cast with
        // ClassCastException.
        val booksChartPlaceholder = ViewBindings.a(ViewIds.books_chart_placeholder, root) as SummaryBooksChartView?
        booksChartPlaceholder ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.books_chart_placeholder)}")
        val booksGoalTv = ViewBindings.a(ViewIds.books_goal_tv, root) as TextView?
        booksGoalTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.books_goal_tv)}")
        // The cloud views are only checked, not kept. Removing either from the layout still fails
        // inflation.
        ViewBindings.a(ViewIds.cloud, root) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.cloud)}")
        ViewBindings.a(ViewIds.cloud2, root) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.cloud2)}")
        val continueBtn = ViewBindings.a(ViewIds.continue_btn, root) as TextView?
        continueBtn ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.continue_btn)}")
        val helpCardsContainer = ViewBindings.a(ViewIds.help_cards_container, root) as LinearLayout?
        helpCardsContainer ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.help_cards_container)}")
        val levelChangeLabelTv = ViewBindings.a(ViewIds.level_change_label_tv, root) as TextView?
        levelChangeLabelTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.level_change_label_tv)}")
        val levelFromTv = ViewBindings.a(ViewIds.level_from_tv, root) as TextView?
        levelFromTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.level_from_tv)}")
        val levelToConnectorTv = ViewBindings.a(ViewIds.level_to_connector_tv, root) as TextView?
        levelToConnectorTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.level_to_connector_tv)}")
        val levelToTv = ViewBindings.a(ViewIds.level_to_tv, root) as TextView?
        levelToTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.level_to_tv)}")
        ViewBindings.a(ViewIds.levels_ll, root) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.levels_ll)}")
        ViewBindings.a(ViewIds.obstacle_label_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.obstacle_label_tv)}")
        ViewBindings.a(ViewIds.reading_time_bar_placeholder, root) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_bar_placeholder)}")
        ViewBindings.a(ViewIds.reading_time_caption_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_caption_tv)}")
        val readingTimeGoalGuideline = ViewBindings.a(ViewIds.reading_time_goal_guideline, root) as Guideline?
        readingTimeGoalGuideline ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_goal_guideline)}")
        // No cast is made here, so any View subclass satisfies this ID.
        val readingTimeGoalMarker: View? = ViewBindings.a(ViewIds.reading_time_goal_marker, root)
        readingTimeGoalMarker ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_goal_marker)}")
        ViewBindings.a(ViewIds.reading_time_label_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_label_tv)}")
        val readingTimePinkSegment: View? = ViewBindings.a(ViewIds.reading_time_pink_segment, root)
        readingTimePinkSegment ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_pink_segment)}")
        ViewBindings.a(ViewIds.reading_time_range_max_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_range_max_tv)}")
        ViewBindings.a(ViewIds.reading_time_range_min_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_range_min_tv)}")
        val readingTimeTv = ViewBindings.a(ViewIds.reading_time_tv, root) as TextView?
        readingTimeTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.reading_time_tv)}")
        // The card is required before its children are checked, because the next four lookups
        // search only inside it.
        val recommendationCard: View? = ViewBindings.a(ViewIds.recommendation_card, root)
        recommendationCard ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.recommendation_card)}")
        // This is looked up under recommendationCard, not root. A view with this ID elsewhere in
        // the layout does not count.
        val recommendationBodyTv = ViewBindings.a(ViewIds.recommendation_body_tv, recommendationCard) as TextView?
        recommendationBodyTv ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(ViewIds.recommendation_body_tv)}")
        ViewBindings.a(ViewIds.recommendation_heading_tv, recommendationCard) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(ViewIds.recommendation_heading_tv)}")
        ViewBindings.a(ViewIds.recommendation_statistic_caption_tv, recommendationCard) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(ViewIds.recommendation_statistic_caption_tv)}")
        ViewBindings.a(ViewIds.recommendation_statistic_tv, recommendationCard) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(ViewIds.recommendation_statistic_tv)}")

        // The card must be a LinearLayout, or this cast throws. That happens only after all four
        // child checks have passed.
        val draletraRecommendationBinding = OnboardingDraletraRecommendationViewBinding(
            recommendationCard as LinearLayout,
            recommendationBodyTv,
        )

        val scheduleCaptionTv = ViewBindings.a(ViewIds.schedule_caption_tv, root) as TextView?
        scheduleCaptionTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.schedule_caption_tv)}")
        val scheduleDaysContainer = ViewBindings.a(ViewIds.schedule_days_container, root) as LinearLayout?
        scheduleDaysContainer ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.schedule_days_container)}")
        ViewBindings.a(ViewIds.schedule_label_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.schedule_label_tv)}")
        val summaryHeadlineTv = ViewBindings.a(ViewIds.summary_headline_tv, root) as TextView?
        summaryHeadlineTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.summary_headline_tv)}")
        // The image, scroll view and subtitle are checked for presence and type only, and are not
        // passed to the binding.
        ViewBindings.a(ViewIds.summary_img, root) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.summary_img)}")
        ViewBindings.a(ViewIds.summary_scroll, root) as NestedScrollView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.summary_scroll)}")
        ViewBindings.a(ViewIds.summary_subtitle_tv, root) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.summary_subtitle_tv)}")

        // Arguments are positional and must follow the binding constructor's order. The root must
        // be a ConstraintLayout or this cast throws.
        return FragmentOnboardingV2SummaryBinding(
            root as ConstraintLayout,
            booksChartPlaceholder,
            booksGoalTv,
            continueBtn,
            helpCardsContainer,
            levelChangeLabelTv,
            levelFromTv,
            levelToConnectorTv,
            levelToTv,
            readingTimeGoalGuideline,
            readingTimeGoalMarker,
            readingTimePinkSegment,
            readingTimeTv,
            draletraRecommendationBinding,
            scheduleCaptionTv,
            scheduleDaysContainer,
            summaryHeadlineTv,
        )
    }
}
