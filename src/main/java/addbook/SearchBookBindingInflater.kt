/*
 * Inflates the search-book binding by handing the same three arguments straight to
 * FragmentSearchBookBinding.inflate.
 */
package addbook

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentSearchBookBinding

class SearchBookBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSearchBookBinding> {
  override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSearchBookBinding = FragmentSearchBookBinding.inflate(p1, p2, p3)
}
