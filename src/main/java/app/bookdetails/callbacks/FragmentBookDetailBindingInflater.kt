package app.bookdetails.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.twodoor.draletra.R

/**
 * View-binding inflater for the book-detail layout; attaches the freshly-inflated
 * layout to [container] when [attachToParent] is true.
 */
internal object FragmentBookDetailBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookDetailBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentBookDetailBinding {
        // The layout is inflated unattached and added by hand, so the root view is always the one
        // passed to bind.
        val view = inflater.inflate(R.layout.fragment_book_detail, container, false)
        if (attachToParent) {
            // Attaching requires a non-null container; a null one throws NullPointerException
            // here.
            container!!.addView(view)
        }
        return FragmentBookDetailBinding.bind(view)
    }
}
