/*
 * Inflates the edit-quote fragment layout and builds its binding. It checks seven child views in
 * turn and throws, naming the first missing one, if any lookup returns null. The id variable is
 * updated before each lookup, so the message matches the view that failed. editTextHint must exist
 * but is not kept in the binding.
 */
package app.quotes

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentEditQuoteBinding

object FragmentEditQuoteBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentEditQuoteBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentEditQuoteBinding {
    // Inflates without attaching so the root can be returned. The parent, when present, still
    // supplies the layout params.
    val root = p1.inflate(R.layout.fragment_edit_quote, p2, false)
    if (p3) {
      // p3 true with a null parent throws here.
      p2!!.addView(root)
    }
    var id = R.id.closeView
    val closeView = ViewBindings.findChildViewById(root, R.id.closeView) as ImageView?
    if (closeView != null) {
      id = R.id.dateView
      val dateView = ViewBindings.findChildViewById(root, R.id.dateView) as TextView?
      if (dateView != null) {
        id = R.id.deleteView
        val deleteView = ViewBindings.findChildViewById(root, R.id.deleteView) as ImageView?
        if (deleteView != null) {
          id = R.id.editTextHint
          if (ViewBindings.findChildViewById(root, R.id.editTextHint) as TextView? != null) {
            id = R.id.pageView
            val pageView = ViewBindings.findChildViewById(root, R.id.pageView) as TextView?
            if (pageView != null) {
              id = R.id.quoteView
              val quoteView = ViewBindings.findChildViewById(root, R.id.quoteView) as EditText?
              if (quoteView != null) {
                id = R.id.shareView
                val shareView = ViewBindings.findChildViewById(root, R.id.shareView) as ImageView?
                if (shareView != null) {
                  // The binding takes the quote view first and the root last, unlike the other
                  // bindings, which start with the root.
                  return FragmentEditQuoteBinding(quoteView, closeView, deleteView, shareView,
                      dateView, pageView, root as ConstraintLayout)
                }
              }
            }
          }
        }
      }
    }
    // Reached as soon as any lookup above returns null.
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
  }
}
