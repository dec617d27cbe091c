/*
 * Shows a detail popup for one calendar day, built entirely from arguments packed by newInstance:
 * a dialog type, a diamond count and whether the day is today. In onViewCreated the type picks the
 * header, body, icon and call to action. FREEZE and REPAIR offer an action button that reports to
 * resultListener. FROZEN and REPAIRED only inform and hide every action view. Pressing the action
 * only reports the event; only the close image dismisses the dialog here. The listener is a plain
 * field, not an argument, so it has to be set on the instance that is shown.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ReadingSessionCalendarDayDetailsPopupLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogUserEvents

class NoReadingSessionsCalendarDayDetailsDialog : BaseBindingDialogFragment<ReadingSessionCalendarDayDetailsPopupLayoutBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * Receives FREEZE or REPAIR when the action button is pressed; while it is null, presses do
     * nothing.
     */
    var resultListener: ((ReadingSessionsCalendarDayDialogUserEvents) -> Unit)? = null

    companion object {
        /**
         * Stores the type as a Parcelable plus the boolean and the int under the Params keys, so
         * onViewCreated can read them back from arguments.
         */
        fun newInstance(type: ReadingSessionsCalendarDayDialogType, diamonds: Int, isToday: Boolean): NoReadingSessionsCalendarDayDetailsDialog {
            val dialog = NoReadingSessionsCalendarDayDetailsDialog()
            dialog.arguments = bundleOf().apply {
                putParcelable(Params.DIALOG_TYPE, type)
                putBoolean(Params.IS_TODAY, isToday)
                putInt(Params.DIAMONDS, diamonds)
            }
            return dialog
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation style once the dialog exists; if dialog or its window is null,
        // no animation is set.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, ReadingSessionCalendarDayDetailsPopupLayoutBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle falls back to zero diamonds and not today, and a missing type leads to
        // dismissal below.
        val type = arguments?.getParcelable<ReadingSessionsCalendarDayDialogType>(Params.DIALOG_TYPE)
        val diamonds = arguments?.getInt(Params.DIAMONDS) ?: 0
        val isToday = arguments?.getBoolean(Params.IS_TODAY) ?: false
        binding.closeImg.setOnClickListener { dismiss() }

        // A null type dismisses with state loss allowed instead of showing an unfilled popup; each
        // of the four branches sets its own header, body and icon.
        type?.let {
            when (it) {
                ReadingSessionsCalendarDayDialogType.FREEZE -> {
                    // Only FREEZE picks its header by isToday; REPAIR always uses the header that
                    // FREEZE uses for other days.
                    binding.headerTv.text = getString(if (isToday) R.string.reading_sessions_repair_freeze_dialog_header_2 else R.string.reading_sessions_repair_freeze_dialog_header)
                    binding.bodyTv.text = getString(R.string.reading_sessions_repair_freeze_dialog_body)
                    binding.iconImg.setImageResource(R.drawable.freeze_streak_big)
                    binding.diamondsTv.text = diamonds.toString()
                    binding.ctaTv.text = getString(R.string.freeze_your_streak)
                    // The figure on the action button is a fixed literal in each branch, not an
                    // argument: 200 here and 400 for REPAIR, while diamondsTv shows the passed
                    // count.
                    binding.ctaDiamondsTv.text = "200"
                    binding.ctaBtn.setOnClickListener { resultListener?.invoke(ReadingSessionsCalendarDayDialogUserEvents.FREEZE) }
                }

                ReadingSessionsCalendarDayDialogType.REPAIR -> {
                    binding.headerTv.text = getString(R.string.reading_sessions_repair_freeze_dialog_header)
                    binding.bodyTv.text = getString(R.string.reading_sessions_repair_freeze_dialog_body)
                    binding.iconImg.setImageResource(R.drawable.repair)
                    binding.diamondsTv.text = diamonds.toString()
                    binding.ctaTv.text = getString(R.string.repair_your_streak)
                    binding.ctaDiamondsTv.text = "400"
                    binding.ctaBtn.setOnClickListener { resultListener?.invoke(ReadingSessionsCalendarDayDialogUserEvents.REPAIR) }
                }

                ReadingSessionsCalendarDayDialogType.FROZEN -> {
                    binding.headerTv.text = getString(R.string.reading_session_frozen_dialog_header)
                    binding.bodyTv.text = getString(R.string.reading_session_frozen_dialog_body)
                    binding.iconImg.setImageResource(R.drawable.freeze_streak_big)
                    // The informational types hide the diamond count and every action view and
                    // never set a click listener on ctaBtn, so resultListener is not called for
                    // them.
                    binding.diamondsTv.hide()
                    binding.ctaDiamondsTv.hide()
                    binding.ctaDiamondsImg.hide()
                    binding.ctaTv.hide()
                    binding.ctaBtn.hide()
                }

                ReadingSessionsCalendarDayDialogType.REPAIRED -> {
                    binding.headerTv.text = getString(R.string.reading_session_repaired_dialog_header)
                    binding.bodyTv.text = getString(R.string.reading_session_repaired_dialog_body)
                    binding.iconImg.setImageResource(R.drawable.repair)
                    binding.diamondsTv.hide()
                    binding.ctaDiamondsTv.hide()
                    binding.ctaDiamondsImg.hide()
                    binding.ctaTv.hide()
                    binding.ctaBtn.hide()
                }
            }
        } ?: dismissAllowingStateLoss()
    }

    /**
     * Argument keys written by newInstance and read in onViewCreated; both sides must use these
     * same constants.
     */
    object Params {
        const val DIALOG_TYPE = "DIALOG_TYPE"
        const val DIAMONDS = "DIAMONDS"
        const val IS_TODAY = "IS_TODAY"
    }
}
