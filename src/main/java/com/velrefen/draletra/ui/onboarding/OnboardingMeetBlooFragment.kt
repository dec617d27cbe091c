/*
 * Onboarding screen that asks for the user's name, passes it to SaveUsernameUseCase and then hands
 * control back through onContinueListener. The next button requires a non-blank name and saves it
 * before continuing. The skip button continues without saving. A window-insets listener pads the
 * root by the keyboard height and scrolls it so that the focused field stays visible while the
 * keyboard is open.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingMeetBlooBinding
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.ui.onboarding.usecase.SaveUsernameUseCase
import org.koin.android.ext.android.inject

class OnboardingMeetBlooFragment: BaseBindingFragment<FragmentOnboardingMeetBlooBinding>() {

    /**
     * Set by the host screen; when it is null, pressing either button has no navigation effect.
     */
    internal var onContinueListener: (() -> Unit)? = null

    val userRepository by inject<UserRepository>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView(inflater, container, FragmentOnboardingMeetBlooBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyWindowInsets(binding, v, insets)
        }

        binding.nextBtn.setOnClickListener { onNextClicked(binding, this, it) }
        binding.skipBtn.setOnClickListener { onNameFieldClicked(this, it) }
    }

    private fun applyWindowInsets(
        binding: FragmentOnboardingMeetBlooBinding,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // for keyboard overlay
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // The bottom padding equals the keyboard height, and it returns to 0 when the keyboard
        // closes, because the IME inset is then 0.
        binding.root.setPadding(0, 0, 0, imeInsets.bottom)

        // keyboard opening
        if (imeInsets.bottom > 0) {
            // Posting defers the scroll until layout has applied the new padding.
            binding.root.post { scrollToFocusedField(binding) }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun scrollToFocusedField(binding: FragmentOnboardingMeetBlooBinding) {
        val focusedChild = binding.root.findFocus()

        if (focusedChild != null) {
            // The scroll target is the skip button's bottom edge, reached over 100 ms, and only
            // while some view has focus.
            val scrollY = binding.skipBtn.bottom
            binding.root.smoothScrollTo(0, scrollY, 100)
        }
    }

    private fun onNextClicked(
        binding: FragmentOnboardingMeetBlooBinding,
        fragment: OnboardingMeetBlooFragment,
        view: View
    ) {
        // A name made only of whitespace counts as empty; the user sees a message and stays on the
        // screen.
        if (binding.nameEdt.text.toString().isBlank()) {
            fragment.showMessage(R.string.incomplete_fields)
            return
        }

        // The name is saved before the keyboard is hidden and the listener runs, so the next step
        // follows the save call.
        fragment.saveUsername()
        fragment.hideKeyboard(fragment.binding.nameEdt)
        fragment.onContinueListener?.invoke()
    }

    private fun onNameFieldClicked(
        fragment: OnboardingMeetBlooFragment,
        view: View
    ) {
        // The skip path hides the keyboard but never saves whatever was typed.
        fragment.hideKeyboard(fragment.binding.nameEdt)

        fragment.onContinueListener?.invoke()
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun setOnContinueListener(listener: () -> Unit) {
        onContinueListener = listener
    }

    private fun saveUsername() {
        // A new use case is made per save from the injected repository.
        val saveUsernameUseCase = SaveUsernameUseCase(userRepository)
        saveUsernameUseCase(binding.nameEdt.text.toString())
    }

    companion object {
        fun newInstance() = OnboardingMeetBlooFragment()
    }
}
