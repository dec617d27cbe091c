/*
 * Shows a non-cancelable dialog that inflates the goal-adding layout and hands its two clicks to
 * external dispatcher classes. The caller must set callback before the view is created. A null
 * callback dismisses the dialog at once without wiring any listener. onStart stretches the window
 * to full width, wraps its height and makes its background transparent.
 */
package com.velrefen.draletra.ui.calrenix.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.calrenix.CalrenixGoalsCallback

import clicks.ClickDispatcher
import bookshelf.ClickDispatcher as BookshelfClickDispatcher

import com.velrefen.draletra.databinding.AddCalrenixGoalDialogBinding

class AddCalrenixGoalDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddCalrenixGoalDialogBinding
    var callback: CalrenixGoalsCallback? = null
        set(value) {
            field = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddCalrenixGoalDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (callback == null) {
            dismiss()
        } else {
            binding.let {

                // ClickDispatcher and BookshelfClickDispatcher are two different imported classes;
                // this one gets code 26 and the binding, and the image view's gets code 6.
                it.addGoalButton.setOnClickListener(ClickDispatcher(26, it, this))
                it.imageView.setOnClickListener(BookshelfClickDispatcher(this, 6))
            }
        }
    }
}
