/*
 * Turns the pro-trial fragment layout into a FragmentProTrialBinding and is packaged as a
 * three-argument function (LayoutInflater, optional parent, attach flag) that returns that
 * binding. The single shared companion instance reports itself, through FunctionReferenceImpl, as
 * a reference to FragmentProTrialBinding.inflate with the matching JVM signature. Each call
 * inflates the layout without attaching it, adds it to the parent only when asked, and then
 * resolves every required child by ID. Any missing child stops the call with an exception, so a
 * binding is only ever returned once every lookup has succeeded.
 */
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
 * Constructor arguments are only reference metadata (arity, owning class, method name, JVM
 * signature, flags) passed to FunctionReferenceImpl; inflation itself happens in invoke.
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
        @JvmField
        val inflater: FragmentProTrialBindingInflater = FragmentProTrialBindingInflater(
            3,
            FragmentProTrialBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentProTrialBinding;",
            0
        )
    }

    /**
     * p1 does the inflating, p2 is the optional parent and p3 says whether the new view is added
     * to that parent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentProTrialBinding {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // the parent, while a non-null p2 still supplies the layout params.
        val root = p1.inflate(R.layout.fragment_pro_trial, p2, false)
        if (p3) {
            // Attaching needs a parent: p3 = true with p2 = null fails here with a
            // NullPointerException before any view lookup runs.
            p2!!.addView(root)
        }
        // Each lookup searches root's subtree for the ID. If nothing is found, the exception
        // message ends with the full resource name from getResourceName, for example one ending in
        // "id/autoRenewWarning". A view of the wrong class fails the cast with ClassCastException
        // instead.
        val autoRenewWarning = ViewBindings.findChildViewById(root, R.id.autoRenewWarning) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.autoRenewWarning)))
        val billedWhenView = ViewBindings.findChildViewById(root, R.id.billedWhenView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.billedWhenView)))
        val draletraDude = ViewBindings.findChildViewById(root, R.id.draletraDude) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.draletraDude)))
        val centralImage = ViewBindings.findChildViewById(root, R.id.centralImage) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.centralImage)))
        val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.closeBtn)))
        val getProBtn = ViewBindings.findChildViewById(root, R.id.getProBtn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.getProBtn)))
        val guideline = ViewBindings.findChildViewById(root, R.id.guideline) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guideline)))
        val llFeatures = ViewBindings.findChildViewById(root, R.id.llFeatures) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.llFeatures)))
        val offerBody = ViewBindings.findChildViewById(root, R.id.offerBody) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.offerBody)))
        val paymentAfter = ViewBindings.findChildViewById(root, R.id.paymentAfter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.paymentAfter)))
        val privacyBtn = ViewBindings.findChildViewById(root, R.id.privacyBtn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.privacyBtn)))
        val recurring = ViewBindings.findChildViewById(root, R.id.recurring) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recurring)))
        val termsBtn = ViewBindings.findChildViewById(root, R.id.termsBtn) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.termsBtn)))
        // This ID is taken from com.parse.R instead of the app's R, and the view found must be a
        // HeaderInsetsPaddingTextView.
        val title = ViewBindings.findChildViewById(root, com.parse.R.id.title) as HeaderInsetsPaddingTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(com.parse.R.id.title)))
        val twinkleFive = ViewBindings.findChildViewById(root, R.id.twinkleFive) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFive)))
        val twinkleFour = ViewBindings.findChildViewById(root, R.id.twinkleFour) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleFour)))
        val twinkleOne = ViewBindings.findChildViewById(root, R.id.twinkleOne) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleOne)))
        val twinkleThree = ViewBindings.findChildViewById(root, R.id.twinkleThree) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleThree)))
        val twinkleTwo = ViewBindings.findChildViewById(root, R.id.twinkleTwo) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twinkleTwo)))
        // The root must be a ScrollView or this cast throws. The constructor takes its view
        // arguments in this exact order.
        return FragmentProTrialBinding(root as ScrollView, billedWhenView, closeBtn, getProBtn, privacyBtn, termsBtn)
    }
}
