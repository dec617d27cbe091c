/*
 * Inflates the calrenix page layout and wraps its views in a CalrenixPageFragmentBinding. The
 * layout is always inflated detached and then added to the parent by hand when attachToRoot is
 * set, so the value worked on is the layout's own root rather than the parent. Each child is then
 * looked up by ID in a fixed sequence, so the first absent ID in that sequence is the one
 * reported. Some lookups only check that a view exists and keep nothing, and the kept views reach
 * the binding constructor by position.
 */
package app.selneza

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.ui.customViews.EventReceiverCheckBox
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * Builds the calrenix page binding. Every looked-up ID is required, and a missing one throws a
 * NullPointerException that names the resource.
 */
object CalrenixPageBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CalrenixPageFragmentBinding {

    /**
     * Passing root with attachToRoot false lets the parent supply layout params without adding the
     * view. Passing true to inflate would return the parent, which the final cast to
     * ConstraintLayout would reject. When attachToRoot is true the parent must be non-null, since
     * root!! throws on null. A failed lookup after addView leaves the inflated view attached to
     * the parent while the exception propagates.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): CalrenixPageFragmentBinding =
        layoutInflater.inflate(R.layout.calrenix_page_fragment, root, false)
            .also { if (attachToRoot) root!!.addView(it) }
            .let { view ->
                val addNewGoalsSection = ViewBindings.findChildViewById<LinearLayout>(view, R.id.add_calrenix_goals_list)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.add_calrenix_goals_list)}")
                // The prompts list container is a LinearLayout like the goals list above, so
                // swapping the two IDs would still compile and would silently swap the sections.
                val addNewPromptsSection = ViewBindings.findChildViewById<LinearLayout>(view, R.id.add_calrenix_prompts_list)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.add_calrenix_prompts_list)}")
                // costume_background is requested as a plain View, so any widget class at that ID
                // passes the lookup.
                val costumeBackground = ViewBindings.findChildViewById<View>(view, R.id.costume_background)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.costume_background)}")
                // costume_body is checked for presence only. Its result is dropped and the binding
                // gets no field for it, yet a missing view still fails the whole inflation.
                ViewBindings.findChildViewById<TextView>(view, R.id.costume_body)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.costume_body)}")
                // A ConstraintLayout Group controls the visibility of the views it references
                // rather than holding them as children.
                val costumeContainer = ViewBindings.findChildViewById<Group>(view, R.id.costume_container)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.costume_container)}")
                // A view found at an ID but of another class than the requested type fails with a
                // ClassCastException on assignment, not with the NullPointerException used for
                // absent IDs.
                val costumeImg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.costume_img)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.costume_img)}")
                // calrenix_dates, like costume_body, is only required to exist and is not passed
                // on.
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.calrenix_dates)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_dates)}")
                val calrenixDescription = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_description)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_description)}")
                // calrenix_end_date is the label and calrenix_end_date_body holds the value.
                // Mixing them up swaps the texts the binding exposes.
                val calrenixEndDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_end_date)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_end_date)}")
                val calrenixEndDateBody = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_end_date_body)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_end_date_body)}")
                // calrenix_goals is checked and dropped; the goals content the binding keeps is
                // add_calrenix_goals_list.
                ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_goals)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_goals)}")
                val calrenixImg = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.calrenix_img)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_img)}")
                val calrenixMoreInfo = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_more_info)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_more_info)}")
                // calrenix_name is bound as title, while title_tv below is the toolbar title. The
                // names do not follow the IDs, so check the IDs before reordering.
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_name)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_name)}")
                val calrenixPageProgressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.calrenix_page_progress_bar)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_page_progress_bar)}")
                val calrenixPageWebView = ViewBindings.findChildViewById<WebView>(view, R.id.calrenix_page_web_view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_page_web_view)}")
                val calrenixPromptOptional = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_prompt_optional)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_prompt_optional)}")
                // calrenix_prompts is bound as the prompts indicator, not as the prompts list.
                // That list is add_calrenix_prompts_list.
                val calrenixPromptsIndicator = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_prompts)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_prompts)}")
                val calrenixRegisterBtn = ViewBindings.findChildViewById<Button>(view, R.id.calrenix_register_btn)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_register_btn)}")
                // calrenix_reminder must be the app's EventReceiverCheckBox; a plain CheckBox at
                // that ID would fail the cast.
                val calrenixReminder = ViewBindings.findChildViewById<EventReceiverCheckBox>(view, R.id.calrenix_reminder)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_reminder)}")
                // calrenix_start_date is checked and dropped while its body view below is kept,
                // whereas for the end date both the label and the body are kept.
                ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_start_date)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_start_date)}")
                val calrenixStartDateBody = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_start_date_body)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_start_date_body)}")
                val calrenixStatus = ViewBindings.findChildViewById<TextView>(view, R.id.calrenix_status)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.calrenix_status)}")
                // send_report_btn is requested as a TextView, not a Button, so the binding exposes
                // it with TextView's type.
                val sendReportBtn = ViewBindings.findChildViewById<TextView>(view, R.id.send_report_btn)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.send_report_btn)}")
                val toolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.title_tv)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_tv)}")
                // top_bar_back_area is kept under the name topTopBarInsetPaddingLayout and typed
                // as the app's TopBarInsetPaddingLayout.
                val topTopBarInsetPaddingLayout = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(view, R.id.top_bar_back_area)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.top_bar_back_area)}")
                // topBarDivider is checked and dropped like the other presence-only lookups.
                ViewBindings.findChildViewById<ImageView>(view, R.id.topBarDivider)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.topBarDivider)}")
                // Arguments are positional and many share the TextView type, so a reordering here
                // compiles yet binds views to the wrong fields; keep this list in the
                // constructor's parameter order. The cast of the inflated root to ConstraintLayout
                // throws if the layout's top element changes type.
                CalrenixPageFragmentBinding(
                    view as ConstraintLayout,
                    addNewGoalsSection,
                    addNewPromptsSection,
                    costumeBackground,
                    costumeContainer,
                    costumeImg,
                    calrenixDescription,
                    calrenixEndDateLabel,
                    calrenixEndDateBody,
                    calrenixImg,
                    calrenixMoreInfo,
                    title,
                    calrenixPageProgressBar,
                    calrenixPageWebView,
                    calrenixPromptOptional,
                    calrenixPromptsIndicator,
                    calrenixRegisterBtn,
                    calrenixReminder,
                    calrenixStartDateBody,
                    calrenixStatus,
                    sendReportBtn,
                    toolbarTitle,
                    topTopBarInsetPaddingLayout
                )
            }
}
