/*
 * Inflates the onboarding name screen and returns its binding. The layout is inflated without
 * attaching, then added to the parent only when attachToParent is true. Each required child is
 * looked up only after the previous one is found, so at most one missing id is detected per call.
 * That id becomes the message of a NullPointerException thrown after the nested checks. When all
 * lookups succeed, the binding is built from the root and the found views.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2NameBinding

object OnboardingNameBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> FragmentOnboardingV2NameBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentOnboardingV2NameBinding {
        // Inflating detached returns the layout root itself, which the binding needs, rather than
        // the parent.
        val root = inflater.inflate(R.layout.fragment_onboarding_v2_name, parent, false)
        if (attachToParent) {
            // A true flag with a null parent fails here on the !! assertion.
            parent!!.addView(root);
        }
        // Every path that reaches the final throw assigns this, so it is always set when read.
        var missingId: Int;
        val continueBtn: TextView? = ViewBindings.findChildViewById(root, R.id.continue_btn);
        if (continueBtn == null) {
            missingId = R.id.continue_btn;
        } else {
            val nameDivider: View? = ViewBindings.findChildViewById(root, R.id.name_divider);
            if (nameDivider == null) {
                missingId = R.id.name_divider;
            } else {
                val nameEt: EditText? = ViewBindings.findChildViewById(root, R.id.name_et);
                if (nameEt == null) {
                    missingId = R.id.name_et;
                } else {
                    // The lookup's declared type must match the view in the layout. Otherwise the
                    // generic cast inside findChildViewById fails at runtime.
                    val questionAvatarImg: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.question_avatar_img);
                    if (questionAvatarImg == null) {
                        missingId = R.id.question_avatar_img;
                    } else {
                        val questionTv: TextView? = ViewBindings.findChildViewById(root, R.id.question_tv);
                        if (questionTv == null) {
                            missingId = R.id.question_tv;
                        } else {
                            // This cast fails with ClassCastException unless the layout's root
                            // element is a ConstraintLayout.
                            return FragmentOnboardingV2NameBinding(
                                root as ConstraintLayout,
                                continueBtn,
                                nameDivider,
                                nameEt,
                                questionAvatarImg
                            );
                        }
                    }
                }
            }
        };
        // The full resource name makes the failure point at the exact view id, for example the
        // first of continue_btn, name_divider and so on found missing.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(missingId)));
    }
}
