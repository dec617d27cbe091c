/*
 * Click handler for the dialog's two options: option 0 reports ADD_CHARACTER to the fragment's
 * listener, and any other value reports SHOW_CHARACTERS. In both cases the listener runs first and
 * the dialog is then dismissed.
 */
package app.lansalix

import android.view.View
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptions
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptionsDialogFragment

internal class CharacterOptionClickHandler(
    @JvmField val fragment: BookCharacterOptionsDialogFragment,
    @JvmField val option: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (option) {
            0 -> {
                fragment.listener.invoke(BookCharacterOptions.ADD_CHARACTER)
                fragment.dismiss()
            }
            else -> {
                fragment.listener.invoke(BookCharacterOptions.SHOW_CHARACTERS)
                fragment.dismiss()
            }
        }
    }
}
