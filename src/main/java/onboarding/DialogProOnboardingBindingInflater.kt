/*
 * Builds the binding for the pro-offer dialog layout by hand, with its root cast to ScrollView. It
 * inflates the layout, optionally attaches it, and then looks up twenty-two child views in turn.
 * Every one of them must exist, but only six are kept and passed with the root into
 * DialogProOnboardingBinding. The first lookup that finds nothing stops construction through
 * missingView.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogProOnboardingBinding

object DialogProOnboardingBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogProOnboardingBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attached: Boolean): DialogProOnboardingBinding {
        // attachToRoot is false, so inflate returns the layout's own root. Adding it to parent
        // afterwards has the same effect as attaching, and a call with attached set to true and a
        // null parent fails at the !! with a NullPointerException.
        val root = inflater.inflate(R.layout.dialog_pro_onboarding, parent, false)
        if (attached) parent!!.addView(root)
        // Lookups whose result is discarded only assert that the view is present in the layout. If
        // a view is removed from the XML, this inflater throws.
        ViewBindings.findChildViewById<TextView>(root, R.id.autoRenewWarning) ?: missingView(root, R.id.autoRenewWarning)
        ViewBindings.findChildViewById<TextView>(root, R.id.bestValueView) ?: missingView(root, R.id.bestValueView)
        val billedView = ViewBindings.findChildViewById<TextView>(root, R.id.billedView) ?: missingView(root, R.id.billedView)
        ViewBindings.findChildViewById<TextView>(root, R.id.billedWhenView) ?: missingView(root, R.id.billedWhenView)
        ViewBindings.findChildViewById<TextView>(root, R.id.getProBtn) ?: missingView(root, R.id.getProBtn)
        ViewBindings.findChildViewById<TextView>(root, R.id.getProBtnTrial) ?: missingView(root, R.id.getProBtnTrial)
        ViewBindings.findChildViewById<Guideline>(root, R.id.guideline) ?: missingView(root, R.id.guideline)
        val iapRegion = ViewBindings.findChildViewById<FrameLayout>(root, R.id.iapRegion) ?: missingView(root, R.id.iapRegion)
        val iapRegionTrial = ViewBindings.findChildViewById<FrameLayout>(root, R.id.iapRegionTrial) ?: missingView(root, R.id.iapRegionTrial)
        ViewBindings.findChildViewById<TextView>(root, R.id.offerBody) ?: missingView(root, R.id.offerBody)
        ViewBindings.findChildViewById<TextView>(root, R.id.orView) ?: missingView(root, R.id.orView)
        ViewBindings.findChildViewById<TextView>(root, R.id.privacyBtn) ?: missingView(root, R.id.privacyBtn)
        ViewBindings.findChildViewById<TextView>(root, R.id.recurring) ?: missingView(root, R.id.recurring)
        val skipView = ViewBindings.findChildViewById<TextView>(root, R.id.skipView) ?: missingView(root, R.id.skipView)
        val specialPrice = ViewBindings.findChildViewById<TextView>(root, R.id.specialPrice) ?: missingView(root, R.id.specialPrice)
        ViewBindings.findChildViewById<TextView>(root, R.id.termsBtn) ?: missingView(root, R.id.termsBtn)
        ViewBindings.findChildViewById<TextView>(root, R.id.thenView) ?: missingView(root, R.id.thenView)
        // This id comes from com.parse.R, not the app's R, so the layout's title view must use
        // that library-defined id for this lookup to succeed.
        ViewBindings.findChildViewById<TextView>(root, com.parse.R.id.title) ?: missingView(root, com.parse.R.id.title)
        ViewBindings.findChildViewById<TextView>(root, R.id.trialCountDays) ?: missingView(root, R.id.trialCountDays)
        val trialPriceView = ViewBindings.findChildViewById<TextView>(root, R.id.trialPriceView) ?: missingView(root, R.id.trialPriceView)
        ViewBindings.findChildViewById<TextView>(root, R.id.yearlyView) ?: missingView(root, R.id.yearlyView)
        ViewBindings.findChildViewById<TextView>(root, R.id.yearlyViewTrial) ?: missingView(root, R.id.yearlyViewTrial)
        // The root cast throws ClassCastException if the layout's top element is not a ScrollView.
        // The six views must be passed in the order the binding's constructor declares them.
        return DialogProOnboardingBinding(root as ScrollView, billedView, iapRegion, iapRegionTrial, skipView, specialPrice, trialPriceView)
    }

    /**
     * Turns a failed lookup into a NullPointerException that carries the resource name of the id.
     * getResourceName itself throws Resources.NotFoundException if the id is unknown to the
     * resources.
     */
    private fun missingView(root: View, id: Int): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
