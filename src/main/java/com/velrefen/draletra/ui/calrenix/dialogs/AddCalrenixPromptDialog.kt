package com.velrefen.draletra.ui.calrenix.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import clicks.ClickDispatcher

import com.velrefen.draletra.databinding.AddCalrenixPromptDialogBinding

/**
 * Asks for one calrenix prompt; the add button (ClickDispatcher kind 27) hands the text to
 * [callback]. Written from its callers, CalrenixDialogClickListener and ClickDispatcher.
 */
class AddCalrenixPromptDialog : DialogFragment() {

    lateinit var binding: AddCalrenixPromptDialogBinding
    var callback: ((String) -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddCalrenixPromptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addPromptButton.setOnClickListener(ClickDispatcher(27, binding, this))
        // The close icon: the bookshelf dispatcher kind 7 dismisses this dialog.
        binding.imageView.setOnClickListener(bookshelf.ClickDispatcher(this, 7))
    }
}
