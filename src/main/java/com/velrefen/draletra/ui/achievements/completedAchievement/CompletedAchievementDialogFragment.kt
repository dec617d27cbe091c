/*
 * Shows one achievement in a dialog. newInstance stores the AchiModel in the fragment arguments,
 * and onViewCreated reads it back, fills in the name, description, unlock date and image, and sets
 * both buttons to dismiss. Build the fragment through newInstance, because without that argument
 * the dialog dismisses itself at once.
 */
package com.velrefen.draletra.ui.achievements.completedAchievement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogCompletedAchievementBinding
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.toDateString
import com.velrefen.draletra.visible

class CompletedAchievementDialogFragment :
    BaseBindingDialogFragment<DialogCompletedAchievementBinding>(DialogStyle.MATCH_WIDTH) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateBinding(inflater, container, DialogCompletedAchievementBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is read from the arguments, which survive fragment recreation. A missing model
        // dismisses and returns before the binding is touched.
        val achi = arguments?.getParcelable<AchiModel>(ARG_ACHI)
            ?: let {
                dismiss(); return
            }
        with(binding) {
            headerTv.visible()
            tvAchievementName.text = achi.name
            achievementDescriptionTv.text = achi.description
            // A null unlockedDate sets the text to null, so the date view shows nothing.
            completionDateView.text = achi.unlockedDate?.toDateString()
            // The drawable name is imageName with a c appended: an imageName of book loads bookc.
            achievementImg.loadDrawableByName("${achi.imageName}c")
            closeBtn.setOnClickListener { dismiss() }
            submitBtn.setOnClickListener { dismiss() }
        }
    }

    companion object {
        private const val ARG_ACHI = "arg_achi"

        fun newInstance(achi: AchiModel) = CompletedAchievementDialogFragment().apply {
            // AchiModel goes into the bundle as a Parcelable, matching the getParcelable read in
            // onViewCreated.
            arguments = bundleOf(ARG_ACHI to achi)
        }
    }
}
