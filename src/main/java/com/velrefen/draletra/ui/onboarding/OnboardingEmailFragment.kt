/*
 * Onboarding page holding an email field: isEmailValid checks the typed text and saveEmail hands
 * it to SaveEmailUseCase with the Koin-injected UserRepository. saveEmail saves the text without
 * checking it.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingEmailBinding
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.ui.onboarding.usecase.SaveEmailUseCase
import org.koin.android.ext.android.inject

class OnboardingEmailFragment :
    BaseBindingFragment<FragmentOnboardingEmailBinding>() {

    val userRepository: UserRepository by inject()

    fun saveEmail() {
        SaveEmailUseCase(userRepository).invoke(binding.emailInput.text.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createView(
        inflater,
        container,
        FragmentOnboardingEmailBinding::inflate
    )

    fun isEmailValid(): Boolean {
        val input = binding.emailInput.text.toString()
        val isValid = input.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(input).matches()
        return isValid
    }

    companion object {
        fun newInstance() = OnboardingEmailFragment()
    }
}
