package com.velrefen.draletra.ui.calrenix.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import clicks.ClickDispatcher

import com.velrefen.draletra.databinding.EnterEmailDialogBinding
import com.velrefen.draletra.models.user.UserProperties

import io.realm.Realm

/**
 * Asks for the e-mail address a calrenix registration needs; submit (ClickDispatcher kind 28)
 * saves it and hands it to [callback]. Written from its callers, CalrenixRegisterClickListener and
 * ClickDispatcher.
 */
class EnterEmailDialog : DialogFragment() {

    lateinit var binding: EnterEmailDialogBinding
    var callback: ((String) -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EnterEmailDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(ClickDispatcher(28, binding, this))
        binding.closeView.setOnClickListener { dismiss() }
    }

    companion object {
        /** Stores the address on the user's properties, where FetchSavedEmailUseCase reads it. */
        fun saveEmail(email: String) = Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.where(UserProperties::class.java).findFirst()?.email = email }
        }
    }
}
