/*
 * Inflates the onboarding motivation screen and builds its binding. The root is inflated detached
 * and then added to the parent only when requested. Three required children are checked in order,
 * and the first one missing is reported through a NullPointerException. The question row is an
 * included layout, so it is wrapped in its own binding before the outer binding is assembled.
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
import com.velrefen.draletra.databinding.FragmentOnboardingV2MotivationBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object OnboardingMotivationBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> FragmentOnboardingV2MotivationBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentOnboardingV2MotivationBinding {
        // Passing parent with attachToRoot false gives correct layout params, while the returned
        // view stays the layout root.
        val root = inflater.inflate(R.layout.fragment_onboarding_v2_motivation, parent, false)
        if (attachToParent) {
            // This throws via !! when attachToParent is true and parent is null.
            parent!!.addView(root);
        }
        var missingId: Int;
        val continueBtn: TextView? = ViewBindings.findChildViewById(root, R.id.continue_btn);
        if (continueBtn == null) {
            missingId = R.id.continue_btn;
        } else {
            val optionsRv: RecyclerView? = ViewBindings.findChildViewById(root, R.id.options_rv);
            if (optionsRv == null) {
                missingId = R.id.options_rv;
            } else {
                // The include is found as a plain View, because its id sits on the included
                // layout's root.
                val questionRow: View? = ViewBindings.findChildViewById(root, R.id.question_row);
                if (questionRow == null) {
                    missingId = R.id.question_row;
                } else {
                    // bind resolves the included layout's own children from this row. It can throw
                    // for its own missing views before the outer binding is created.
                    val includeOnboardingV2QuestionBinding: IncludeOnboardingV2QuestionBinding = IncludeOnboardingV2QuestionBinding.bind(questionRow);
                    // The root cast requires the layout's top element to be a ConstraintLayout.
                    return FragmentOnboardingV2MotivationBinding(
                        root as ConstraintLayout,
                        continueBtn,
                        optionsRv,
                        includeOnboardingV2QuestionBinding
                    );
                }
            }
        };
        // Only the first missing id in lookup order is reported, by its full resource name.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(missingId)));
    }
}
