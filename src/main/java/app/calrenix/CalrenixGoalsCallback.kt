package app.calrenix

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddCalrenixGoalPromptItemBinding
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import textutils.containsText

// Mode 0 receives the goals map, any other mode receives a new prompt text
class CalrenixGoalsCallback(private val fragment: AddReadthonDialogFragment, private val mode: Int) : (Any) -> Any {

	/**
	 * Every mode returns Unit; the Any result only satisfies the (Any) -> Any type.
	 */
	override operator fun invoke(p1: Any): Any {
		when (mode) {
			0    -> {
				// getValue throws NoSuchElementException when BOOKS, PAGES or TIME is absent, so
				// the map must carry all three keys, even when a value is null.
				val value = p1 as HashMap<String, Int?>

				// Set values for created calrenix: only the goals this dialog gives (0 is none)
				value.getValue("BOOKS").takeIf { it != 0 }?.let { fragment.userCalrenixModel.bookGoal = it }
				value.getValue("PAGES").takeIf { it != 0 }?.let { fragment.userCalrenixModel.pagesGoal = it }
				value.getValue("TIME").takeIf { it != 0 }?.let { fragment.userCalrenixModel.timeGoal = it }

				// Show items
				fragment.binding.goalsList.visibility = View.VISIBLE
				fragment.binding.goalsBody.visibility = View.GONE

				// Drop goals that are set to zero
				val filteredValues = LinkedHashMap<String, Int?>()
				// A null goal is kept and gets an item; only an explicit 0 drops it. Items follow
				// the iteration order of the incoming map.
				value.forEach { entry ->
					if (entry.value == null || entry.value != 0) {
						filteredValues[entry.key] = entry.value
					}
				}

				// Remove existing goal items whose title matches a goal that is added again,
				// so editing a goal replaces its item
				val goalsList = fragment.binding.goalsList
				if (goalsList.childCount > 0) {
					for (filteredValue in filteredValues) {
						for (i in 0 until goalsList.childCount) {
							// The loop range is fixed when the loop starts, but removeViewAt
							// shrinks childCount; this check keeps getChildAt inside the current
							// count.
							if (i < goalsList.childCount) {
								// Each goal item must be a LinearLayout whose first child is a
								// ConstraintLayout with the title at index 1; any other shape
								// throws ClassCastException.
								val itemLayout = goalsList.getChildAt(i) as LinearLayout
								val textContainer = itemLayout.getChildAt(0) as ConstraintLayout
								val goalTitle = textContainer.getChildAt(1) as AppCompatTextView
								if (goalTitle.text.containsText(filteredValue.key, true)) {
									goalsList.removeViewAt(i)
								}
							}
						}
					}
				}

				// Add new Goal item
				for (item in filteredValues) {
					val itemBinding: AddCalrenixGoalPromptItemBinding = AddCalrenixGoalPromptItemBinding.inflate(fragment.layoutInflater, null)

					val iconView = itemBinding.image
					val goalText = itemBinding.description

					// Set icon size
					val iconSize =
						fragment.resources.getDimensionPixelSize(R.dimen.sp_datepicker_list_year_activated_label_size)
					iconView.layoutParams.height = iconSize
					iconView.layoutParams.width = iconSize

					// Set values
					when (item.key) {
						"BOOKS" -> {
							iconView.setImageResource(R.drawable.ic_book_calrenix)
							goalText.text =
								fragment.context?.getString(R.string.calrenix_books_goal, item.value)
						}

						"TIME"  -> {
							iconView.setImageResource(R.drawable.ic_time_calrenix)
							goalText.text =
								fragment.context?.getString(R.string.calrenix_time_goal, item.value)
						}

						else    -> {
							// PAGES, and any key other than BOOKS or TIME, gets the pages icon and
							// text.
							iconView.setImageResource(R.drawable.ic_read_calrenix)
							goalText.text =
								fragment.context?.getString(R.string.calrenix_pages_goal, item.value)
						}
					}

					// Set close button
					itemBinding.removeButton.setOnClickListener(GoalPromptRemover(fragment, itemBinding, 1))

					// Add the view to the LinearLayout
					fragment.binding.goalsList.addView(itemBinding.container)
				}
			}

			else -> {
				val value = p1 as String

				// Add prompt to created calrenix
				fragment.userCalrenixModel.promptsList.add(CalrenixPrompt().apply { prompt = value })

				// Add created prompt to layout
				val promptItemBinding: AddCalrenixGoalPromptItemBinding = AddCalrenixGoalPromptItemBinding.inflate(
					fragment.layoutInflater,
					fragment.binding.goalsList
				)
				val iconView = promptItemBinding.image
				val goalText = promptItemBinding.description

				// Set icon size
				val iconSize =
					fragment.resources.getDimensionPixelSize(R.dimen.sp_timepicker_time_label_size)
				iconView.layoutParams.height = iconSize
				// Prompt icons are not square: the width comes from a different dimension than the
				// height.
				iconView.layoutParams.width =
					fragment.resources.getDimensionPixelSize(R.dimen.datepicker_month_list_item_header_height)

				// Show prompts list
				fragment.binding.promptsBody.visibility = View.GONE
				fragment.binding.promptsList.visibility = View.VISIBLE

				// Set prompt text
				goalText.text = value
				iconView.setImageResource(R.drawable.book_cover_preview)

				// Add the view to the LinearLayout
				fragment.binding.promptsList.addView(promptItemBinding.rootLayout)

				// Set close button
				promptItemBinding.removeButton.setOnClickListener(GoalPromptRemover(fragment, promptItemBinding, 0))
			}
		}
		return Unit
	}
}
