/*
 * Inflates dialog_pick_streak and builds a DialogPickStreakBinding, acting as the function that
 * binding helpers call to inflate the layout. It looks up the required child views one at a time
 * in a fixed order. Before each lookup it records that view's id, so a failure can name the first
 * view that is missing. The four streak children are wrapped as PickStreakItemLayoutBinding and
 * passed to the binding with the root and continue button.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogPickStreakBinding
import com.velrefen.draletra.databinding.PickStreakItemLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object DialogPickStreakBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogPickStreakBinding {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): DialogPickStreakBinding {
        // Inflates without attaching and adds the root afterwards only when p2 is true; p1 must
        // then be non-null, or the !! throws NullPointerException.
        val root = p0.inflate(R.layout.dialog_pick_streak, p1, false)
        if (p2) p1!!.addView(root)
        // missingId always holds the id about to be checked, so if assistant_img is found but
        // assistant_text_tv is not, the error names assistant_text_tv.
        var missingId = R.id.assistant_img
        // assistant_img, assistant_text_tv and header_tv are only checked for presence; none of
        // them is passed to the binding.
        val assistantImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.assistant_img)
        if (assistantImg != null) {
            missingId = R.id.assistant_text_tv
            val assistantTextTv = ViewBindings.findChildViewById<TextView>(root, R.id.assistant_text_tv)
            if (assistantTextTv != null) {
                missingId = R.id.continue_btn
                val continueBtn = ViewBindings.findChildViewById<TextView>(root, R.id.continue_btn)
                if (continueBtn != null) {
                    missingId = R.id.header_tv
                    val headerTv = ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, R.id.header_tv)
                    if (headerTv != null) {
                        missingId = R.id.streak_1
                        val streak1 = ViewBindings.findChildViewById<View>(root, R.id.streak_1)
                        if (streak1 != null) {
                            // Each streak child is an included item layout, so bind needs that
                            // child to contain the item layout's own views.
                            val streak_1 = PickStreakItemLayoutBinding.bind(streak1)
                            missingId = R.id.streak_2
                            val streak2 = ViewBindings.findChildViewById<View>(root, R.id.streak_2)
                            if (streak2 != null) {
                                val streak_2 = PickStreakItemLayoutBinding.bind(streak2)
                                missingId = R.id.streak_3
                                val streak3 = ViewBindings.findChildViewById<View>(root, R.id.streak_3)
                                if (streak3 != null) {
                                    val streak_3 = PickStreakItemLayoutBinding.bind(streak3)
                                    missingId = R.id.streak_4
                                    val streak4 = ViewBindings.findChildViewById<View>(root, R.id.streak_4)
                                    if (streak4 != null) {
                                        val streak_4 = PickStreakItemLayoutBinding.bind(streak4)
                                        // The layout's root must be a NestedScrollView; any other
                                        // root type throws ClassCastException here.
                                        return DialogPickStreakBinding(
                                            root as NestedScrollView,
                                            continueBtn,
                                            streak_1,
                                            streak_2,
                                            streak_3,
                                            streak_4
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id into its full resource name so that the exception message is
        // readable. When p2 is true, the root has already been added to p1 before this point.
        val missingId2 = root.resources.getResourceName(missingId);
        // A missing view ends inflation with a NullPointerException instead of returning a partial
        // binding.
        return throw NullPointerException("Missing required view with ID: " + missingId2)
    }
}
