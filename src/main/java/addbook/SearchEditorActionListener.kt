/*
 * Editor-action listener with three behaviours chosen by kind. Kind 0 launches a book search with
 * the field's text in the search view model's scope, then calls navigateBack at once without
 * waiting for the search. Kind 1 clears focus from an EditText on Done. Any other kind clicks an
 * onboarding fragment's continue button on Done if it is enabled.
 */
package addbook

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.addBook.multiple.OnlineSearchFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTrafficSourceFragment
import kotlinx.coroutines.launch

class SearchEditorActionListener(
    private val owner: Any,
    private val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        p1: TextView,
        p2: Int,
        p3: KeyEvent?,
    ): Boolean {
        return when (kind) {
            0 -> { val searchFragment = owner as OnlineSearchFragment
                val viewModel = searchFragment.viewModel.value
                val keyword = p1.text.toString()
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.searchBooks(keyword)
                }
                searchFragment.navigateBack()
                // Returning false reports the action as not handled, so the default editor
                // handling still runs.
                false
            }
            1 -> { val editText = owner as EditText
                if (p2 == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus()
                    return true
                }
                false
            }
            else -> { if (p2 == EditorInfo.IME_ACTION_DONE) {
                        owner as OnboardingTrafficSourceFragment
                        val binding = owner.binding

                        if (binding.continueButton.isEnabled) {
                            binding.continueButton.performClick()
                        }
                        // Done is consumed even when the button is disabled, and any other action
                        // is left unhandled.
                        return true
                    }
                    return false
     }
        }
    }
}
