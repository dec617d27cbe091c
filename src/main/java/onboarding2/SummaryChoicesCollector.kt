/*
 * Turns one set of onboarding answers into an OnboardingSummary with defaults filled in, then
 * writes it into the summary screen's views. Each emission first normalises the raw choices: nulls
 * become zero, empty values or defaults, and unknown keys are dropped. It then rebuilds the
 * headline, the animated book chart, the weekly-time bar and colour, the schedule caption, the day
 * circles, the level labels, the help items and the achievement title. Containers are cleared and
 * the chart's running animator is cancelled first, so repeated emissions replace the screen rather
 * than stack on it. collectSummaryLifecycle creates the instance and feeds it while the view is
 * resumed.
 */
package onboarding2

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.s_2
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2SummaryBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingReadingLevel
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingSummary
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryAchievement
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryChallenge
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryObstacle
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.SummaryReadingTimeColor
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingSummaryFragment
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector

class SummaryChoicesCollector(
    private val fragment: OnboardingSummaryFragment
) : FlowCollector<OnboardingUserChoices> {

    override suspend fun emit(value: OnboardingUserChoices) {
        // Missing goals become 0, so a null time goal lands in the PINK band with an empty
        // progress bar.
        val minutesGoal = value.timeGoal ?: 0
        val username = value.name.orEmpty()
        val booksGoal = value.booksGoal ?: 0
        // Fraction of a 60-minute mark, clamped: 45 minutes gives 0.75, 90 gives 1.5 clamped to 1,
        // and a negative goal gives 0.
        val weeklyProgress = (minutesGoal / 60f).coerceIn(0f, 1f)
        // Bands are inclusive upper bounds: 9 or fewer minutes (negatives included) is PINK, 10 to
        // 19 is YELLOW, and 20 or more is GREEN.
        val timeColor = when {
            minutesGoal <= 9 -> SummaryReadingTimeColor.PINK
            minutesGoal <= 19 -> SummaryReadingTimeColor.YELLOW
            else -> SummaryReadingTimeColor.GREEN
        }
        // Only days found in OnboardingSummary.allWeekDays survive, and the set collapses
        // duplicates. If no valid day remains, every week day counts as selected.
        val rawDays = value.readingDays.orEmpty()
            .filter { it in OnboardingSummary.allWeekDays }
        val readingDays = rawDays.toSet().takeIf { it.isNotEmpty() }
            ?: OnboardingSummary.allWeekDays.toSet()
        val alarmTime = value.alarmTime.orEmpty()
        val level = value.readingLevel
            ?: OnboardingReadingLevel.BEGINNER
        // An unknown or null obstacle key falls back to STAY_MOTIVATED, so the help list always
        // starts with an obstacle item.
        val obstacle = SummaryObstacle.all.find { it.key == value.biggestObstacle }
            ?: SummaryObstacle.STAY_MOTIVATED
        // Unknown keys are dropped, repeats removed, and only the first two kept in the user's
        // order. For example, keys b, x, b, c, d with x unknown yield b and c.
        val difficulties = (value.difficulties ?: emptyList())
            .mapNotNull { key -> SummaryChallenge.all.find { it.key == key } }
            .distinct()
            .take(2)
        val selectedGoal = (value.achieveGoal ?: emptyList())
        // Takes the first entry in SummaryAchievement.all order whose key was chosen, not the
        // user's first choice. It is null when nothing matches, which hides the achievement title
        // below.
        val achievement = SummaryAchievement.all.find { it.key in selectedGoal }
        val summary = OnboardingSummary(
            name = username,
            booksGoalCount = booksGoal,
            weeklyMinutesGoal = minutesGoal,
            weeklyProgress = weeklyProgress,
            timeColor = timeColor,
            readingDays = readingDays,
            alarmTime = alarmTime,
            level = level,
            obstacle = obstacle,
            challenges = difficulties,
            achievement = achievement
        )
        (fragment.binding!! as FragmentOnboardingV2SummaryBinding).apply {
            // binding was asserted non-null and cast just above, so this must run only while the
            // view exists. An empty name picks the headline variant that has no name placeholder.
            summaryHeadline.text = if (username.isEmpty())
                fragment.getString(R.string.onboarding_v2_summary_headline_without_name)
            else
                fragment.getString(R.string.onboarding_v2_summary_headline, username)
            booksGoalText.text = fragment.getString(
                R.string.onboarding_v2_summary_books_goal,
                summary.booksGoalCount
            )
            // Restart the chart animation from a baseline of 2 books up to the goal
            summaryChart.animator?.cancel()
            summaryChart.animator = null
            // Both bar sets are recomputed from book counts on every emission: 2 books for the
            // start and the goal for the end. The content description states the same two numbers.
            summaryChart.startBars = summaryChart.computeBars(2)
            summaryChart.goalBars = summaryChart.computeBars(summary.booksGoalCount)
            summaryChart.contentDescription = summaryChart.context.getString(
                R.string.onboarding_v2_summary_chart_description,
                2,
                summary.booksGoalCount
            )
            // Resetting progress to 0 and invalidating draws the baseline bars before the animator
            // moves toward the goal.
            summaryChart.progress = 0f
            summaryChart.invalidate()
            // Runs from 0 to 1 over 1600 ms, slowing toward the end. The animator is stored on the
            // chart so the next emission can cancel it.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 1600L
            animator.interpolator = DecelerateInterpolator(1.5f)
            animator.addUpdateListener(s_2(summaryChart, 8))
            animator.start()
            summaryChart.animator = animator
            weeklyGoalValue.text = fragment.getString(
                R.string.onboarding_v2_summary_reading_time,
                summary.weeklyMinutesGoal
            )
            // The clamped 0..1 weekly progress is written into the bar's constraint params.
            // Setting the params back on the view makes the change trigger a new layout.
            val guideline = progressBar.layoutParams as ConstraintLayout.LayoutParams
            guideline.c = summary.weeklyProgress
            progressBar.layoutParams = guideline
            // One colour resolved from the band is shared by the minutes text and the progress
            // shape.
            val timeColor = fragment.requireContext().getColor(
                when (summary.timeColor) {
                    SummaryReadingTimeColor.PINK -> R.color.onboarding_summary_pink
                    SummaryReadingTimeColor.YELLOW -> R.color.onboarding_summary_yellow
                    SummaryReadingTimeColor.GREEN -> R.color.onboarding_summary_green
                }
            )
            weeklyGoalValue.setTextColor(timeColor)
            // mutate() gives this view its own drawable state, so recolouring does not tint other
            // views that share the resource. The background must be a GradientDrawable, or the
            // cast throws.
            val dayShape = progress.background.mutate() as GradientDrawable
            dayShape.setColor(timeColor)
            val selectedDaysText = fragment.getString(
                R.string.onboarding_v2_summary_schedule_days,
                summary.readingDays.size
            )
            // A valid "HH:mm" alarm is shown in the device's time format, anything else as is
            var prettyAlarm = alarmTime
            // Accepts exactly two integers. "7:05" gives 7 and 5 and is formatted in the device's
            // 12- or 24-hour pattern, while "25:00", "7:05:00" or "ab:05" keep their raw text.
            val timeParts = alarmTime.split(':')
                .mapNotNull { it.toIntOrNull() }
                .takeIf { it.size == 2 }
            if (timeParts != null) {
                val hour = timeParts[0]
                val minute = timeParts[1]
                if (hour in 0..23 && minute in 0..59) {
                    val timeFormat = DateFormat.getTimeFormat(fragment.requireContext())
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    prettyAlarm = timeFormat.format(calendar.time)
                }
            }
            val scheduleText = fragment.getString(
                R.string.onboarding_v2_summary_schedule_caption,
                selectedDaysText,
                prettyAlarm
            )
            val scheduleSpannable = SpannableString(scheduleText)
            // Enlarges the day count and the alarm inside the caption. The days text is found at
            // its first occurrence and the alarm at its last, and an empty or missing part gets no
            // span.
            listOf(
                selectedDaysText to scheduleText.indexOf(selectedDaysText),
                prettyAlarm to scheduleText.lastIndexOf(prettyAlarm)
            ).forEach { (part, start) ->
                if (part.isNotEmpty() && start >= 0) {
                    scheduleSpannable.setSpan(
                        AbsoluteSizeSpan(fragment.resources.getDimensionPixelSize(R.dimen.text16)),
                        start,
                        start + part.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            scheduleCaption.text = scheduleSpannable
            val dayLetters = fragment.resources.getStringArray(
                R.array.onboarding_v2_summary_day_letters
            )
            // The row is rebuilt on every emission so circles do not pile up. Letter i is matched
            // to allWeekDays[i], so the letters array must not be longer than allWeekDays.
            daysRow.removeAllViews()
            dayLetters.forEachIndexed { index, letter ->
                val isSelected = OnboardingSummary.allWeekDays[index] in summary.readingDays
                // A zero-size spacer with weight 1 goes before every letter but the first, so n
                // letters get n - 1 equal gaps that share the leftover width.
                if (index > 0) {
                    daysRow.addView(View(fragment.requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            0,
                            1f
                        )
                    })
                }
                daysRow.addView(TextView(fragment.requireContext()).apply {
                    text = letter
                    gravity = Gravity.CENTER
                    // The text appearance is applied first, so the explicit 16 sp size and the
                    // colour set below override the style.
                    setTextAppearance(R.style.body_text_14_gray_03)
                    textSize = 16f
                    includeFontPadding = false
                    val size = resources.getDimensionPixelSize(R.dimen.size32)
                    layoutParams = LinearLayout.LayoutParams(size, size)
                    setBackgroundResource(R.drawable.bg_onboarding_v2_summary_day)
                    // The view's selected state mirrors the day choice. Selected days get white
                    // text and the others get the unselected colour.
                    this.isSelected = isSelected
                    setTextColor(
                        if (isSelected) Color.WHITE
                        else fragment.requireContext().getColor(R.color.onboarding_v2_summary_day_unselected)
                    )
                })
            }
            // ADVANCED hides the active title and its connector and switches the label. Any other
            // level shows beginner for BEGINNER and intermediate otherwise, and a null level was
            // already defaulted to BEGINNER.
            val isAdvanced = summary.level == OnboardingReadingLevel.ADVANCED
            readingLevelChangeLabel.setText(
                if (isAdvanced)
                    R.string.improve_current_level
                else
                    R.string.onboarding_v2_summary_level_change_label
            )
            readingLevelActiveTitle.visibility = if (isAdvanced) View.GONE else View.VISIBLE
            levelInactiveConnector.visibility = if (isAdvanced) View.GONE else View.VISIBLE
            readingLevelActiveTitle.setText(
                if (summary.level == OnboardingReadingLevel.BEGINNER)
                    R.string.beginner
                else
                    R.string.intermediate
            )
            readingLevelTitleAdvanced.setText(R.string.advanced)
            // The container is cleared so re-emission does not duplicate items. The obstacle goes
            // first with the flag true, then up to two challenges with false.
            helpItems.removeAllViews()
            fragment.addHelpItem(
                summary.obstacle.titleRes, summary.obstacle.descriptionRes,
                summary.obstacle.iconRes, true
            )
            summary.challenges.forEach { fragment.addHelpItem(it.titleRes, it.descriptionRes, it.iconRes, false) }
            val achievementTitleBlock = achievementTitleContainer.root
            val selectedAchievement = summary.achievement
            // The title is hidden when no achievement matched. Otherwise the first occurrence of
            // the highlight inside the title is coloured yellow, and a title without it stays
            // plain.
            achievementTitleBlock.isVisible = selectedAchievement != null
            if (selectedAchievement != null) {
                val title = fragment.getString(selectedAchievement.textRes)
                val highlight = fragment.getString(selectedAchievement.highlightRes)
                achievementTitleContainer.achievementTitle.text = SpannableString(title).apply {
                    val start = title.indexOf(highlight)
                    if (start >= 0) {
                        setSpan(
                            ForegroundColorSpan(
                                fragment.requireContext().getColor(R.color.onboarding_recommendation_yellow)
                            ),
                            start,
                            start + highlight.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    }
}
