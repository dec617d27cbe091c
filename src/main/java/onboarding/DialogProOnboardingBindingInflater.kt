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
import kotlin.jvm.internal.FunctionReferenceImpl

object DialogProOnboardingBindingInflater : FunctionReferenceImpl(
    3,
    DialogProOnboardingBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/DialogProOnboardingBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> DialogProOnboardingBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attached: Boolean): DialogProOnboardingBinding {
        // Not attached during inflation, so the root is the inflated view. An explicit attach
        // needs a non-null parent.
        val root = inflater.inflate(R.layout.dialog_pro_onboarding, parent, false)
        if (attached) parent!!.addView(root)
        // All ids are checked for presence, but only the views assigned to variables reach the
        // binding.
        ViewBindings.a<TextView>(R.id.autoRenewWarning, root) ?: missingView(root, R.id.autoRenewWarning)
        ViewBindings.a<TextView>(R.id.bestValueView, root) ?: missingView(root, R.id.bestValueView)
        val billedView = ViewBindings.a<TextView>(R.id.billedView, root) ?: missingView(root, R.id.billedView)
        ViewBindings.a<TextView>(R.id.billedWhenView, root) ?: missingView(root, R.id.billedWhenView)
        ViewBindings.a<TextView>(R.id.getProBtn, root) ?: missingView(root, R.id.getProBtn)
        ViewBindings.a<TextView>(R.id.getProBtnTrial, root) ?: missingView(root, R.id.getProBtnTrial)
        ViewBindings.a<Guideline>(R.id.guideline, root) ?: missingView(root, R.id.guideline)
        val iapRegion = ViewBindings.a<FrameLayout>(R.id.iapRegion, root) ?: missingView(root, R.id.iapRegion)
        val iapRegionTrial = ViewBindings.a<FrameLayout>(R.id.iapRegionTrial, root) ?: missingView(root, R.id.iapRegionTrial)
        ViewBindings.a<TextView>(R.id.offerBody, root) ?: missingView(root, R.id.offerBody)
        ViewBindings.a<TextView>(R.id.orView, root) ?: missingView(root, R.id.orView)
        ViewBindings.a<TextView>(R.id.privacyBtn, root) ?: missingView(root, R.id.privacyBtn)
        ViewBindings.a<TextView>(R.id.recurring, root) ?: missingView(root, R.id.recurring)
        val skipView = ViewBindings.a<TextView>(R.id.skipView, root) ?: missingView(root, R.id.skipView)
        val specialPrice = ViewBindings.a<TextView>(R.id.specialPrice, root) ?: missingView(root, R.id.specialPrice)
        ViewBindings.a<TextView>(R.id.termsBtn, root) ?: missingView(root, R.id.termsBtn)
        ViewBindings.a<TextView>(R.id.thenView, root) ?: missingView(root, R.id.thenView)
        // This id comes from com.parse.R rather than the app's own R. It must still resolve to a
        // TextView inside this root.
        ViewBindings.a<TextView>(com.parse.R.id.title, root) ?: missingView(root, com.parse.R.id.title)
        ViewBindings.a<TextView>(R.id.trialCountDays, root) ?: missingView(root, R.id.trialCountDays)
        val trialPriceView = ViewBindings.a<TextView>(R.id.trialPriceView, root) ?: missingView(root, R.id.trialPriceView)
        ViewBindings.a<TextView>(R.id.yearlyView, root) ?: missingView(root, R.id.yearlyView)
        ViewBindings.a<TextView>(R.id.yearlyViewTrial, root) ?: missingView(root, R.id.yearlyViewTrial)
        // The layout root must be a ScrollView, or the cast throws ClassCastException. The
        // argument order must match the binding constructor.
        return DialogProOnboardingBinding(root as ScrollView, billedView, iapRegion, iapRegionTrial, skipView, specialPrice, trialPriceView)
    }

    /**
     * Throws NullPointerException carrying the missing view's resource name. An unknown id makes
     * getResourceName throw Resources.NotFoundException instead.
     */
    private fun missingView(root: View, id: Int): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
