/*
 * Shows an achievement in a dialog, filling the title, message and icon from an AchiModel passed
 * as a Parcelable argument. The fragment should be created through newInstance so that the
 * argument exists. If the argument is missing, onViewCreated dismisses the dialog at once. Both
 * buttons only dismiss it.
 */
package com.velrefen.draletra.ui.achievements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAchiBinding
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.models.book.AchiModel

class AchievementLockedDialogFragment :
    BaseBindingDialogFragment<DialogAchiBinding>(DialogStyle.MATCH_WIDTH) {

    companion object {
        private const val ARG_ACHI_MODEL = "ARG_ACHI_MODEL"

        /**
         * The model goes into the arguments bundle rather than a constructor because fragment
         * arguments are restored when the system recreates the fragment.
         */
        fun newInstance(
            achiModel: AchiModel
        ) = AchievementLockedDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ACHI_MODEL, achiModel)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, DialogAchiBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val achiModel =
            arguments?.getParcelable<AchiModel>(ARG_ACHI_MODEL)

        // Dismissing and returning early means showModel never runs without a model.
        if (achiModel == null) {
            dismiss()
            return
        }

        showModel(achiModel)
        setupClickListeners()
    }

    private fun showModel(
        achiModel: AchiModel
    ) = with(binding) {
        // The achievement's name and description are shown in the layout's error title and message
        // views.
        tvErrorTitle.text = achiModel.name
        tvErrorMessage.text = achiModel.description
        ivErrorIcon.loadDrawableByName(achiModel.imageName)
    }

    /**
     * The method references fit View.OnClickListener's (View) -> Unit shape, which is why the
     * handlers take a view parameter they never use.
     */
    private fun setupClickListeners() = with(binding) {
        closeBtn.setOnClickListener(::onCloseClicked)
        submitBtn.setOnClickListener(::onDismissClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }
}
