/*
 * Removes one goal or prompt item from the add-calrenix dialog when its remove button is clicked;
 * mode 0 means a prompt. Each branch drops the item view, clears the matching model entry and,
 * once the list is empty, shows its placeholder body again.
 */
package app.calrenix

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddCalrenixGoalPromptItemBinding
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment

class GoalPromptRemover(
	private val fragment: AddReadthonDialogFragment,
	private val binding: AddCalrenixGoalPromptItemBinding,
	private val mode: Int
                       ) : View.OnClickListener {

	// Remove goal/prompt from list
	override fun onClick(view: View?) {
		when (mode) {
			0    -> {
				// Remove prompt, from the list and from the readathon being created
				fragment.binding.promptsList.removeView(binding.rootLayout)
				val prompts = fragment.userCalrenixModel.promptsList
				// Only the first prompt with the same text is removed, so duplicate prompts go one
				// per click.
				prompts.firstOrNull { it.prompt == binding.description.text.toString() }?.let { prompts.remove(it) }
				if (fragment.binding.promptsList.childCount == 0) {
					fragment.binding.promptsList.visibility = View.INVISIBLE
					fragment.binding.promptsBody.visibility = View.VISIBLE
				}
			}

			else -> {
				// Remove goal, from the list and from the readathon being created
				fragment.binding.goalsList.removeView(binding.rootLayout)
				val model = fragment.userCalrenixModel
				val goal = binding.description.text.toString()
				// A goal is matched by formatting each goal string with the model's current value
				// and comparing it to the item text; a match sets that goal to null.
				if (goal == fragment.getString(R.string.calrenix_books_goal, model.bookGoal)) model.bookGoal = null
				if (goal == fragment.getString(R.string.calrenix_pages_goal, model.pagesGoal)) model.pagesGoal = null
				if (goal == fragment.getString(R.string.calrenix_time_goal, model.timeGoal)) model.timeGoal = null
				if (fragment.binding.goalsList.childCount == 0) {
					fragment.binding.goalsList.visibility = View.INVISIBLE
					fragment.binding.goalsBody.visibility = View.VISIBLE
				}
			}
		}
	}
}
