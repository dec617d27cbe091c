/*
 * Builds the view binding for the age onboarding screen behind a function-reference object with
 * three untyped parameters: an inflater, an optional parent and an attach flag. invoke inflates
 * the layout without attaching it, then adds it to the parent if asked. Next it checks for the
 * continue button, the options list and the included question row, in that order, and wraps the
 * row in its own binding. A missing child ends the call with a NullPointerException that carries
 * the child's resource name. The companion INSTANCE holds one reusable reference.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2AgeBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

class AgeBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    /**
     * A wrong type for any argument throws ClassCastException, and a null p2 fails its cast as
     * well.
     */
    public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val inflater = p0 as LayoutInflater
        val parent = p1 as ViewGroup?
        val attachToParent = p2 as Boolean
        // The layout is never attached during inflation. Attachment happens only in the next step.
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_age, parent, false)
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException.
            parent!!.addView(view)
        }
        // Id reported when a required child view is missing.
        var missingId = R.id.continue_btn
        // Each lookup first sets missingId to the id it is about to check. If question_row is the
        // only child absent, the exception reports question_row.
        val continueBtn = ViewBindings.findChildViewById<TextView>(view, R.id.continue_btn)
        if (continueBtn != null) {
            missingId = R.id.options_rv
            val optionsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.options_rv)
            if (optionsRv != null) {
                missingId = R.id.question_row
                val questionRow = ViewBindings.findChildViewById<View>(view, R.id.question_row)
                if (questionRow != null) {
                    val questionBinding = IncludeOnboardingV2QuestionBinding.bind(questionRow)
                    // The cast requires a ConstraintLayout root. The binding receives the root,
                    // the button, the list and the question binding.
                    return FragmentOnboardingV2AgeBinding(view as ConstraintLayout, continueBtn, optionsRv, questionBinding)
                }
            }
        }
        // Produces a readable name for the failing id to put in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /** Shared reference to FragmentOnboardingV2AgeBinding.inflate. */
        @JvmField
        val INSTANCE = AgeBindingInflater(
            3,
            FragmentOnboardingV2AgeBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentOnboardingV2AgeBinding;",
            0
        )
    }
}
