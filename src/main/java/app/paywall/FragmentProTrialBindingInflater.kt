package app.paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProTrialBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function-reference object wrapping FragmentProTrialBinding.inflate, so it can be passed wherever
 * a (LayoutInflater, ViewGroup?, Boolean) -> binding function is expected.
 */
class FragmentProTrialBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentProTrialBinding> {
    companion object {
        /**
         * One shared instance. Arity 3 and the JVM signature string must match the three
         * parameters and the return type of inflate.
         */
        @JvmField
        val inflater: FragmentProTrialBindingInflater = FragmentProTrialBindingInflater(
            3,
            FragmentProTrialBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentProTrialBinding;",
            0
        )
    }

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentProTrialBinding {
        // Inflating with attachToRoot false still uses the parent for layout params. Attaching
        // happens below, and only when p3 asks for it.
        val root = p1.inflate(R.layout.fragment_pro_trial, p2, false)
        // Attaching needs a parent. A null p2 with p3 true throws here.
        if (p3) {
            p2!!.addView(root)
        }
        // Every lookup below is required. A missing id, or a view of another type, fails at
        // inflate time with the resource name in the message instead of failing later on first
        // use.
        val autoRenewWarning = ViewBindings.a(R.id.autoRenewWarning, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.autoRenewWarning)))
        val billedWhenView = ViewBindings.a(R.id.billedWhenView, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.billedWhenView)))
        val draletraDude = ViewBindings.a(R.id.draletraDude, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.draletraDude)))
        val centralImage = ViewBindings.a(R.id.centralImage, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.centralImage)))
        val closeBtn = ViewBindings.a(R.id.closeBtn, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.closeBtn)))
        val getProBtn = ViewBindings.a(R.id.getProBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.getProBtn)))
        val guideline = ViewBindings.a(R.id.guideline, root) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guideline)))
        val llFeatures = ViewBindings.a(R.id.llFeatures, root) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.llFeatures)))
        val offerBody = ViewBindings.a(R.id.offerBody, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.offerBody)))
        val paymentAfter = ViewBindings.a(R.id.paymentAfter, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.paymentAfter)))
        val privacyBtn = ViewBindings.a(R.id.privacyBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn)))
        val recurring = ViewBindings.a(R.id.recurring, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recurring)))
        val termsBtn = ViewBindings.a(R.id.termsBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn)))
        // This id is taken from com.parse.R rather than the app's R. The view found must be a
        // HeaderInsetsPaddingTextView or the cast throws.
        val title = ViewBindings.a(com.parse.R.id.title, root) as HeaderInsetsPaddingTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(com.parse.R.id.title)))
        val twinkleFive = ViewBindings.a(R.id.twinkleFive, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFive)))
        val twinkleFour = ViewBindings.a(R.id.twinkleFour, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFour)))
        val twinkleOne = ViewBindings.a(R.id.twinkleOne, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleOne)))
        val twinkleThree = ViewBindings.a(R.id.twinkleThree, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleThree)))
        val twinkleTwo = ViewBindings.a(R.id.twinkleTwo, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleTwo)))
        // The layout root must be a ScrollView or this cast throws. Only five of the views found
        // go into the binding; the others are only checked for presence above.
        return FragmentProTrialBinding(root as ScrollView, billedWhenView, closeBtn, getProBtn, privacyBtn, termsBtn)
    }
}
