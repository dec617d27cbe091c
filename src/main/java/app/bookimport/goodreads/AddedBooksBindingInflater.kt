/*
 * Exposes AddedBooksFragmentBinding.inflate as one function object, so code that expects a
 * (LayoutInflater, ViewGroup?, Boolean) factory can build the binding.
 */
package app.bookimport.goodreads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding

object AddedBooksBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AddedBooksFragmentBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, booleanValue: Boolean): AddedBooksFragmentBinding = AddedBooksFragmentBinding.inflate(layoutInflater, viewGroup, booleanValue)
}
