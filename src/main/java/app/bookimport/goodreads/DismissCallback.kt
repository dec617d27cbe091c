/*
 * Closes the imported-books dialog when invoked as a no-argument function, with the constructor
 * kind deciding whether a loading save button blocks the close.
 */
package app.bookimport.goodreads

import com.velrefen.draletra.databinding.AddedBooksFragmentBinding
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment

// kind 0: dismisses unless saving is in progress, anything else: always dismisses
class DismissCallback(private val fragment: ImportedBooksDialogFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val binding = fragment.binding
                if (!binding.saveBooksButton.isLoading())
                    // Allowing state loss lets the dismiss go ahead even after the fragment's
                    // state has been saved.
                    fragment.dismissAllowingStateLoss()
            }

            else -> {
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
