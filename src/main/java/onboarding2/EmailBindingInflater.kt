/*
 * Inflates the email onboarding layout and turns its root into a binding once all required views
 * are found. invoke inflates detached, adds the view to the container only when asked, and
 * delegates to bind. bind checks the continue button, divider, email field and question row in
 * that order. It binds the included question row and passes all four, together with the root, into
 * the binding.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2EmailBinding
import com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding

object EmailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2EmailBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): FragmentOnboardingV2EmailBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding_v2_email, container, false)
        if (attached) container!!.addView(view)
        return bind(view)
    }
    public fun bind(rootView: View): FragmentOnboardingV2EmailBinding {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        var id: Int
        // The labeled do-while(false) runs once. Any break skips the return and falls through to
        // the error below, with id still holding the lookup that failed; for example, a missing
        // email_et is reported under the name of R.id.email_et.
        missingId@ do {
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById(rootView, id) as TextView?
            ?: break@missingId
            id = R.id.email_divider
            val emailDivider = ViewBindings.findChildViewById(rootView, id) as View?
            ?: break@missingId
            id = R.id.email_et
            val emailEt = ViewBindings.findChildViewById(rootView, id) as EditText?
            ?: break@missingId
            id = R.id.question_row
            val questionRowView = ViewBindings.findChildViewById(rootView, id) as View?
            ?: break@missingId
            val questionRow = IncludeOnboardingV2QuestionBinding.bind(questionRowView)

            return FragmentOnboardingV2EmailBinding(
                rootView as ConstraintLayout, continueBtn, emailDivider, emailEt,
                questionRow)
        } while (false)
        val idName = rootView.getResources().getResourceName(id)
        val missingId = NullPointerException("Missing required view with ID: ".plus(idName))
        throw missingId
    }

}
