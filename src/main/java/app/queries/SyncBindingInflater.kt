/*
 * Builds a FragmentSyncBinding from the fragment_sync layout, with the (LayoutInflater,
 * ViewGroup?, Boolean) shape of a binding factory so it can be passed wherever such a function is
 * expected. The layout is inflated detached and then added to the parent by hand when
 * attachToParent is true. Required children are looked up in a fixed order. The first lookup that
 * returns null aborts the block, and the id recorded just before that lookup names the view in the
 * thrown exception.
 */
package app.queries

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSyncBinding
import com.velrefen.draletra.databinding.LayoutProBannerBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

// Reference to FragmentSyncBinding.inflate; inflates the layout and binds every required child view
object SyncBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSyncBinding> {

    /**
     * When attachToParent is true and group is null, the !! below throws before any lookup.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentSyncBinding {
        // Passing false makes the returned view the layout root rather than the parent, which the
        // ScrollView cast at the end relies on.
        val view = inflater.inflate(R.layout.fragment_sync, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Id of the view being looked up, reported when it is missing
        var id = R.id.draletraDude
        // The labelled run block lets each return@lookup jump straight to the exception below.
        // Only a complete set of views reaches the return inside.
        run lookup@{
            val draletraDude = ViewBindings.findChildViewById(view, R.id.draletraDude) as ImageView? ?: return@lookup
            id = R.id.draletraPremiumView
            // The pro banner is not stored as a bare view; its root is wrapped in its own
            // LayoutProBannerBinding.
            val premiumView = ViewBindings.findChildViewById<android.view.View>(view, R.id.draletraPremiumView) ?: return@lookup
            val draletraPremiumView = LayoutProBannerBinding.bind(premiumView)
            id = R.id.delBtn
            val delBtn = ViewBindings.findChildViewById(view, R.id.delBtn) as TextView? ?: return@lookup
            id = R.id.emailInput
            val emailInput = ViewBindings.findChildViewById(view, R.id.emailInput) as EditText? ?: return@lookup
            id = R.id.facebookBtn
            val facebookBtn = ViewBindings.findChildViewById(view, R.id.facebookBtn) as TextView? ?: return@lookup
            id = R.id.forgotPassword
            val forgotPassword = ViewBindings.findChildViewById(view, R.id.forgotPassword) as TextView? ?: return@lookup
            id = R.id.frameView
            val frameView = ViewBindings.findChildViewById(view, R.id.frameView) as FrameLayout? ?: return@lookup
            id = R.id.goToLoginBtn
            val goToLoginBtn = ViewBindings.findChildViewById(view, R.id.goToLoginBtn) as Button? ?: return@lookup
            id = R.id.guideline
            // The guideline and, further down, the logo must exist but are not kept in the
            // binding; these are presence checks only.
            if (ViewBindings.findChildViewById(view, R.id.guideline) as Guideline? == null) return@lookup
            id = R.id.loginAnytime
            val loginAnytime = ViewBindings.findChildViewById(view, R.id.loginAnytime) as TextView? ?: return@lookup
            id = R.id.loginBtn
            val loginBtn = ViewBindings.findChildViewById(view, R.id.loginBtn) as TextView? ?: return@lookup
            id = R.id.loginView
            val loginView = ViewBindings.findChildViewById(view, R.id.loginView) as TextView? ?: return@lookup
            id = R.id.logo
            if (ViewBindings.findChildViewById(view, R.id.logo) as TopBarInsetPaddingLayout? == null) return@lookup
            id = R.id.logoutBtn
            val logoutBtn = ViewBindings.findChildViewById(view, R.id.logoutBtn) as TextView? ?: return@lookup
            id = R.id.orLabel
            val orLabel = ViewBindings.findChildViewById(view, R.id.orLabel) as TextView? ?: return@lookup
            id = R.id.pageTitle
            val pageTitle = ViewBindings.findChildViewById(view, R.id.pageTitle) as TextView? ?: return@lookup
            id = R.id.passwordInput
            val passwordInput = ViewBindings.findChildViewById(view, R.id.passwordInput) as EditText? ?: return@lookup
            id = R.id.registerView
            val registerView = ViewBindings.findChildViewById(view, R.id.registerView) as TextView? ?: return@lookup
            id = R.id.skipBtn
            val skipBtn = ViewBindings.findChildViewById(view, R.id.skipBtn) as TextView? ?: return@lookup
            id = R.id.syncDisclaimer
            val syncDisclaimer = ViewBindings.findChildViewById(view, R.id.syncDisclaimer) as TextView? ?: return@lookup
            // The root must be a ScrollView; any other root type makes this cast throw a
            // ClassCastException.
            return FragmentSyncBinding(
                view as ScrollView,
                draletraDude, draletraPremiumView, delBtn, emailInput, facebookBtn,
                forgotPassword, frameView, goToLoginBtn, loginAnytime, loginBtn,
                loginView, logoutBtn, orLabel, pageTitle, passwordInput,
                registerView, skipBtn, syncDisclaimer
            )
        }
        // For example, if emailInput is absent, id still holds R.id.emailInput and the message
        // ends with that view's full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
