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
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to FragmentSyncBinding.inflate; inflates the layout and binds every required child view
object SyncBindingInflater : FunctionReferenceImpl(3, FragmentSyncBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentSyncBinding;", 0),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSyncBinding> {

    /**
     * The view is inflated detached and then added by hand. When attachToParent is true, group
     * must be non-null or the !! below throws.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentSyncBinding {
        val view = inflater.inflate(R.layout.fragment_sync, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Id of the view being looked up, reported when it is missing
        var id = R.id.draletraDude
        // Views are checked in a fixed order. The first missing one ends the block with id still
        // set to it, so the error names that view. guideline and logo are only checked for
        // presence and are not kept in the binding.
        run lookup@{
            val draletraDude = ViewBindings.a(R.id.draletraDude, view) as ImageView? ?: return@lookup
            id = R.id.draletraPremiumView
            val premiumView = ViewBindings.a(R.id.draletraPremiumView, view) ?: return@lookup
            // The included pro banner is wrapped in its own nested binding.
            val draletraPremiumView = LayoutProBannerBinding.bind(premiumView)
            id = R.id.delBtn
            val delBtn = ViewBindings.a(R.id.delBtn, view) as TextView? ?: return@lookup
            id = R.id.emailInput
            val emailInput = ViewBindings.a(R.id.emailInput, view) as EditText? ?: return@lookup
            id = R.id.facebookBtn
            val facebookBtn = ViewBindings.a(R.id.facebookBtn, view) as TextView? ?: return@lookup
            id = R.id.forgotPassword
            val forgotPassword = ViewBindings.a(R.id.forgotPassword, view) as TextView? ?: return@lookup
            id = R.id.frameView
            val frameView = ViewBindings.a(R.id.frameView, view) as FrameLayout? ?: return@lookup
            id = R.id.goToLoginBtn
            val goToLoginBtn = ViewBindings.a(R.id.goToLoginBtn, view) as Button? ?: return@lookup
            id = R.id.guideline
            if (ViewBindings.a(R.id.guideline, view) as Guideline? == null) return@lookup
            id = R.id.loginAnytime
            val loginAnytime = ViewBindings.a(R.id.loginAnytime, view) as TextView? ?: return@lookup
            id = R.id.loginBtn
            val loginBtn = ViewBindings.a(R.id.loginBtn, view) as TextView? ?: return@lookup
            id = R.id.loginView
            val loginView = ViewBindings.a(R.id.loginView, view) as TextView? ?: return@lookup
            id = R.id.logo
            if (ViewBindings.a(R.id.logo, view) as TopBarInsetPaddingLayout? == null) return@lookup
            id = R.id.logoutBtn
            val logoutBtn = ViewBindings.a(R.id.logoutBtn, view) as TextView? ?: return@lookup
            id = R.id.orLabel
            val orLabel = ViewBindings.a(R.id.orLabel, view) as TextView? ?: return@lookup
            id = R.id.pageTitle
            val pageTitle = ViewBindings.a(R.id.pageTitle, view) as TextView? ?: return@lookup
            id = R.id.passwordInput
            val passwordInput = ViewBindings.a(R.id.passwordInput, view) as EditText? ?: return@lookup
            id = R.id.registerView
            val registerView = ViewBindings.a(R.id.registerView, view) as TextView? ?: return@lookup
            id = R.id.skipBtn
            val skipBtn = ViewBindings.a(R.id.skipBtn, view) as TextView? ?: return@lookup
            id = R.id.syncDisclaimer
            val syncDisclaimer = ViewBindings.a(R.id.syncDisclaimer, view) as TextView? ?: return@lookup
            // The root must be a ScrollView; any other root type throws ClassCastException here.
            return FragmentSyncBinding(
                view as ScrollView,
                draletraDude, draletraPremiumView, delBtn, emailInput, facebookBtn,
                forgotPassword, frameView, goToLoginBtn, loginAnytime, loginBtn,
                loginView, logoutBtn, orLabel, pageTitle, passwordInput,
                registerView, skipBtn, syncDisclaimer
            )
        }
        // Reached only when a lookup above came back null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
