/*
 * Builds FragmentOnboardingV2SummaryBinding by hand, in the manner of a generated view binding. It
 * inflates the summary layout, looks up each view by id, and throws a NullPointerException naming
 * the resource when a required view is absent. Some views are only checked for presence and then
 * dropped, while the rest become constructor arguments. The recommendation card's children are
 * looked up inside the card and wrapped in a nested OnboardingDraletraRecommendationViewBinding.
 */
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2SummaryBinding
import com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SummaryBooksChartView
import kotlin.jvm.functions.Function3

/**
 * Implementing Function3 lets this object be passed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) -> binding factory is expected, such as an inflate-style binding helper.
 */
object SummaryBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentOnboardingV2SummaryBinding> {
    override operator fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2SummaryBinding {
        // Inflating with attachToRoot false still uses viewGroup for layout params, and attaching
        // is then done by hand. If attachToParent is true while viewGroup is null, the !! on the
        // next line throws.
        val root = inflater.inflate(R.layout.fragment_onboarding_v2_summary, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(root)

        // findChildViewById searches root's descendants. The nullable cast turns a missing view
        // into null for the elvis check. A view with this id but another type throws
        // ClassCastException instead.
        val booksChartPlaceholder = ViewBindings.findChildViewById(root, R.id.books_chart_placeholder) as SummaryBooksChartView?
        booksChartPlaceholder ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.books_chart_placeholder)}")
        val booksGoalTv = ViewBindings.findChildViewById(root, R.id.books_goal_tv) as TextView?
        booksGoalTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.books_goal_tv)}")
        // This is a presence-only check: the result is discarded. The layout must still contain
        // this id or inflation fails, even though the binding keeps no reference to it.
        ViewBindings.findChildViewById(root, R.id.cloud) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cloud)}")
        ViewBindings.findChildViewById(root, R.id.cloud2) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cloud2)}")
        val continueBtn = ViewBindings.findChildViewById(root, R.id.continue_btn) as TextView?
        continueBtn ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.continue_btn)}")
        val helpCardsContainer = ViewBindings.findChildViewById(root, R.id.help_cards_container) as LinearLayout?
        helpCardsContainer ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.help_cards_container)}")
        val levelChangeLabelTv = ViewBindings.findChildViewById(root, R.id.level_change_label_tv) as TextView?
        levelChangeLabelTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.level_change_label_tv)}")
        val levelFromTv = ViewBindings.findChildViewById(root, R.id.level_from_tv) as TextView?
        levelFromTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.level_from_tv)}")
        val levelToConnectorTv = ViewBindings.findChildViewById(root, R.id.level_to_connector_tv) as TextView?
        levelToConnectorTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.level_to_connector_tv)}")
        val levelToTv = ViewBindings.findChildViewById(root, R.id.level_to_tv) as TextView?
        levelToTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.level_to_tv)}")
        // This is a presence-only check, as are the next several unassigned lookups, so removing
        // these views from the layout breaks inflation.
        ViewBindings.findChildViewById(root, R.id.levels_ll) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.levels_ll)}")
        ViewBindings.findChildViewById(root, R.id.obstacle_label_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.obstacle_label_tv)}")
        ViewBindings.findChildViewById(root, R.id.reading_time_bar_placeholder) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_bar_placeholder)}")
        ViewBindings.findChildViewById(root, R.id.reading_time_caption_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_caption_tv)}")
        val readingTimeGoalGuideline = ViewBindings.findChildViewById(root, R.id.reading_time_goal_guideline) as Guideline?
        readingTimeGoalGuideline ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_goal_guideline)}")
        // No cast is applied, so any view type with this id is accepted as long as it exists.
        val readingTimeGoalMarker: View? = ViewBindings.findChildViewById(root, R.id.reading_time_goal_marker)
        readingTimeGoalMarker ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_goal_marker)}")
        ViewBindings.findChildViewById(root, R.id.reading_time_label_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_label_tv)}")
        val readingTimePinkSegment: View? = ViewBindings.findChildViewById(root, R.id.reading_time_pink_segment)
        readingTimePinkSegment ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_pink_segment)}")
        ViewBindings.findChildViewById(root, R.id.reading_time_range_max_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_range_max_tv)}")
        ViewBindings.findChildViewById(root, R.id.reading_time_range_min_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_range_min_tv)}")
        val readingTimeTv = ViewBindings.findChildViewById(root, R.id.reading_time_tv) as TextView?
        readingTimeTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_time_tv)}")
        // The card is fetched as a plain View here and only cast to LinearLayout when the nested
        // binding is built. A card of another type passes this check and then fails there with
        // ClassCastException.
        val recommendationCard: View? = ViewBindings.findChildViewById(root, R.id.recommendation_card)
        recommendationCard ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recommendation_card)}")
        // The search starts at the card, not at root, so the recommendation ids must sit inside
        // the card. An equal id elsewhere in the layout does not satisfy it.
        val recommendationBodyTv = ViewBindings.findChildViewById(recommendationCard, R.id.recommendation_body_tv) as TextView?
        recommendationBodyTv ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(R.id.recommendation_body_tv)}")
        // The heading, the statistic caption and the statistic must exist inside the card, but the
        // nested binding keeps none of them.
        ViewBindings.findChildViewById(recommendationCard, R.id.recommendation_heading_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(R.id.recommendation_heading_tv)}")
        ViewBindings.findChildViewById(recommendationCard, R.id.recommendation_statistic_caption_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(R.id.recommendation_statistic_caption_tv)}")
        ViewBindings.findChildViewById(recommendationCard, R.id.recommendation_statistic_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${recommendationCard.resources.getResourceName(R.id.recommendation_statistic_tv)}")

        // The nested binding holds only the card and its body text. The other card views checked
        // above are reachable only through the card itself.
        val draletraRecommendationBinding = OnboardingDraletraRecommendationViewBinding(
            recommendationCard as LinearLayout,
            recommendationBodyTv,
        )

        // Lookups return to searching from root after the card section.
        val scheduleCaptionTv = ViewBindings.findChildViewById(root, R.id.schedule_caption_tv) as TextView?
        scheduleCaptionTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.schedule_caption_tv)}")
        val scheduleDaysContainer = ViewBindings.findChildViewById(root, R.id.schedule_days_container) as LinearLayout?
        scheduleDaysContainer ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.schedule_days_container)}")
        ViewBindings.findChildViewById(root, R.id.schedule_label_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.schedule_label_tv)}")
        val summaryHeadlineTv = ViewBindings.findChildViewById(root, R.id.summary_headline_tv) as TextView?
        summaryHeadlineTv ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.summary_headline_tv)}")
        ViewBindings.findChildViewById(root, R.id.summary_img) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.summary_img)}")
        ViewBindings.findChildViewById(root, R.id.summary_scroll) as NestedScrollView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.summary_scroll)}")
        ViewBindings.findChildViewById(root, R.id.summary_subtitle_tv) as TextView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.summary_subtitle_tv)}")

        // Arguments are positional and many share the TextView type, so reordering them would
        // still compile while wiring the wrong view to a field. The root must be a
        // ConstraintLayout or the cast throws.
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
