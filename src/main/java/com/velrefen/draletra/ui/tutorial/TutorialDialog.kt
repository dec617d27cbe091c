/*
 * Shows a full-width tutorial dialog with one of three panels, chosen by an integer passed in its
 * arguments. newInstance stores the TutorialType value under "SCREEN_TYPE". onViewCreated reads
 * that value back, makes the matching view visible and hides the other two. The "got it" button
 * dismisses the dialog, so the dialog must be built through newInstance for a panel to be chosen.
 */
package com.velrefen.draletra.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogTutorialBinding

class TutorialDialog : BaseBindingDialogFragment<DialogTutorialBinding>(DialogStyle.MATCH_WIDTH) {

    companion object {
        fun newInstance(screenType: TutorialType): TutorialDialog {
            val dialog = TutorialDialog()
            val args = Bundle()
            // Stores the enum's explicit value, so the when branches in onViewCreated must use
            // these same numbers (0, 1, 2).
            args.putInt("SCREEN_TYPE", screenType.value)
            dialog.arguments = args
            return dialog
        }

        enum class TutorialType(val value: Int) {
            THOUGHT(0),
            INFOG(1),
            STATS(2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, DialogTutorialBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no binding, the method returns early and neither the window background nor
        // the button listener is set.
        val binding = binding ?: return

        // Disable the rectangular background
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        arguments?.let { bundle ->
            val screenType = bundle.getInt("SCREEN_TYPE")

            // A missing key reads as 0 and shows THOUGHT, while a number outside 0–2 leaves the
            // layout's default visibilities.
            when (screenType) {
                0 -> {
                    binding.tutorialThoughtLl.visibility = View.VISIBLE
                    // INVISIBLE, unlike GONE, keeps the hidden views taking up layout space.
                    binding.tutorialInfogIv.visibility = View.INVISIBLE
                    binding.tutorialStatsIv.visibility = View.INVISIBLE
                }
                1 -> {
                    binding.tutorialThoughtLl.visibility = View.INVISIBLE
                    binding.tutorialInfogIv.visibility = View.VISIBLE
                    binding.tutorialStatsIv.visibility = View.INVISIBLE
                }
                2 -> {
                    binding.tutorialThoughtLl.visibility = View.INVISIBLE
                    binding.tutorialInfogIv.visibility = View.INVISIBLE
                    binding.tutorialStatsIv.visibility = View.VISIBLE
                }
            }
        }

        binding.tutorialGotItBt.setOnClickListener {
            dismiss()
        }
    }
}
