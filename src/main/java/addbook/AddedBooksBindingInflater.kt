/*
 * Inflates AddedBooksFragmentBinding from an inflater, an optional parent and an attach flag, so
 * it can be passed where a three-argument function is expected.
 */
package addbook

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding

object AddedBooksBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, AddedBooksFragmentBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): AddedBooksFragmentBinding {
        return AddedBooksFragmentBinding.inflate(p1, p2, p3)
    }
}
