/*
 * Builds the binding for the notification-request layout by hand. It inflates the layout, adds it
 * to parent when asked, and requires five child views to exist, keeping only the allow button
 * alongside the ConstraintLayout root.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AskNotificationsLayoutBinding

object AskNotificationsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AskNotificationsLayoutBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attached: Boolean): AskNotificationsLayoutBinding {
        // Inflation itself never attaches the view. Attaching is done separately below, and
        // passing attached as true with a null parent throws at the !!.
        val root = inflater.inflate(R.layout.ask_notifications_layout, parent, false)
        if (attached) parent!!.addView(root)
        val allow_btn = ViewBindings.findChildViewById<TextView>(root, R.id.allow_btn) ?: missingView(root, R.id.allow_btn)
        // These lookups are kept only as presence checks, and their results go unused.
        ViewBindings.findChildViewById<ImageView>(root, R.id.containerView) ?: missingView(root, R.id.containerView)
        ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) ?: missingView(root, R.id.imageView)
        ViewBindings.findChildViewById<TextView>(root, R.id.subtitleView) ?: missingView(root, R.id.subtitleView)
        ViewBindings.findChildViewById<TextView>(root, R.id.titleView) ?: missingView(root, R.id.titleView)
        return AskNotificationsLayoutBinding(root as ConstraintLayout, allow_btn)
    }

    /**
     * Reports the missing id by its resource name in a NullPointerException.
     */
    private fun missingView(root: View, id: Int): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
