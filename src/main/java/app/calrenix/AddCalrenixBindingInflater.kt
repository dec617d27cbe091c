/*
 * Inflates the add-calrenix layout and turns it into an AddCalrenixFragmentBinding. The object is
 * itself a function of (LayoutInflater, ViewGroup?, Boolean), so it can be passed wherever such a
 * binding factory is taken. Its single invoke inflates the layout detached, attaches it on
 * request, then checks each expected view in a fixed order. Views the binding has no field for are
 * still looked up, only to fail early, and their results are dropped. The root must be a
 * LinearLayout, and the kept views go to the binding constructor by position.
 */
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

	/**
	 * Returns a binding whose root is the inflated layout plus fourteen child views; nothing is
	 * stored between calls, so each call inflates a fresh view tree.
	 */
	override fun invoke(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToParent: Boolean
	): AddCalrenixFragmentBinding {
		// Passing false makes inflate return the layout's own root rather than the parent, which
		// the lookups and the LinearLayout cast below need; the parent still supplies layout
		// params.
		val view = inflater.inflate(R.layout.add_calrenix_fragment, parent, false)
		if (attachToParent) {
			// Attaching needs a parent: with attachToParent true and parent null this throws
			// NullPointerException before any lookup.
			parent!!.addView(view)
		}
		// Every view of the layout must be present; the first missing one fails the binding
		val addGoal = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.add_calrenix_add_goal)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_add_goal
				)}"
			)
		val addPrompt = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.add_calrenix_add_prompt)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_add_prompt
				)}"
			)
		// The binding keeps no field for this label, so the found view is discarded and only its
		// presence is checked; the same holds for every other lookup whose result is not assigned.
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_description)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_description
				)}"
			)
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_end_date)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_end_date
				)}"
			)
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_goals)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals
				)}"
			)
		// goalsBody and goalsList are shown in turn: GoalPromptRemover hides the list and shows
		// this text again once the last goal item is removed.
		val goalsBody = ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_goals_body)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals_body
				)}"
			)
		val goalsList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.add_calrenix_goals_list)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_goals_list
				)}"
			)
		val image = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.add_calrenix_img)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_img
				)}"
			)
		// insertName and insertDescription are edit fields whose text the save listener copies
		// into the model, while the date fields are plain TextViews.
		val insertDescription = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.add_calrenix_insert_description)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_description
				)}"
			)
		val insertEndDate = ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_insert_end_date)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_end_date
				)}"
			)
		val insertName = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.add_calrenix_insert_name)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_name
				)}"
			)
		val insertStartDate = ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_insert_start_date)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_insert_start_date
				)}"
			)
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_name)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_name
				)}"
			)
		val plusImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.add_calrenix_plus_img)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_plus_img
				)}"
			)
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_prompts)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts
				)}"
			)
		// promptsBody and promptsList swap visibility the same way for prompts.
		val promptsBody = ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_prompts_body)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts_body
				)}"
			)
		val promptsList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.add_calrenix_prompts_list)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_prompts_list
				)}"
			)
		val saveButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.add_calrenix_save)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_save
				)}"
			)
		ViewBindings.findChildViewById<TextView>(view, R.id.add_calrenix_start_date)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.add_calrenix_start_date
				)}"
			)
		// The header is checked like the rest even though its ID lacks the add_calrenix_ prefix,
		// and the found view is dropped.
		ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(view, R.id.header_tv)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.header_tv
				)}"
			)
		val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.calrenix_close_btn)
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(
					R.id.calrenix_close_btn
				)}"
			)
		// Throws ClassCastException if the layout root is not a LinearLayout. The arguments are
		// positional and several share the TextView type, so reordering them still compiles but
		// binds the wrong views, for example swapping insertEndDate and insertStartDate.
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
