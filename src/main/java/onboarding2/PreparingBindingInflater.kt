/*
 * Inflates the preparing onboarding layout and returns its view binding through a three-argument
 * function-reference object. invoke casts its untyped arguments, inflates without attaching, adds
 * the view to the parent only when asked, then checks twelve required children in a fixed order.
 * Each check is nested inside the one before, so a later view is looked up only after every
 * earlier one is found. The first absent child stops the chain, and its resource name goes into a
 * NullPointerException. INSTANCE is the shared reference handed to callers.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2PreparingBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SemicircularProgressView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The five constructor values pass unchanged to FunctionReferenceImpl to describe the referenced
 * inflate function.
 */
class PreparingBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    /**
     * The arguments must be a LayoutInflater, a ViewGroup or null, and a Boolean. Any other type
     * throws ClassCastException.
     */
    public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val inflater = p0 as LayoutInflater
        val parent = p1 as ViewGroup?
        val attachToParent = p2 as Boolean
        // The parent is used only to size the root here. It is never attached at this point.
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_preparing, parent, false)
        if (attachToParent) {
            // Attaching with a null parent throws NullPointerException on the !!.
            parent!!.addView(view)
        }
        // Id reported when a required child view is missing.
        var missingId = R.id.checklist_container
        // missingId always holds the id being checked, so the throw below names the first failure.
        // For example, if everything up to preparing_step_2 is found but preparing_step_2_check is
        // missing, the message names preparing_step_2_check.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.checklist_container) != null) {
            missingId = R.id.preparing_img
            // For the container, the image and the three step text views, only their presence is
            // checked. Their references are not kept for the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.preparing_img) != null) {
                missingId = R.id.preparing_progress
                // The progress view must be the custom SemicircularProgressView type declared in
                // the layout.
                val progress = ViewBindings.findChildViewById<SemicircularProgressView>(view, R.id.preparing_progress)
                if (progress != null) {
                    missingId = R.id.preparing_step_1
                    val step1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.preparing_step_1)
                    if (step1 != null) {
                        missingId = R.id.preparing_step_1_check
                        val step1Check = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.preparing_step_1_check)
                        if (step1Check != null) {
                            missingId = R.id.preparing_step_1_tv
                            // Each step has a container, a check image and a text view, checked in
                            // that order before the next step begins.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.preparing_step_1_tv) != null) {
                                missingId = R.id.preparing_step_2
                                val step2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.preparing_step_2)
                                if (step2 != null) {
                                    missingId = R.id.preparing_step_2_check
                                    val step2Check = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.preparing_step_2_check)
                                    if (step2Check != null) {
                                        missingId = R.id.preparing_step_2_tv
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.preparing_step_2_tv) != null) {
                                            missingId = R.id.preparing_step_3
                                            val step3 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.preparing_step_3)
                                            if (step3 != null) {
                                                missingId = R.id.preparing_step_3_check
                                                val step3Check = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.preparing_step_3_check)
                                                if (step3Check != null) {
                                                    missingId = R.id.preparing_step_3_tv
                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.preparing_step_3_tv) != null) {
                                                        // The title is the last required child. It is
                                                        // reached only after all eleven earlier lookups
                                                        // succeed.
                                                        missingId = R.id.preparing_title_tv
                                                        val titleTv = ViewBindings.findChildViewById<TextView>(view, R.id.preparing_title_tv)
                                                        if (titleTv != null) {
                                                            // The root must be a ConstraintLayout, or the cast
                                                            // throws ClassCastException. The binding gets the
                                                            // root plus eight of the looked-up views.
                                                            return FragmentOnboardingV2PreparingBinding(
                                                                view as ConstraintLayout,
                                                                progress, step1, step1Check, step2, step2Check, step3,
                                                                step3Check, titleTv
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /** Shared reference to FragmentOnboardingV2PreparingBinding.inflate. */
        @JvmField
        val INSTANCE = PreparingBindingInflater(
            3,
            FragmentOnboardingV2PreparingBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentOnboardingV2PreparingBinding;",
            0
        )
    }
}
