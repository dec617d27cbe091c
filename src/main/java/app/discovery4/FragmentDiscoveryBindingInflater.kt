/*
 * Builds a FragmentDiscoveryBinding by hand from the fragment_discovery layout. The layout is
 * inflated without attaching and then added to the parent only if asked. Each required child is
 * then looked up by ID and cast to its expected widget type, and the three card slots are wrapped
 * in nested DiscoveryCardBinding objects. An absent ID ends inflation through missing, which
 * throws with the resource name, so a binding that is returned has every field set.
 */
package app.discovery4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.presentation.gestures.DiscoverySwipeLayout
import com.velrefen.draletra.databinding.DiscoveryCardBinding
import com.velrefen.draletra.databinding.FragmentDiscoveryBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object FragmentDiscoveryBindingInflater {
    fun inflate(inflater: LayoutInflater, group: ViewGroup?, attachToRoot: Boolean): FragmentDiscoveryBinding {
        // Inflating with attach false returns the layout's own root rather than the parent, and
        // that root is what the binding wraps; attaching is then done explicitly below.
        val view = inflater.inflate(R.layout.fragment_discovery, group, false)
        if(attachToRoot) {
            // group must be non-null whenever attachToRoot is true; a null group here throws
            // NullPointerException from the !! operator.
            group!!.addView(view)
        }
        // Each lookup follows this pattern: the cast is to a nullable type, so an absent view
        // yields null, and the elvis falls through to missing, whose Nothing return type lets the
        // value be typed non-null. A view of the wrong type fails the cast with ClassCastException
        // instead. The actions and title IDs come from com.parse.R rather than the app's R.
        val actions = ViewBindings.findChildViewById(view, com.parse.R.id.actions) as LinearLayout?
            ?: missing(view, com.parse.R.id.actions)
        // No cast here: the found view is handed as it is to DiscoveryCardBinding.bind, which
        // builds that card's nested binding.
        val activeCard = ViewBindings.findChildViewById(view, R.id.active_card)
            ?: missing(view, R.id.active_card)
        val bind1 = DiscoveryCardBinding.bind(activeCard)
        val addAction = ViewBindings.findChildViewById(view, R.id.add_action) as LinearLayout?
            ?: missing(view, R.id.add_action)
        val addButton = ViewBindings.findChildViewById(view, R.id.add_button) as MaterialButton?
            ?: missing(view, R.id.add_button)
        val addLabel = ViewBindings.findChildViewById(view, R.id.add_label) as TextView?
            ?: missing(view, R.id.add_label)
        val addStamp = ViewBindings.findChildViewById(view, R.id.add_stamp) as TextView?
            ?: missing(view, R.id.add_stamp)
        val backButton = ViewBindings.findChildViewById(view, R.id.back_button) as MaterialButton?
            ?: missing(view, R.id.back_button)
        val backCardOne = ViewBindings.findChildViewById(view, R.id.back_card_one)
            ?: missing(view, R.id.back_card_one)
        val bind2 = DiscoveryCardBinding.bind(backCardOne)
        val backCardTwo = ViewBindings.findChildViewById(view, R.id.back_card_two)
            ?: missing(view, R.id.back_card_two)
        val bind3 = DiscoveryCardBinding.bind(backCardTwo)
        val cardStack = ViewBindings.findChildViewById(view, R.id.card_stack) as FrameLayout?
            ?: missing(view, R.id.card_stack)
        val checkNewButton = ViewBindings.findChildViewById(view, R.id.check_new_button) as MaterialButton?
            ?: missing(view, R.id.check_new_button)
        val emptyState = ViewBindings.findChildViewById(view, R.id.empty_state) as LinearLayout?
            ?: missing(view, R.id.empty_state)
        val emptyText = ViewBindings.findChildViewById(view, R.id.empty_text) as TextView?
            ?: missing(view, R.id.empty_text)
        val errorBanner = ViewBindings.findChildViewById(view, R.id.error_banner) as LinearLayout?
            ?: missing(view, R.id.error_banner)
        val errorText = ViewBindings.findChildViewById(view, R.id.error_text) as TextView?
            ?: missing(view, R.id.error_text)
        val finishedAction = ViewBindings.findChildViewById(view, R.id.finished_action) as LinearLayout?
            ?: missing(view, R.id.finished_action)
        val finishedButton = ViewBindings.findChildViewById(view, R.id.finished_button) as TextView?
            ?: missing(view, R.id.finished_button)
        val initialProgress = ViewBindings.findChildViewById(view, R.id.initial_progress) as CircularProgressIndicator?
            ?: missing(view, R.id.initial_progress)
        // Kept as a plain View, so any view type with this ID is accepted.
        val listTopFade = ViewBindings.findChildViewById(view, R.id.list_top_fade)
            ?: missing(view, R.id.list_top_fade)
        val lists = ViewBindings.findChildViewById(view, R.id.lists) as RecyclerView?
            ?: missing(view, R.id.lists)
        val navigationClearance = ViewBindings.findChildViewById(view, R.id.navigation_clearance) as Guideline?
            ?: missing(view, R.id.navigation_clearance)
        val presentationButton = ViewBindings.findChildViewById(view, R.id.presentation_button) as MaterialButton?
            ?: missing(view, R.id.presentation_button)
        val refreshProgress = ViewBindings.findChildViewById(view, R.id.refresh_progress) as ProgressBar?
            ?: missing(view, R.id.refresh_progress)
        val retryButton = ViewBindings.findChildViewById(view, R.id.retry_button) as MaterialButton?
            ?: missing(view, R.id.retry_button)
        val skipAction = ViewBindings.findChildViewById(view, R.id.skip_action) as LinearLayout?
            ?: missing(view, R.id.skip_action)
        val skipButton = ViewBindings.findChildViewById(view, R.id.skip_button) as MaterialButton?
            ?: missing(view, R.id.skip_button)
        // Required in the layout, but not kept in the binding
        ViewBindings.findChildViewById(view, R.id.skip_label) as TextView?
            ?: missing(view, R.id.skip_label)
        val skipStamp = ViewBindings.findChildViewById(view, R.id.skip_stamp) as TextView?
            ?: missing(view, R.id.skip_stamp)
        // The cast requires the layout to declare this view as a DiscoverySwipeLayout.
        val swipeCard = ViewBindings.findChildViewById(view, R.id.swipe_card) as DiscoverySwipeLayout?
            ?: missing(view, R.id.swipe_card)
        val swipeHint = ViewBindings.findChildViewById(view, R.id.swipe_hint) as TextView?
            ?: missing(view, R.id.swipe_hint)
        // Like skip_label, title and top_bar are checked only for presence and type; neither
        // result is passed to the binding.
        ViewBindings.findChildViewById(view, com.parse.R.id.title) as TextView?
            ?: missing(view, com.parse.R.id.title)
        ViewBindings.findChildViewById(view, R.id.top_bar) as TopBarInsetPaddingLayout?
            ?: missing(view, R.id.top_bar)
        // Arguments are positional and must follow the constructor's order; the root cast assumes
        // the layout's top element is a ConstraintLayout and otherwise throws ClassCastException.
        return FragmentDiscoveryBinding(view as ConstraintLayout, actions, bind1, addAction, addButton, addLabel, addStamp, backButton, bind2, bind3, cardStack, checkNewButton, emptyState, emptyText, errorBanner, errorText, finishedAction, finishedButton, initialProgress, listTopFade, lists, navigationClearance, presentationButton, refreshProgress, retryButton, skipAction, skipButton, skipStamp, swipeCard, swipeHint)
    }

    private fun missing(view: View, id: Int): Nothing {
        // Resolves the numeric ID to its full resource name so the message names the absent view;
        // getResourceName itself throws if the ID is unknown to these resources.
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
