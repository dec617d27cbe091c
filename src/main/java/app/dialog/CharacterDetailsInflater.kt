/*
 * Holds the generated binding's inflate function as a reusable function value.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentBookCharacterDetailsBinding

object CharacterDetailsInflater {
    /**
     * Arguments are the inflater, an optional parent, and whether to attach the view to it.
     */
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookCharacterDetailsBinding =
        FragmentBookCharacterDetailsBinding::inflate
}
