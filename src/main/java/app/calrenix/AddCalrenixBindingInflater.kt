package app.calrenix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

/**
 * Builds AddCalrenixFragmentBinding from add_calrenix_fragment. Each view is looked up by ID and
 * must exist; the first one missing throws NullPointerException with its resource name.
 */
object AddCalrenixBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AddCalrenixFragmentBinding {

	override fun invoke(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToParent: Boolean
	): AddCalrenixFragmentBinding {
		// Passing parent with attach set to false still lets it build the root's layout params;
		// the view is attached by hand below only when asked.
		val view = inflater.inflate(R.layout.add_calrenix_fragment, parent, false)
		if (attachToParent) {
			// attachToParent with a null parent throws here.
			parent!!.addView(view)
		}
		// Every view of the layout must be present; the first missing one fails the binding
		val addGoal = ViewBindings.a<AppCompatImageView>(R.id.add_calrenix_add_goal, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_add_goal
				)}"
			)
		val addPrompt = ViewBindings.a<AppCompatImageView>(R.id.add_calrenix_add_prompt, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_add_prompt
				)}"
			)
		// Views the binding does not keep are still required, so a layout without them fails here
		// too.
		ViewBindings.a<TextView>(R.id.add_calrenix_description, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_description
				)}"
			)
		ViewBindings.a<TextView>(R.id.add_calrenix_end_date, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_end_date
				)}"
			)
		ViewBindings.a<TextView>(R.id.add_calrenix_goals, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals
				)}"
			)
		val goalsBody = ViewBindings.a<TextView>(R.id.add_calrenix_goals_body, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals_body
				)}"
			)
		val goalsList = ViewBindings.a<LinearLayout>(R.id.add_calrenix_goals_list, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals_list
				)}"
			)
		val image = ViewBindings.a<RoundedImageView>(R.id.add_calrenix_img, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_img
				)}"
			)
		val insertDescription = ViewBindings.a<AppCompatEditText>(R.id.add_calrenix_insert_description, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_description
				)}"
			)
		val insertEndDate = ViewBindings.a<TextView>(R.id.add_calrenix_insert_end_date, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_end_date
				)}"
			)
		val insertName = ViewBindings.a<AppCompatEditText>(R.id.add_calrenix_insert_name, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_name
				)}"
			)
		val insertStartDate = ViewBindings.a<TextView>(R.id.add_calrenix_insert_start_date, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_start_date
				)}"
			)
		ViewBindings.a<TextView>(R.id.add_calrenix_name, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_name
				)}"
			)
		val plusImage = ViewBindings.a<AppCompatImageView>(R.id.add_calrenix_plus_img, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_plus_img
				)}"
			)
		ViewBindings.a<TextView>(R.id.add_calrenix_prompts, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts
				)}"
			)
		val promptsBody = ViewBindings.a<TextView>(R.id.add_calrenix_prompts_body, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts_body
				)}"
			)
		val promptsList = ViewBindings.a<LinearLayout>(R.id.add_calrenix_prompts_list, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts_list
				)}"
			)
		val saveButton = ViewBindings.a<AppCompatButton>(R.id.add_calrenix_save, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_save
				)}"
			)
		ViewBindings.a<TextView>(R.id.add_calrenix_start_date, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_start_date
				)}"
			)
		ViewBindings.a<HeaderInsetsPaddingTextView>(R.id.header_tv, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.header_tv
				)}"
			)
		val closeButton = ViewBindings.a<ImageButton>(R.id.calrenix_close_btn, view)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.calrenix_close_btn
				)}"
			)
		// The root must be a LinearLayout or this cast throws ClassCastException. Arguments are
		// positional, so their order must match the binding's constructor.
		return AddCalrenixFragmentBinding(
			view as LinearLayout,
			addGoal,
			addPrompt,
			goalsBody,
			goalsList,
			image,
			insertDescription,
			insertEndDate,
			insertName,
			insertStartDate,
			plusImage,
			promptsBody,
			promptsList,
			saveButton,
			closeButton
		)
	}
}
